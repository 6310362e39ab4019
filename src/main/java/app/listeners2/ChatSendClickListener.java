/*
 * Handles the close and send buttons of a remote chat sheet. Kind 0 dismisses it. Any other kind
 * reads the input and, if it is not empty, does four things. It clears the field, hides the
 * keyboard, appends the text as a Talk to the shared pending list the adapter shows, and sends it
 * over each link that is up. The LAN link sends through a pooled TextOrderTask, the server link
 * sends JSON over the websocket, and one message can go out on both.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.i_2;

import app.runtime.ThreadPools;

import com.bumptech.glide.LanConnection;
import com.bumptech.glide.ServerConnection;
import com.google.gson.Gson;
import com.obrenix.phonegt.bean.IOSOrder;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.tcp.TextOrderTask;

import org.json.JSONObject;

import com.obrenix.phonegt.websocket.WebSocketClient;

import ui.compat.FragmentUtils;

public final class ChatSendClickListener implements View.OnClickListener {
    public final int kind;
    public final RemoteChatBottomDialogFragment fragment;

    public ChatSendClickListener(RemoteChatBottomDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoteChatBottomDialogFragment dialogFragment = fragment;
        switch (kind) {
            case 0:
                dialogFragment.dismiss();
                break;
            default:
                String text = FragmentUtils.getTrimmedText(dialogFragment.messageInput);
                // An empty result does nothing: the input is kept and nothing is sent.
                if (!TextUtils.isEmpty(text)) {
                    dialogFragment.messageInput.setText("");
                    final View input = dialogFragment.messageInput;
                    final InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService("input_method");
                    // The keyboard is hidden only when the input method manager reports itself
                    // active.
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);
                    }
                    // The message goes into the list before any send, so it shows even if both
                    // links are down or sending fails.
                    ConnectDataHelper.pendingRequests.add(new Talk(0, text));
                    dialogFragment.messageAdapter.notifyDataSetChanged();

                    // The LAN send runs on the shared pool rather than on the click thread.
                    if (LanConnection.connected) {
                        ThreadPools.pools.execute(new TextOrderTask(text));
                    }

                    if (ServerConnection.connected) {
                        try {
                            Gson gson = new Gson();
                            JSONObject wrapper = new JSONObject();
                            // Code 17 wraps the payload. When ServerConnection.peerIsIos is set the IOS-style
                            // "messages" order is used, otherwise order 16. A JSON error is only
                            // logged and the message is not re-sent.
                            wrapper.put("code", 17);

                            if (ServerConnection.peerIsIos) {
                                IOSOrder ios = new IOSOrder();
                                ios.action = "messages";
                                ios.content = text;
                                wrapper.put("data", gson.toJson(ios));
                            } else {
                                wrapper.put("data", gson.toJson(new Order(16, text)));
                            }
                            WebSocketClient.getInstance().sendText(wrapper.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // When a callback is set, the text is also shown as a toast on the FriendScene
                    // it holds.
                    i_2 overlay = dialogFragment.dialogCallback;
                    if (overlay != null) {
                        FriendScene friendScene = (FriendScene) overlay.c;
                        friendScene.showToast(friendScene.sceneRoot, 1, text);
                    }
                }
                break;
        }
    }
}
