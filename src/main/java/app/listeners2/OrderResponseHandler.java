/*
 * Reacts to orders from the LAN connection, and only when the result code is 1. Kind 0 drives the
 * pairing handshake for a ConnectDialog: a request asks the user to confirm, a refusal shows a
 * message, and codes 2 and 4 store the peer's ConnectData, mark the link connected, open scene 0
 * and dismiss the dialog. Other kinds pass the order to FriendScene.
 */
package app.listeners2;


import app.listeners.ActionRunnable;
import app.ui.listeners.DialogButtonListener;
import app.runtime.ThreadPools;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.FriendScene;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;

public final class OrderResponseHandler {
    public final int kind;
    public final Object owner;

    public OrderResponseHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void handleOrder(int code, Order order) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                if (code == 1) {
                    int cmd = order.code;
                    ConnectDialog dialog = (ConnectDialog) owner;
                    // Order codes: 1 is a request whose data is the requester's name, 2 and 4
                    // carry the peer's ConnectData as JSON, and 3 is a refusal. Any other code is
                    // ignored.
                    if (cmd != 1) {
                        if (cmd != 2) {
                            if (cmd != 3) {
                                if (cmd == 4) {
                                    ConnectDataHelper.connectData = (ConnectData) new Gson().fromJson(order.data, ConnectData.class);
                                    com.bumptech.glide.LanConnection.connected = true;
                                    SceneHandler sceneHandler = dialog.loadingDialog;
                                    if (sceneHandler != null) {
                                        sceneHandler.openSceneById(0);
                                    }
                                    dialog.dismiss();
                                }
                            } else {
                                PetGameUtils.showMessageDialog(dialog.activity, "对方拒绝了你的请求");
                            }
                        } else {
                            // On code 2 this side stores the peer data, then answers with a code 4
                            // order carrying its own data. A code 4 completes the link without a
                            // reply, so the exchange ends after one round.
                            ConnectDataHelper.connectData = (ConnectData) new Gson().fromJson(order.data, ConnectData.class);
                            Order reply = new Order();
                            reply.code = 4;
                            Pet pet = GameDBManager.getInstance().getPet();
                            Contact clothsContact = ConnectDataHelper.copySelectedMenu(GameDBManager.getInstance().getClothsContact());
                            Contact furnituresContact = ConnectDataHelper.copySelectedMenu(GameDBManager.getInstance().getFurnituresContact());
                            ConnectData connectData = new ConnectData();
                            // The id is the pet's day count as text; for example, day 12 gives
                            // "12".
                            connectData.id = "" + pet.getPetDay();
                            connectData.petData = pet;
                            connectData.furnitureData = furnituresContact;
                            connectData.clothData = clothsContact;
                            connectData.reputaion = GameDBManager.getInstance().getReputation();
                            connectData.education = GameDBManager.getInstance().getStudy().getLevel();
                            connectData.constellation = PetGameUtils.getConstellationIndex(pet.getPetDay());
                            // isMarry is true only when the stored in-love friend id is greater
                            // than 0.
                            connectData.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
                            reply.data = new Gson().toJson(connectData);
                            // The reply is sent on the thread pool, not on the thread that
                            // delivered the order.
                            ThreadPools.pools.execute(new ActionRunnable(12, reply));
                            com.bumptech.glide.LanConnection.connected = true;
                            // The scene opens only when a SceneHandler was assigned; the dialog is
                            // dismissed either way.
                            SceneHandler sceneHandler2 = dialog.loadingDialog;
                            if (sceneHandler2 != null) {
                                sceneHandler2.openSceneById(0);
                            }
                            dialog.dismiss();
                        }
                    } else {
                        String requesterName = order.data;
                        // The name is placed in the prompt text; accept and cancel are handled by
                        // DialogButtonListener kinds 4 and 3.
                        PetGameUtils.showConfirmWithCancelDialog(dialog.activity, requesterName + "想与您连接，是否同意？", new DialogButtonListener(4), new DialogButtonListener(3));
                    }
                }
                return;
            default:
                if (code == 1) {
                    FriendScene.handleOrder((FriendScene) owner, order);
                }
                return;
        }
    }
}
