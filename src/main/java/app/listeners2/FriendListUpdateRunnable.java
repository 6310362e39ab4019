/*
 * Refreshes a friend list screen, run later with a MessageHandler whose target must be a
 * MyFriendListFragment; the kind picks between a connection check alone and a fuller refresh.
 */
package app.listeners2;

import com.obrenix.phonegt.game.MyFriendListFragment;

public final class FriendListUpdateRunnable implements Runnable {
    public final int kind;
    public final MessageHandler owner;

    public FriendListUpdateRunnable(MessageHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MyFriendListFragment) this.owner.target).checkConnectionStatus();
                return;
            default:
                // Any kind other than 0 also falls back to cached friends when the live list is
                // empty, then ends the refresh.
                MessageHandler owner = this.owner;
                ((MyFriendListFragment) owner.target).checkConnectionStatus();
                MyFriendListFragment fragment = (MyFriendListFragment) owner.target;
                if (fragment.friends.isEmpty()) {
                    fragment.loadCachedFriends();
                }
                fragment.onRefreshDone();
                return;
        }
    }
}
