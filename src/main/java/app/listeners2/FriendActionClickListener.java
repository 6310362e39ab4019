/*
 * Handles clicks on a friend's detail screen, with kind choosing the action. Kinds 0 and 4 send
 * JSON with code 107 or 100 and the friend's userID over the shared WebSocket client. Kinds 2 and
 * 3 call sendFamilyOperation with true or false and remove inviteOverlay. Kind 1 pops the back
 * stack, and any other kind asks for confirmation before deleting.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;

import com.obrenix.phonegt.websocket.WebSocketClient;
import app.pet.ui.ViewContainer;

public final class FriendActionClickListener implements View.OnClickListener {

    public final int kind;

    public final FriendStateFragment2 fragment;

    public FriendActionClickListener(FriendStateFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final FriendStateFragment2 f = fragment;

        switch (kind) {
            case 0: {
                FriendServerData friendData = f.friendData;
                boolean isOnline = friendData.isOnline;
                // Code 107 is sent only when friendData marks the friend online; an offline friend
                // gets a dialog instead and nothing is sent.
                if (!isOnline) {
                    String msg = "小伙伴不在线~";
                    PetGameUtils.showMessageDialog(f.requireActivity(), msg);
                } else {
                    int friendID = f.friendData.userID;
                    ConnectData connectData = ConnectDataHelper.connectData;
                    String json = "{\n" +
                            "  \"code\":107,\n" +
                            "  \"faId\":" + friendID + "\n" +
                            "}";
                    WebSocketClient.getInstance().sendText(json);
                    int friendUserID = f.friendData.userID;
                    // Stores the target's ID in the static GameDBManager.friendUserID after the
                    // send; MessageHandler also writes this field when connect data arrives.
                    GameDBManager.friendUserID = friendUserID;
                }
                break;
            }

            case 1: {
                f.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            }

            case 2: {
                int friendID = f.friendData.userID;
                // Kind 2 passes true here and kind 3 passes false. In both, the overlay is removed
                // and its field cleared only when addViewHost is set; with no host, inviteOverlay
                // stays as it was.
                ConnectDataHelper.sendFamilyOperation(friendID, true);
                ViewContainer host = f.addViewHost;
                if (host != null) {
                    host.removeView(f.inviteOverlay);
                    f.inviteOverlay = null;
                    break;
                }
                break;
            }

            case 3: {
                int friendID = f.friendData.userID;
                ConnectDataHelper.sendFamilyOperation(friendID, false);
                ViewContainer host = f.addViewHost;
                if (host != null) {
                    host.removeView(f.inviteOverlay);
                    f.inviteOverlay = null;
                    break;
                }
                break;
            }

            case 4: {
                int friendID = f.friendData.userID;
                ConnectData connectData = ConnectDataHelper.connectData;
                String json = "{\n" +
                        "  \"code\":100,\n" +
                        "  \"faId\":" + friendID + "\n" +
                        "}";
                WebSocketClient.getInstance().sendText(json);
                break;
            }

            default: {
                String msg = "是否确定要删除好友!!!";
                int dialogKind = 0;
                // Nothing is sent from this branch. The dialog gets a DialogButtonListener of kind
                // 0 that holds this listener, and no cancel listener.
                PetGameUtils.showConfirmWithCancelDialog(f.requireActivity(), msg, new DialogButtonListener(dialogKind, this), null);
                break;
            }
        }
    }
}
