/*
 * Shows online users in a ListView. onCreateView binds the views and hides the list behind a
 * loading view, adds a WebSocket callback, then sends a code 19 request. It attaches click
 * listeners and registers for EventBus events last. The users list is shared with userAdapter, and
 * a 666686 event removes one user from it by ID; onDestroyView drops both registrations.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.listeners.ItemClickListener;

import app.friend.ui.FriendChatAdapter;

import app.listeners2.OnlineUserClickListener;
import app.listeners2.MessageHandler;

import com.obrenix.phonegt.websocket.WebSocketClient;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.game.ClickHandler;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.FriendServerData;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineUserListFragment extends Fragment {

    /**
     * The page value arrives as "current_page" (CommonUtil passes 53, Gravity.TOP | Gravity.RIGHT).
     */
    public static OnlineUserListFragment newInstance(int currentPage) {
        OnlineUserListFragment fragment = new OnlineUserListFragment();
        Bundle args = new Bundle();
        args.putInt("current_page", currentPage);
        fragment.setArguments(args);
        return fragment;
    }

    // 视图 & 适配器
    public ViewGroup refreshContainer;
    public ListView userListView;
    public FriendChatAdapter userAdapter;
    public ViewGroup listContainer;
    public TextView countText;
    public TextView statusText;
    public View loadingView;
    public TextView titleText;
    public View backButton;

    // 数据
    public final ArrayList<FriendServerData> users = new ArrayList<>();

    // 页码
    public int currentPage = -1;

    // 监听器
    public final MessageHandler messageListener = new MessageHandler(4, this);

    // --- 生命周期 ---

    @Override
    public final void onDestroyView() {
        // Drops the registrations made in onCreateView, so each new view registers afresh without
        // duplicates.
        super.onDestroyView();
        AppUtils.unregisterEventBus(this);
        WebSocketClient.getInstance().removeCallback(messageListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event == null) return;
        if (event.code == 666686) {
            // The payload must be non-null, since its toString is taken as the user ID; for
            // example, a payload of 1024 becomes "1024".
            String userId = event.payload.toString();

            // 找到并移除该用户
            FriendServerData targetUser = null;
            // A linear search with TextUtils.equals, which treats two nulls as equal, stopping at
            // the first match: at most one entry with that ID is removed, and none if absent.
            for (FriendServerData fsd : users) {
                if (TextUtils.equals(fsd.ID, userId)) {
                    targetUser = fsd;
                    break;
                }
            }
            if (targetUser != null) {
                users.remove(targetUser);
                // The adapter is refreshed only when an entry was actually removed.
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments currentPage stays -1; nothing else in this class reads it.
        if (getArguments() != null) {
            currentPage = getArguments().getInt("current_page");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131492972, container, false);

        // 初始化视图
        userListView = view.findViewById(2131296781);
        titleText = view.findViewById(2131297084);
        backButton = view.findViewById(2131296818);
        loadingView = view.findViewById(2131296489);
        statusText = view.findViewById(2131297083);
        userListView.setDivider(new ColorDrawable(0xFF000000));
        userListView.setDividerHeight(4);
        listContainer = view.findViewById(2131296800);
        refreshContainer = view.findViewById(2131296811);
        countText = view.findViewById(2131297130);

        // 设置适配器
        userAdapter = new FriendChatAdapter(PetApplication.instance, users);
        userListView.setAdapter(userAdapter);

        // 返回按钮
        titleText.setText("返回");
        // Until something else changes these views, the status is blank, the loading view shows
        // and listContainer is hidden.
        statusText.setText("");
        loadingView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);

        // 注册网络监听
        // Registered before the request goes out, so a fast reply is not missed.
        WebSocketClient.getInstance().addCallback(messageListener);

        // 请求在线用户列表
        String request = "{\n  \"code\":19\n}";
        // The request body is JSON with only a code field, sent after the callback is in place.
        WebSocketClient.getInstance().sendText(request);

        // 图标点击
        view.findViewById(2131296351).setOnClickListener(new ClickHandler(16));

        // OnlineUserClickListener handles two views by tag: 0 for the back button and 1 for
        // refreshContainer.
        backButton.setOnClickListener(new OnlineUserClickListener(this, 0));

        userListView.setOnItemClickListener(new ItemClickListener(5, this));

        refreshContainer.setOnClickListener(new OnlineUserClickListener(this, 1));

        // 注册EventBus
        AppUtils.registerEventBus(this);

        // EventBus registration is the last step, so a 666686 event always finds userAdapter
        // already set.
        return view;
    }
}
