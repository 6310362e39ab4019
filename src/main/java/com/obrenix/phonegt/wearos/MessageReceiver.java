/*
 * Handles traffic from the watch for the pet sync, routing incoming messages, receive results and
 * send results to the PetSyncService given to the constructor. onMessage parses a text message as
 * a Netbean and branches on its code to reply, report progress or success, or pass data on.
 * onReceiveResult and onTimeout both reload fish images through a SyncCounter and differ only in
 * an extra argument. onSendResult posts a WearSendTask for any result other than 207, and the
 * other send callbacks do nothing.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import callback.CodedCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.db.GameDBManager;
import app.pet.sync.SyncCounter;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReceiver implements MessageListener, SendCallback2, ReceiveCallback {
    public final PetSyncService controller;
    public MessageReceiver(PetSyncService callback) {
        this.controller = callback;
    }

    /**
     * A timeout takes the same path as a failed receive result: a SyncCounter with the extra
     * argument 2 reloads the fish images.
     */
    @Override
    public final void onTimeout() {
        new SyncCounter(this.controller, 2).loadFishImages();
    }

    @Override
    public final void onMessage(Message msg) {
        String name;
        String recvResult;

        byte[] mData;
        int netCode;
        int opcode;
        boolean bigwater;
        // Type 1 is read as bytes and type 2 as a file; any other type falls through and is
        // ignored.
        switch (msg.getType()) {
            case 1: {
                mData = msg.getData();
                // Decoded with the platform default charset, which is UTF-8 on Android and so
                // matches the UTF-8 bytes that sendText produces.
                recvResult = new String(mData);
                PetSyncService ctx = this.controller;
                name = "type==data ==> data == " + recvResult;
                try {
                        // A malformed text, or a null bean that makes getCode throw, lands in the
                        // outer catch and is only logged.
                        Netbean recvNetbean = (Netbean) new Gson().fromJson(recvResult,
                                new TypeToken<Netbean>() {}.getType());
                        netCode = recvNetbean.getCode();
                        if (netCode == 1101) {
                            return;
                        }

                        // Code 1201 wraps a second JSON object in its data string, and the integer
                        // type field of that object picks the handler; a payload without type
                        // returns with no report.
                        if (netCode == 1201) {
                            try {
                                String returnData = recvNetbean.getData();
                                JSONObject json = new JSONObject(returnData);
                                if (json.has("type")) {
                                    opcode = json.getInt("type");
                                    // Pet data is applied first, then progress is reported and
                                    // event 666672 is posted.
                                    if (opcode == 1999) {
                                        JSONObject result = json.getJSONObject("result");
                                        PetSyncService.applyPetJson(result);
                                        ctx.progress("接受宠物信息");
                                        AppUtils.postEvent(new MessageEvent(666672, null));
                                    } else if (opcode == 2026) {
                                        JSONObject result2 = json.getJSONObject("result");
                                        String recvResult2 = result2.toString();
                                        int bigwaterCount;
                                        // The stored flag is only ever set to true here: bigwater
                                        // 3 stores true, while bigwater 0 or a missing key leaves
                                        // GameDBManager untouched.
                                        if (result2.has("bigwater")) {
                                            bigwaterCount = result2.getInt("bigwater");
                                            if (bigwaterCount > 0) {
                                                bigwater = bigwaterCount > 0;
                                                GameDBManager manager = GameDBManager.getInstance();
                                                manager.setBigWater(bigwater);
                                            }
                                        }

                                        ctx.progress("接受其他信息");
                                    } else if (opcode == 2008) {
                                        // Type 2008 closes the exchange by posting event 666676
                                        // and reporting success.
                                        AppUtils.postEvent(new MessageEvent(666676, null));
                                        ctx.success("");
                                    } else {
                                        // Any other type hands its raw result value, whatever JSON
                                        // kind it is, to handleReceivedData along with the type
                                        // number.
                                        Object dataStr = json.get("result");
                                        ctx.handleReceivedData(opcode, dataStr);
                                    }
                                }
                                return;
                            } catch (JSONException e) {
                                // A bad inner payload marks the sync as failed, whereas an outer
                                // parse error is only logged.
                                e.printStackTrace();
                                ctx.failed();
                            }
                            return;
                        }

                        // Code 1300 asks for the ticket count; with 5 tickets the reply text is
                        // {"code":1301,"data":{"ticket":5}}.
                        if (netCode == 1300) {
                            int userTickets = GameDBManager.getInstance().getTicket();
                            String message = String.format("{\"code\":%d,\"data\":{\"ticket\":%d}}",
                                    1301, userTickets);
                            Device device = DeviceState.session.getConnectedDevice();
                            // sendText calls isConnected on the device, so this null check has to
                            // stay in front of it; with no device the request goes unanswered.
                            if (device != null) {
                                WearSessionHolder.session.sendText(device, message,
                                        new CodedCallback(29));
                            }

                            return;
                        } else {
                            // Code 1003 reports success at once and 1401 goes to the command
                            // queue; every other code is ignored.
                            if (netCode == 1003) {
                                ctx.success("");
                                return;
                            }

                            if (netCode == 1401) {
                                ctx.commandQueue.handleNetbean(recvNetbean);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        String msgError = e.toString();
                        Log.e("StrategyGT", msgError);
                    }
                    return;
            }
            case 2: {
                // A received file is only looked up by name; nothing is stored or forwarded.
                File file = msg.getFile();
                file.getName();
                return;
            }
        }
        return;
    }

    /**
     * Both outcomes reload fish images through a fresh SyncCounter; a failure adds the argument 2,
     * which is the same call onTimeout makes.
     */
    @Override
    public final void onReceiveResult(boolean success) {
        PetSyncService controller;
        if (success) {
            controller = this.controller;
            new SyncCounter(controller).loadFishImages();
        } else {
            controller = this.controller;
            new SyncCounter(controller, 2).loadFishImages();
        }
    }

    /**
     * Send failures, progress and success get no handling here; only onSendResult acts on a send.
     */
    @Override
    public final void onFailure(Exception exception) {

    }

    @Override
    public final void onSendProgress(long progress) {

    }

    /**
     * 207, which ResourceSyncTask also counts as success, is left alone; any other code posts
     * WearSendTask(0, this) through AppExecutor.
     */
    @Override
    public void onSendResult(int resultCode) {
        {
            switch (resultCode) {
                case 207:
                    break;
                default:
                    AppExecutor.post(new WearSendTask(0, this));
            }
        }
    }

    @Override
    public final void onSuccess() {

    }
}
