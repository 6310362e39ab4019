/*
 * One callback class serves several wear transports, with type choosing what each method does and
 * what context holds. Type 2 is the connection callback for the com.heytap.health service bound in
 * DeviceCheckRunnable; on connect it installs a type 1 instance on the stored client, whose
 * replies are logged and schedule a follow-up send. onData and onNotification handle messages from
 * com.vivo.health, answering codes through the WearSyncHandler in context. onSendResult counts
 * per-file results for several file sync flows and posts progress tasks, and the remaining methods
 * log, forward failures or store a retry limit.
 */
package com.obrenix.phonegt.wearos;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.backup.TaggedWrapper;
import callback.CodedCallback;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.EventDispatcher;
import converter.MessageConverter;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.obrenix.phonegt.util.JsonUtil2;
import model.LocalMessage;
import model.RpcResponse;
import rpc.DataReceiver;
import app.pet.sync.SyncCounter;
import wear.engine.bridge.WearEngineClient;
import wear.progress.ResolverCallback;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TallarenApiCallback implements DataReceiver, OnSuccessListener, OnFailureListener, SendCallback2 {
    public final int type;
    /**
     * Each type casts context to a different class, so an instance must be built with the context
     * its type expects or the cast in the matching method throws; the no-argument constructor's
     * type 12 matches no case and takes each switch's default branch.
     */
    public Object context;

    public TallarenApiCallback() {
        this.type = 12;
    }

    /**
     * Called by DeviceCheckRunnable when bindService returns false.
     */
    public static void logConnectFailure(String reason) {
        Log.i("TallarenApi", "onFail: connect com.heytap.health failed " + reason);
    }

    private final void logSendError(Exception exception) {
    }

    private final void logReplyError(Exception exception) {
    }

    private final void onProgressA(long prog) {
    }

    private final void onProgressB(long prog) {
    }

    private final void onProgressC(long prog) {
    }

    private final void resetA() {
    }

    private final void resetB() {
    }

    private final void resetC() {
    }

    /**
     * Type 1 logs the reply at info level; any other type logs it as a failed send.
     */
    public final void onFailureReply(JSONObject reply) {
        switch (type) {
            case 1: {
                Log.i("TallarenApi", "onFailure: " + reply);
                return;
            }
            default: {
                Log.e("消息发送失败", "888");
                Log.e("TallarenApi", "onFailure: send message " + reply);
                return;
            }
        }
    }

    // Messages coming from com.vivo.health
    @Override
    public final void onData(LocalMessage message) {
        // The message is parsed from JSON into a Netbean; a parse failure or a null result is
        // logged and dropped without telling the handler.
        String json = message.data;
        Netbean netbean;
        int code;
        try {
            netbean = (Netbean) new Gson().fromJson(json, new TypeToken<Netbean>() {}.getType());
            code = netbean.getCode();
        } catch (Exception e) {
            Log.e("StrategyVivo", e.toString());
            return;
        }
        // context must be the WearSyncHandler that receives the outcome of each code handled
        // below.
        WearSyncHandler syncHandler = (WearSyncHandler) this.context;
        try {
            // Codes 1101 and 1003 report success, 1201 carries typed data, 1300 asks for the
            // ticket and 1303 clears it; any other code is ignored.
            if (code == 1101) {
                syncHandler.success("");
                return;
            }
            if (netbean.getCode() == 1201) {
                try {
                    // For 1201 the data field is itself JSON; data without a type field is
                    // ignored, and a JSON error marks the sync failed.
                    JSONObject jsonObject = new JSONObject(netbean.getData());
                    if (jsonObject.has("type")) {
                        int messageType = jsonObject.getInt("type");
                        if (messageType == 1999) {
                            WearSyncHandler.applyPetData(syncHandler, jsonObject.getJSONObject("result"));
                            syncHandler.progress("接受宠物信息");
                            AppUtils.postEvent(new MessageEvent(666672, null));
                            return;
                        }
                        if (messageType == 2026) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            result.toString();
                            // bigwater is stored as a flag: any value above zero is true, so 2
                            // gives true while 0 or -1 give false.
                            if (result.has("bigwater")) {
                                boolean bl = result.getInt("bigwater") > 0;
                                GameDBManager.getInstance().setBigWater(bl);
                            }
                            syncHandler.progress("接受其他信息");
                            return;
                        }
                        // Type 2008 posts event 666676 and ends the sync with success; any other
                        // type goes to handleMessage with the raw result value.
                        if (messageType == 2008) {
                            AppUtils.postEvent(new MessageEvent(666676, null));
                            syncHandler.success("");
                            return;
                        }
                        WearSyncHandler.handleMessage(syncHandler, messageType, jsonObject.get("result"));
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    syncHandler.failed();
                    return;
                }
            }
            if (netbean.getCode() == 1300) {
                // Answers with code 1301 and the stored ticket, e.g. a ticket of 5 sends
                // {"code":1301,"data":{"ticket":5}}.
                syncHandler.send(String.format("{\"code\":%d,\"data\":{\"ticket\":%d}}", Integer.valueOf(1301),
                        Integer.valueOf(GameDBManager.getInstance().getTicket())));
                return;
            }
            if (netbean.getCode() == 1303) {
                GameDBManager.getInstance().setTicket(0);
                return;
            }
            if (netbean.getCode() == 1003) {
                syncHandler.success("");
            }
        } catch (Exception e) {
            // An exception from the handler or the database calls stops the handling of this
            // message and is only logged.
            Log.e("StrategyVivo", e.toString());
        }
    }

    // Business data coming from com.vivo.health
    @Override
    public final void onNotification(LocalMessage message) {
        // Only ACTION_DEVICE_BUSINESS_DATA is answered, with a template response built from the
        // incoming message; other method names get no reply.
        switch (message.methodName) {
            case "ACTION_DEVICE_BUSINESS_DATA": {
                RpcResponse response = MessageConverter.createTemplateResponse(message);
                com.vivo.health.deviceRpcSdk.DeviceRpcManager.getInstance();
                com.vivo.health.deviceRpcSdk.DeviceRpcManager.sendResponse(response);
                break;
            }
        }
    }

    public final void onSuccessReply(JSONObject reply) {
        switch (type) {
            case 1: {
                TallarenApiCallback owner = (TallarenApiCallback) this.context;
                // Type 1 is the listener installed on connection; each reply schedules a
                // PostSendTask on the main thread one second later, before the msg field is
                // examined.
                new Handler(Looper.getMainLooper()).postDelayed(new PostSendTask(0), 1000L);
                if (reply.has("msg")) {
                    try {
                        Object msg = reply.get("msg");
                        if (msg instanceof String) {
                            if (JsonUtil2.fromJson((String) msg, TallarenDevice.class) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i("TallarenApi", "onSuccess: " + reply);
                Log.i("TallarenApi", "\u51c6\u5907\u53d1\u9001\u6d88\u606f: ");
                return;
            }
            default: {
                // In other types context is expected to be a String, appended to the log message.
                Log.e("消息发送成功", "888" + (String) this.context);
                Log.i("TallarenApi", "onSuccess: " + reply);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // Type 5 forwards to a DeviceListCallback, 6 and 7 drop the exception, and any other type
        // reports it to a ResourceSyncTask as result -1 together with the exception.
        switch (type) {
            default: {
                ((ResourceSyncTask) this.context).onItemResult(-1, exception);
                return;
            }
            case 5: {
                ((DeviceListCallback) this.context).onFailure(exception);
                return;
            }
            case 6: {
                return;
            }
            case 7: {
                return;
            }
        }
    }

    @Override
    public final void onSendProgress(long progress) {
        int currentType = this.type;
    }

    @Override
    public final void onSendResult(int resultCode) {
        Object target = this.context;

        // Each file-sync type counts replies, successes and failures on its context, sends the
        // next file on success, posts a one-time failure task guarded by a flag on the owner, and
        // after every reply posts either a finished task or a progress task; the field names play
        // different roles from type to type.
        switch (type) {
            case 6: {
                SyncCounter counter = (SyncCounter) target;
                // offset counts replies against the expected count; result 207 is a success and
                // moves on to the next path (index).
                counter.offset++;
                String.format("resultCode：%d", Integer.valueOf(resultCode));

                if (resultCode == 207) {
                    counter.index++;
                    // The chain ends after count files, so nothing is sent past the last one.
                    if (counter.index < counter.count) {
                        counter.sendNextFile();
                    }
                    String.format("发送成功：%d，当前文件：%d", Integer.valueOf(counter.index), Integer.valueOf(counter.offset));
                } else {
                    // Failures count in anchor; the first failure posts SyncCountRunnable mode 0
                    // once, since connected then stays true.
                    counter.anchor++;
                    PetSyncService service = (PetSyncService) counter.owner;
                    if (!service.connected) {
                        AppExecutor.post(new SyncCountRunnable(this, 0));
                        service.connected = true;
                    }
                }
                // E.g. count 3 with results 207, 207, 500: offset 3, index 2, anchor 1, so the
                // first two replies post mode 2 and the third posts mode 1.
                if (counter.offset >= counter.count) {
                    String.format("发送成功:%d，发送失败%d", Integer.valueOf(counter.index), Integer.valueOf(counter.anchor));
                    AppExecutor.post(new SyncCountRunnable(this, 1));
                } else {
                    AppExecutor.post(new SyncCountRunnable(this, 2));
                }
                return;
            }
            case 7: {
                SyncCounter counter = (SyncCounter) target;
                // Type 7 uses the fields differently: index is the expected total, anchor counts
                // successes and count counts failures.
                counter.offset++;
                // Result 207 is a success and moves on to the next file (anchor), as in type 6.
                if (resultCode == 207) {
                    counter.anchor++;
                    counter.sendNextFile();
                } else {
                    counter.count++;
                    PetSyncService service = (PetSyncService) counter.owner;
                    if (!service.connected) {
                        AppExecutor.post(new SyncProgressRunnable(this, 0));
                        service.connected = true;
                    }
                }
                // E.g. index 2 with results 207 then 500: offset 2, anchor 1, count 1, so the
                // second reply posts SyncProgressRunnable mode 1.
                if (counter.offset >= counter.index) {
                    String.format("发送成功:%d，发送失败%d", Integer.valueOf(counter.anchor), Integer.valueOf(counter.count));
                    AppExecutor.post(new SyncProgressRunnable(this, 1));
                } else {
                    AppExecutor.post(new SyncProgressRunnable(this, 2));
                }
                return;
            }
            // Type 8 passes the raw result code to the task with no exception.
            case 8: {
                ((ResourceSyncTask) target).onItemResult(resultCode, null);
                return;
            }
            case 10: {
                FileSyncState handler = (FileSyncState) target;
                // fileIndex counts replies. Result 0 is a success and 140001 a failure, and any
                // other code counts only toward fileIndex.
                handler.fileIndex++;
                if (resultCode == 0) {
                    handler.successCount++;
                    handler.sendNextFile();
                    String.format("发送成功：%d，当前文件：%d", Integer.valueOf(handler.successCount), Integer.valueOf(handler.fileIndex));
                } else if (resultCode == 140001) {
                    handler.failCount++;
                    WearDataSync dataSync = handler.controller;
                    // busy on the WearDataSync lets TransferStatusTask mode 0 be posted only for
                    // the first failure while it stays set.
                    if (!dataSync.busy) {
                        AppExecutor.post(new TransferStatusTask(this, 0));
                        dataSync.busy = true;
                    }
                }
                // Type 10 finishes after a fixed 11 replies; e.g. ten results of 0 and one of
                // 140001 give successCount 10 and failCount 1, and the eleventh reply posts
                // TransferStatusTask mode 1.
                if (handler.fileIndex >= 11) {
                    String.format("发送成功:%d，发送失败%d", Integer.valueOf(handler.successCount), Integer.valueOf(handler.failCount));
                    AppExecutor.post(new TransferStatusTask(this, 1));
                } else {
                    AppExecutor.post(new TransferStatusTask(this, 2));
                }
                return;
            }
            default: {
                // The default type keeps type 7's field roles but judges results by 0 and 140001.
                SyncCounter counter = (SyncCounter) target;
                counter.offset++;

                // Result 0 is a success and 140001 a failure. Other codes count toward offset only,
                // so offset can reach index while the success and failure counts are lower.
                if (resultCode == 0) {
                    counter.anchor++;
                    counter.sendNextFile();
                } else if (resultCode == 140001) {
                    counter.count++;
                    WearDataSync controller = (WearDataSync) counter.owner;
                    if (!controller.busy) {
                        AppExecutor.post(new ProgressReportTask(this, 0));
                        controller.busy = true;
                    }
                }
                // E.g. index 3 with results 0, 5, 140001: offset 3, anchor 1, count 1, so the
                // third reply posts ProgressReportTask mode 1.
                if (counter.offset >= counter.index) {
                    String.format("发送成功:%d，发送失败%d", Integer.valueOf(counter.anchor), Integer.valueOf(counter.count));
                    AppExecutor.post(new ProgressReportTask(this, 1));
                } else {
                    AppExecutor.post(new ProgressReportTask(this, 2));
                }
                return;
            }
        }
    }

    @Override
    public final void onSuccess() {
        // Type 2 logs a successful connect to com.heytap.health, then reads back the client
        // DeviceCheckRunnable stored under that package key.
        if (this.type == 2) {
            Log.i("TallarenApi", "onSuccess: connect com.heytap.health success");
            ResolverCallback client = (ResolverCallback) ((ConcurrentHashMap) TaggedWrapper.getInstance().target).get("com.heytap.health");
            EventDispatcher dispatcher = EventDispatcher.getInstance();
            WearEngineClient engineClient = (WearEngineClient) this.context;
            androidx.fragment.app.i_2 host = (androidx.fragment.app.i_2) dispatcher.host;
            if (host != null) {
                // The bridge's message listener is registered only when a host is present.
                engineClient.onError(host);
            }
            // The new type 1 instance, with this callback as context, becomes the stored client's
            // listener.
            TallarenApiCallback connectCallback = new TallarenApiCallback(1, this);

            client.setListener(connectCallback);
        }
    }

    public TallarenApiCallback(int type, Object context) {
        this.type = type;
        this.context = context;
    }

    /**
     * The CodedCallback argument is not kept; this constructor only fixes type 2 with the engine
     * client as context.
     */
    public TallarenApiCallback(WearEngineClient engineClient, CodedCallback codedCallback) {
        this.type = 2;
        this.context = engineClient;
    }

    /**
     * Stores the Integer result as the retry limit on the WearMessageReceiver's session; both kind
     * branches do the same.
     */
    @Override
    public final void onSuccess(Object result) {
        result = (Integer) result;
        WearMessageReceiver receiver = (WearMessageReceiver) this.context;
        switch (receiver.kind) {
            case 1:
                receiver.session.retryLimit = ((Integer) result).intValue();
                int retryLimit = receiver.session.retryLimit;
                break;
            default:
                receiver.session.retryLimit = ((Integer) result).intValue();
                retryLimit = receiver.session.retryLimit;
                break;
        }
    }
}
