/*
 * Handles the buttons on the friend list screen. Kind 0 opens the online user list, kind 1 opens
 * friend requests, and any other kind goes back.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

public final class MyFriendClickListener implements View.OnClickListener {
    public final int kind;
    public final MyFriendListFragment fragment;

    public MyFriendClickListener(MyFriendListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FragmentManager parentFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                // Looking the fragment up by tag first means repeated taps never stack a second
                // online user list.
                if (parentFragmentManager.findFragmentByTag("OnlineUserListFragment") == null) {
                    FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
                    Fragment onlineUserListFragment = new OnlineUserListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("current_page", 53);
                    onlineUserListFragment.setArguments(bundle);
                    // The same tag names both the fragment and its back stack entry, and that
                    // lookup depends on it.
                    beginTransaction.add(R.id.container, onlineUserListFragment, "OnlineUserListFragment");
                    beginTransaction.addToBackStack("OnlineUserListFragment");
                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state is saved, where a plain commit would throw.
                    beginTransaction.commitAllowingStateLoss();
                }
                return;
            case 1:
                PetGameUtils.showFriendRequestListFragment(fragment.requireActivity());
                return;
            default:
                fragment.getActivity().onBackPressed();
                return;
        }
    }
}
