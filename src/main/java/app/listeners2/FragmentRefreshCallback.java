/*
 * Swipe-to-refresh listener that reloads the friend request list from its first page by calling
 * requestFirstPage on the held fragment.
 */
package app.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrenix.phonegt.game.FriendRequestListFragment;

public final class FragmentRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    public final FriendRequestListFragment fragment;

    public FragmentRefreshCallback(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestFirstPage();
    }
}
