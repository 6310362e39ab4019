/*
 * Click handler for the online-user list screen, one instance per button, with the action fixed at
 * construction: 0 goes back through the host activity, and any other value sends a request over
 * the shared WebSocket client while a loading dialog shows.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.websocket.WebSocketClient;

/**
 * 在线玩家列表界面  按钮点击事件
 */
public final class OnlineUserClickListener implements View.OnClickListener
{
    public final int action;
    public final OnlineUserListFragment fragment;

    public OnlineUserClickListener(OnlineUserListFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        OnlineUserListFragment fragment = this.fragment;
        switch (action)
        {
            case 0 -> {
                fragment.getActivity().onBackPressed();
            }
            default -> {
                // requireContext throws when the fragment is detached, so the loading dialog is
                // only shown while the fragment is added; the request below is still sent either
                // way.
                if (fragment.isAdded())
                {
                    PetGameUtils.showLoadingDialog(fragment.requireContext(), "加载中~");
                }
                WebSocketClient.getInstance().sendText("{\n" +
                        "  \"code\":19\n" +
                        "}");
            }
        }
    }
}
