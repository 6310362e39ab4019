package app.listeners2;

import android.os.Handler;
import android.widget.AbsListView;

import com.obrenix.phonegt.websocket.WebSocketClient;
// import app.widget.DropdownHolder; (library kind)
// import app.widget.HideRunnable;

import com.obrenix.phonegt.game.FriendRequestListFragment;

/**
 * kind 0 pages a friend request list on scroll; any other kind hides a dropdown popup when the
 * list starts moving.
 */
public final class ScrollHandler implements AbsListView.OnScrollListener {

    public final int kind;

    public final Object target;

    public ScrollHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onScrollA(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private final void onScrollStateA(AbsListView view, int i) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (kind) {
            case 0: {
                FriendRequestListFragment f = (FriendRequestListFragment) target;
                boolean loading = f.loading;
                if (!loading) {
                    boolean hasMore = f.hasMore;
                    if (hasMore) {
                        // Fires when the last item becomes visible; totalItemCount > 0 stops an
                        // empty list from asking for page 1 on layout.
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Checked again right before the flag is set; setting loading first
                            // blocks repeat requests from further scroll events until the reply
                            // arrives.
                            if (!f.loading && f.hasMore) {
                                f.loading = true;
                                f.refreshing = false;
                                f.updateFooterText();
                                f.updateEmptyView();
                                int nextPage = f.currentPage + 1;
                                String json = "{\n" +
                                        "  \"code\":104,\n" +
                                        "  \"pageNum\":" + nextPage + ",\n" +
                                        "  \"pageSize\":15\n" +
                                        "}";
                                WebSocketClient.getInstance().sendText(json);

                            }
                        }
                    }
                }
                break;
            }

            default: {

                break;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int i) {
        switch (kind) {
            case 0: {
                break;
            }

            default: {
                // 1 is SCROLL_STATE_TOUCH_SCROLL, so the popup is hidden only when the user starts
                // dragging.
                if (i == 1) {
                    // Library kind (ListPopupWindow's scroll listener): its fields are not public API, kept as written:
                    // DropdownHolder holder = (DropdownHolder) target;
                    // // Input method mode 2 is INPUT_METHOD_NOT_NEEDED; in that mode, or with no
                    // // content, the popup stays open.
                    // if (holder.popup.getInputMethodMode() == 2 || holder.popup.getContentView() == null) {
                    //     break;
                    // }
                    // Handler handler = holder.handler;
                    // HideRunnable r = holder.hideRunnable;
                    // // Any pending hide is cancelled first, so running it directly hides the popup
                    // // only once.
                    // handler.removeCallbacks(r);
                    // r.run();
                }
                break;
            }
        }
    }
}
