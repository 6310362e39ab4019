/*
 * Runs later to update the friend list screen: kind 0 shows the offline state after a refresh,
 * kind 1 applies new friend data and caches it, and other kinds only end the refresh.
 */
package app.listeners2;

import android.graphics.Color;
import android.view.View;

import com.obrenix.phonegt.game.MyFriendListFragment;

import com.obrenix.phonegt.websocket.WebSocketClient;

public final class MyFriendRefreshRunnable implements Runnable {
    public final int kind;
    public final MyFriendListFragment fragment;

    public MyFriendRefreshRunnable(MyFriendListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MyFriendListFragment fragment = this.fragment;
                // refreshing is cleared first so a new refresh can start even if the view is gone.
                fragment.refreshing = false;
                // The view is touched only while the fragment is attached and statusText exists,
                // which guards against running after the screen is torn down.
                if (fragment.statusText != null && fragment.isAdded()) {
                    WebSocketClient manager = WebSocketClient.getInstance();
                    boolean connected;
                    // The connection flag is read under the client's lock so it is not read while
                    // another thread holding that lock changes it.
                    synchronized (manager) {
                        connected = manager.isConnected();
                    }
                    // A live connection changes nothing here; only the offline state is drawn.
                    if (!connected) {
                        fragment.statusText.setTextColor(Color.RED);
                        fragment.statusText.setText("离线中...");
                        fragment.loadingView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 1: {
                MyFriendListFragment fragment = this.fragment;
                // The adapter is notified before the list is saved to the cache, and the refresh
                // ends last.
                fragment.friendAdapter.notifyDataSetChanged();
                fragment.saveCachedFriends();
                fragment.onRefreshDone();
                return;
            }
            default:
                this.fragment.onRefreshDone();
                return;
        }
    }
}
