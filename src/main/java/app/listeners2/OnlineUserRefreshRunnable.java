/*
 * Runs later to update the online user list: kind 0 shows the current users from the top, and
 * other kinds close the loading dialog.
 */
package app.listeners2;

import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import app.friend.ui.FriendChatAdapter;

public final class OnlineUserRefreshRunnable implements Runnable {
    public final int kind;
    public final OnlineUserListFragment fragment;

    public OnlineUserRefreshRunnable(OnlineUserListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OnlineUserListFragment fragment = this.fragment;
                // The list scrolls back to the top before the adapter is pointed at the fragment's
                // users list and redrawn.
                fragment.userListView.scrollTo(0, 0);
                FriendChatAdapter adapter = fragment.userAdapter;
                adapter.items = fragment.users;
                adapter.notifyDataSetChanged();
                return;
            default:
                // The loading dialog closes only while the fragment is still attached; otherwise
                // nothing happens.
                if (this.fragment.isAdded()) {
                    PetGameUtils.dismissLoadingDialog();
                    return;
                }
                return;
        }
    }
}
