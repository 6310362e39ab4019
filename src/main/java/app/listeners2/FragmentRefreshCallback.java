package app.listeners2;

import app.refresh.RefreshListener;

import com.obrenix.phonegt.game.FriendRequestListFragment;

public final class FragmentRefreshCallback implements RefreshListener {

    public final FriendRequestListFragment fragment;

    public FragmentRefreshCallback(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A pull-to-refresh always restarts from the first page.
     */
    @Override
    public void onRefresh() {
        fragment.requestFirstPage();
    }
}
