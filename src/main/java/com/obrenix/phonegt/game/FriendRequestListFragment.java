/*
 * Shows the incoming friend-request list with pull-to-refresh and a load-more footer. onCreateView
 * builds the views and fills the shared items list from a JSON page cache in shared preferences.
 * It then registers a websocket callback and the EventBus, and sends a first-page request (code
 * 104) followed by a code-110 message. The loading and hasMore flags, the refresh spinner and the
 * item count decide the footer text and whether the empty view shows. An EventBus event with code
 * 666686 removes one request by ID, and onDestroyView undoes both registrations.
 */
package com.obrenix.phonegt.game;

import app.runtime.MessageEvent;
import app.runtime.AppUtils;

import app.friend.ui.FriendRequestAdapter;

import app.listeners2.MessageHandler;
import app.listeners2.ScrollHandler;
import app.listeners2.FragmentRefreshCallback;

import com.obrenix.phonegt.websocket.WebSocketClient;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.game.ClickHandler;
import app.callbacks.ClickDispatcher;
import app.listeners.ItemLongClickListener;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.util.FriendListCacheHelper;
import com.obrenix.phonegt.util.FriendListTypes;
import com.obrenix.phonegt.util.JsonUtil2;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestListFragment extends Fragment {
    /**
     * The adapter is built over this same list in onCreateView, so the list is changed in place
     * (clear, addAll, remove) and each change is followed by notifyDataSetChanged.
     */
    public final ArrayList items = new ArrayList();
    public final MessageHandler busSubscriber = new MessageHandler(0, this);
    public FriendRequestAdapter adapter;
    public View backButton;
    public TextView backHint;
    public View emptyStateLayout;
    public TextView emptyView;
    public View footerView;
    public TextView footerText;
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public TextView subTitleText;
    public int currentPage;
    /**
     * Stays -1 when no arguments were set; onCreate replaces it with the "current_page" argument,
     * which onCreateView compares with 53.
     */
    public int initialPage = -1;
    public boolean refreshing = false;
    public boolean loading = false;
    public boolean hasMore;

    /**
     * The page value arrives as "current_page" (CommonUtil passes 53, Gravity.TOP | Gravity.RIGHT),
     * as for the sibling list fragments.
     */
    public static FriendRequestListFragment newInstance(int currentPage) {
        FriendRequestListFragment fragment = new FriendRequestListFragment();
        Bundle args = new Bundle();
        args.putInt("current_page", currentPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only for 0 to size-1: with 3 items, positions 0, 1 and 2 pass, while 3 and -1 fail.
     */
    public boolean isValidPosition(int pos) {
        return pos >= 0 && pos < this.items.size();
    }

    /**
     * Resets paging before asking for the first page: currentPage goes back to 0 although the
     * request's pageNum is 1, and loading is cleared before the empty view is re-evaluated.
     */
    public final void requestFirstPage() {
        this.refreshing = true;
        this.loading = false;
        this.currentPage = 0;
        updateEmptyView();
        WebSocketClient.getInstance().sendText("{\n  \"code\":104,\n  \"pageNum\":1,\n  \"pageSize\":15\n}");
    }

    public void restoreFromCache() {
        // Mode 0 is private mode. A missing or empty string, a parse exception, a null result or a
        // null list all leave cache null, and the current items stay as they are.
        SharedPreferences prefs = PetApplication.instance.getSharedPreferences("friend_list_page_cache", 0);
        FriendListCacheHelper.FriendRequestPageCache cache = null;
        String json = prefs.getString("friend_request_list", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Type requestPageType = FriendListTypes.friendListCacheType;
                FriendListCacheHelper.FriendRequestPageCache parsed =
                        (FriendListCacheHelper.FriendRequestPageCache) JsonUtil2.gson.fromJson(json, requestPageType);
                if (parsed != null && parsed.list != null) {
                    cache = parsed;
                }
            } catch (Exception e) {
                // a broken cache entry is ignored
            }
        }
        if (cache != null) {
            // An empty cached list returns early so it cannot wipe items already shown; otherwise
            // the cache replaces the list and restores the page number and hasMore.
            if (cache.list.isEmpty()) {
                return;
            }
            this.items.clear();
            this.items.addAll(cache.list);
            this.currentPage = cache.currentPageNum;
            this.hasMore = cache.hasMore;
            this.adapter.notifyDataSetChanged();
            updateFooterText();
            updateEmptyView();
        }
    }

    public void updateEmptyView() {
        if (this.emptyView == null) return;
        // The empty view hides while loading, while the refresh spinner shows, or when there are
        // items. For example, not loading, not refreshing and 0 items gives VISIBLE, and the same
        // state with 1 item gives GONE. The refreshing field is not read here.
        boolean canRefresh = this.loading || (this.refreshLayout != null && this.refreshLayout.isRefreshing());
        this.emptyView.setVisibility((canRefresh || !this.items.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    public final void updateFooterText() {
        // Checks run in this order: the loading text, then the load-more hint when hasMore, then
        // blank for an empty list, else the end-of-list text. So loading with hasMore false still
        // shows the loading text.
        if (this.footerText == null) return;
        if (this.loading) {
            this.footerText.setText("加载中...");
        } else if (this.hasMore) {
            this.footerText.setText("下拉加载更多");
        } else {
            if (this.items.isEmpty()) {
                this.footerText.setText("");
            } else {
                this.footerText.setText("没有更多了");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null when the fragment was made without newInstance, leaving initialPage
        // at -1.
        if (args != null) {
            this.initialPage = args.getInt("current_page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friend_request_list, container, false);

        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new FragmentRefreshCallback(this));

        this.listView = rootView.findViewById(R.id.listView);

        // Inflated against the list so the row gets list layout params, but not attached;
        // addFooterView with isSelectable false keeps the footer from being selected.
        this.footerView = LayoutInflater.from(requireContext()).inflate(R.layout.list_footer_load_more, this.listView, false);
        this.footerText = this.footerView.findViewById(R.id.footerText);
        this.listView.addFooterView(this.footerView, null, false);

        this.emptyView = rootView.findViewById(R.id.emptyView);
        this.backHint = rootView.findViewById(R.id.backHint);
        this.backButton = rootView.findViewById(R.id.backButton);
        this.emptyStateLayout = rootView.findViewById(R.id.emptyStateLayout);
        this.subTitleText = rootView.findViewById(R.id.subTitleText);

        this.listView.setDivider(new ColorDrawable(Color.BLACK));
        this.listView.setDividerHeight(4);

        // Runs before the adapter exists; it only needs emptyView, loading and the refresh layout.
        updateEmptyView();

        this.adapter = new FriendRequestAdapter(PetApplication.instance, this.items);
        this.listView.setAdapter(this.adapter);

        this.backHint.setText("返回");
        // Only for the page value 53 is the subtitle cleared and the empty-state layout shown.
        if (this.initialPage == 53) {
            this.subTitleText.setText("");
            this.emptyStateLayout.setVisibility(View.VISIBLE);
        }

        // Cached items show at once, before any reply to the request below.
        restoreFromCache();
        // The listener is added before the first request, so a fast reply is not missed.
        WebSocketClient.getInstance().addCallback(this.busSubscriber);
        requestFirstPage();
        // Sent right after the first-page request on the same socket.
        WebSocketClient.getInstance().sendText("{\n  \"code\":110\n}");

        rootView.findViewById(R.id.btn_add).setOnClickListener(new ClickHandler(10));
        this.backButton.setOnClickListener(new ClickDispatcher(5, this));
        this.listView.setOnScrollListener(new ScrollHandler(0, this));
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(2, this));

        FriendRequestAdapter currentAdp = this.adapter;
        // The adapter gets its own refresh callback bound to this fragment.
        currentAdp.host = new FragmentRefreshCallback(this);

        // Registration here is paired with the unregistration in onDestroyView(); both listeners must be
        // removed there or they keep a reference to the destroyed view.
        AppUtils.registerEventBus(this);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        AppUtils.unregisterEventBus(this);
        WebSocketClient.getInstance().removeCallback(this.busSubscriber);
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly. For code 666686
     * the payload's string form is the request ID. The first item with an equal ID is removed, and
     * no match changes nothing. Each item is cast to RequstFriendData, so the list must hold only
     * that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent state) {
        if (state == null) {
            return;
        }

        if (state.code == 666686) {
            String friendId = state.payload.toString();

            ArrayList list = this.items;
            RequstFriendData target = null;

            // remove the request whose ID matches the event payload
            for (Object entry : list) {
                RequstFriendData item = (RequstFriendData) entry;
                if (TextUtils.equals(item.ID, friendId)) {
                    target = item;
                    break;
                }
            }

            if (target != null) {
                this.items.remove(target);
                this.adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }
}
