/*
 * Shows the player's friend list in a pull-to-refresh ListView, filling it first from a
 * SharedPreferences JSON cache and keeping it tied to the shared WebSocketClient. onCreateView
 * binds the views, builds the adapter over the friends list and restores the cache. It then
 * registers for EventBus events, adds a WebSocket message callback and starts a
 * PetBroadcastThread, and onDestroyView undoes those three steps. The friends list, the refreshing
 * flag and uiHandler are shared state: checkConnectionStatus schedules refreshRunnable ten seconds
 * out while disconnected, and updateEmptyView shows the hint from the list size and the spinner
 * state. A 666688 event sends two requests, code 105 and then a code 109 request for page 1 of 15.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.friend.ui.FriendChatAdapter;

import app.listeners2.MyFriendClickListener;
import app.listeners2.MyFriendRefreshRunnable;
import app.listeners2.PetBroadcastThread;
import app.listeners2.MessageHandler;

import com.obrenix.phonegt.websocket.WebSocketClient;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.game.ClickHandler;
import app.listeners.ItemClickListener;
import app.backup.TaggedWrapper;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.util.FriendListCacheHelper;
import com.obrenix.phonegt.util.FriendListTypes;
import com.obrenix.phonegt.util.JsonUtil2;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendListFragment extends Fragment {

    /**
     * The page value arrives as "current_page" (CommonUtil passes 53, Gravity.TOP | Gravity.RIGHT).
     */
    public static MyFriendListFragment newInstance(int currentPage) {
        // Passes the page through the arguments Bundle so onCreate can read it back, including
        // after the framework recreates the fragment.
        MyFriendListFragment fragment = new MyFriendListFragment();
        Bundle args = new Bundle();
        args.putInt("current_page", currentPage);
        fragment.setArguments(args);
        return fragment;
    }

    // 视图 & 适配器
    public ListView friendListView;
    public FriendChatAdapter friendAdapter;
    public TextView emptyHintView;
    public TextView backButtonText;
    public View backButton;
    public View loadingView;
    public TextView statusText;
    public ViewGroup addFriendContainer;
    public TextView inviteText;
    public TextView removeText;
    public SwipeRefreshLayout swipeRefreshLayout;

    // 数据
    public final ArrayList friends = new ArrayList<>();

    // 页码
    public int currentPage = -1;

    // 重连相关
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a delayed refreshRunnable is pending; it stops checkConnectionStatus from
     * stacking another 10-second post on each call while disconnected.
     */
    public boolean refreshing;
    public final MyFriendRefreshRunnable refreshRunnable = new MyFriendRefreshRunnable(this, 0);

    /**
     * onCreateView replaces this instance with a new one before starting it, and onDestroyView
     * stops whichever instance is current.
     */
    public PetBroadcastThread listenerTask = new PetBroadcastThread(this);

    // 监听器
    public final MessageHandler messageListener = new MessageHandler(3, this);

    // 结束加载后刷新UI
    public final void onRefreshDone() {
        // The spinner is turned off first because updateEmptyView hides the hint while refreshing;
        // in the other order an empty list would keep the hint hidden.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        updateEmptyView();
    }

    // 从缓存加载好友列表
    public final void loadCachedFriends() {
        // The cache lives in the "friend_list_page_cache" preferences under "friend_list" as JSON
        // of a FriendListPageCache, the same place saveCachedFriends writes.
        SharedPreferences sharedPreferences = PetApplication.instance.getSharedPreferences("friend_list_page_cache", 0);
        FriendListCacheHelper.FriendListPageCache cache = null;
        String json = sharedPreferences.getString("friend_list", null);
        if (!TextUtils.isEmpty(json)) {
            // Unparsable JSON, or a cache whose list is null, leaves cache null, so the screen
            // keeps whatever friends it already shows.
            try {
                FriendListCacheHelper.FriendListPageCache parsed = (FriendListCacheHelper.FriendListPageCache) JsonUtil2.json.fromJson(json,
                        FriendListTypes.friendListType);
                if (parsed != null && parsed.list != null) {
                    cache = parsed;
                }
            } catch (Exception e) {
                // 缓存无法解析时忽略
            }
        }
        // An empty cached list counts as no cache and does not clear the current list.
        // friendAdapter must already exist, which is why onCreateView calls this only after
        // setting the adapter.
        if (cache != null && !cache.list.isEmpty()) {
            friends.clear();
            friends.addAll(cache.list);
            friendAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    // 保存好友列表到缓存
    public final void saveCachedFriends() {
        // Stores a copy of the current list as a single page (page 1, hasMore false), so a later
        // loadCachedFriends restores this snapshot; apply writes to disk asynchronously.
        ArrayList list = friends;
        if (list != null) {
            FriendListCacheHelper.FriendListPageCache cache = new FriendListCacheHelper.FriendListPageCache();
            cache.currentPageNum = 1;
            cache.hasMore = false;
            cache.list = new ArrayList<>(list);
            PetApplication.instance.getSharedPreferences("friend_list_page_cache", 0).edit()
                    .putString("friend_list", JsonUtil2.json.toJson(cache)).apply();
        }
    }

    // 检查连接状态
    public final void checkConnectionStatus() {
        // Does nothing until onCreateView has bound statusText.
        if (statusText == null) return;
        WebSocketClient manager = WebSocketClient.getInstance();
        boolean connected;
        // isConnected is read while holding the client's monitor.
        synchronized (manager) {
            connected = manager.isConnected();
        }
        // When disconnected, the first call sets refreshing and posts refreshRunnable 10 000 ms
        // ahead, and later calls leave that one pending post alone. When connected, the flag and
        // any pending post are cleared, so a reconnect within the 10 s cancels the retry.
        if (!connected) {
            if (!refreshing) {
                refreshing = true;
                uiHandler.postDelayed(refreshRunnable, 10000L);
            }
        } else {
            refreshing = false;
            uiHandler.removeCallbacks(refreshRunnable);
            if (currentPage == 53) {
                // For page 53 the status text is set to colour -1 (0xFFFFFFFF, opaque white) and
                // emptied.
                statusText.setTextColor(-1);
                statusText.setText("");
            }
        }
    }

    // 更新空列表提示
    public final void updateEmptyView() {
        if (emptyHintView == null) return;
        // The hint shows only for an empty list with no refresh running. For example, 0 friends
        // with the spinner on gives GONE, 0 friends after onRefreshDone gives VISIBLE, and any
        // friends give GONE.
        boolean empty = friends.isEmpty() && !(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing());
        emptyHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    // --- 生命周期 ---

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        // Runs on the main thread as the annotation requests; codes other than 666688 are ignored.
        if (event == null) return;
        if (event.code == 666688) {
            updateEmptyView();
            // The hint is updated first, then two requests go out in order: code 105 with no other
            // fields, then code 109 with pageNum 1 and pageSize 15.
            String msgStr0 = "{\n"
                    + "  \"code\":105\n"
                    + "}";
            WebSocketClient.getInstance().sendText(msgStr0);
            String msgStr1 = "{\n"
                    + "  \"code\":109,\n"
                    + "  \"pageNum\":1,\n"
                    + "  \"pageSize\":15\n"
                    + "}";
            WebSocketClient.getInstance().sendText(msgStr1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments currentPage stays -1.
        if (getArguments() != null) {
            currentPage = getArguments().getInt("current_page");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131492970, container, false);

        // 下拉刷新
        swipeRefreshLayout = view.findViewById(2131297052);
        swipeRefreshLayout.setOnRefreshListener(new TaggedWrapper(17, this));

        // 初始化视图
        friendListView = view.findViewById(2131296781);
        emptyHintView = view.findViewById(2131297129);
        backButtonText = view.findViewById(2131297084);
        backButton = view.findViewById(2131296818);
        loadingView = view.findViewById(2131296489);
        statusText = view.findViewById(2131297083);
        friendListView.setDivider(new ColorDrawable(0xFF000000));
        friendListView.setDividerHeight(4);
        addFriendContainer = view.findViewById(2131296800);
        inviteText = view.findViewById(2131297113);
        removeText = view.findViewById(2131297187);
        // This works before the adapter exists because it reads only emptyHintView, friends and
        // swipeRefreshLayout.
        updateEmptyView();

        // 设置适配器
        friendAdapter = new FriendChatAdapter(PetApplication.instance, friends);
        friendListView.setAdapter(friendAdapter);

        // 返回按钮
        backButtonText.setText("返回");

        // Page 53 starts with an empty status text and the loading view shown.
        if (currentPage == 53) {
            statusText.setText("");
            loadingView.setVisibility(View.VISIBLE);
        }

        // 恢复好友缓存列表
        loadCachedFriends();

        // 图标点击事件
        view.findViewById(2131296351).setOnClickListener(new ClickHandler(15));

        // One listener class serves three views, told apart by its second argument: 2 for the back
        // button, 0 for inviteText and 1 for addFriendContainer.
        backButton.setOnClickListener(new MyFriendClickListener(this, 2));

        friendListView.setOnItemClickListener(new ItemClickListener(4, this));

        inviteText.setOnClickListener(new MyFriendClickListener(this, 0));

        addFriendContainer.setOnClickListener(new MyFriendClickListener(this, 1));

        // 初始化UI状态
        checkConnectionStatus();

        // 注册EventBus
        AppUtils.registerEventBus(this);

        // 注册网络监听
        WebSocketClient.getInstance().addCallback(messageListener);

        // 启动广播监听线程
        listenerTask = new PetBroadcastThread(this);
        // The new PetBroadcastThread created above is started last, after the EventBus and
        // WebSocket registrations; onDestroyView sets stop on it.
        listenerTask.start();

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Undoes the EventBus and WebSocket registrations from onCreateView so they do not pile up
        // across view recreations. Resetting refreshing and removing the pending runnable lets the
        // next view's checkConnectionStatus post a fresh retry.
        super.onDestroyView();
        AppUtils.unregisterEventBus(this);
        WebSocketClient.getInstance().removeCallback(messageListener);
        refreshing = false;
        uiHandler.removeCallbacks(refreshRunnable);
        listenerTask.setStop(true);
    }
}
