/*
 * Single entry point for sending requests and notifications over the device RPC channel. Every
 * outgoing call except callSync is stamped with a fresh sequence id and an origin package name,
 * then handed as a task object to the executor of one shared ClientImp. callSync delegates to
 * ClientImp directly. Notifications are dropped with an error log until DeviceRpcManager reports
 * the channel ready, except for the registration action. Connection checks go through a
 * ConnectionChecker that is created on first use and kept in ChannelManager.
 */
package com.vivo.health.deviceRpcSdk.client;

import android.text.TextUtils;

import com.vivo.health.deviceRpcSdk.ChannelManager;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;
import com.vivo.health.deviceRpcSdk.RpcLogger;
import com.vivo.health.deviceRpcSdk.SeqIdGenerator;
import com.vivo.health.deviceRpcSdk.data.Notification;
import com.vivo.health.deviceRpcSdk.data.Request;
import com.vivo.health.deviceRpcSdk.data.Response;

/**
 * The interface you use to send messages or notifications
 */
public class RpcClient {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RpcClient client = new RpcClient();
    private ClientImp clientImp = new ClientImp();

    private RpcClient() {
    }

    /**
     * Send synchronize messages
     * After you send a message, you need to wait for the response before continuing
     */
    public Response callSync(Request request) {
        return clientImp.callSync(request);
    }

    /**
     * Send asynchronous messages
     * After sending a message does not need to wait for the response
     */
    public void callAsync(Request request, final Callback callback) {
        // The id is set on the caller's request before submission, so each call carries its own id
        // before the task runs. The origin package is filled in only when the caller left it
        // empty.
        request.setSeqId(SeqIdGenerator.getInstance().generateSeqId());
        if (TextUtils.isEmpty(request.getOriginPkgName())) {
            request.setOriginPkgName(DeviceRpcManager.getInstance().requirePackageName());
        }
        RpcLogger.i("ClientImp callAsync:" + request);
        clientImp.executor.submit(new CallAsyncTask(clientImp, request, callback));
    }

    /**
     * Send a notification
     */
    public void notify(Notification notification) {
        notification.setSeqId(SeqIdGenerator.getInstance().generateSeqId());
        if (TextUtils.isEmpty(notification.getOriginPkgName())) {
            notification.setOriginPkgName(DeviceRpcManager.getInstance().requirePackageName());
        }
        // Only a notification with action ACTION_THIRD_REGIST passes while channelReady is false.
        // Any other is logged and discarded, not queued for later.
        if (!DeviceRpcManager.getInstance().channelReady
                && !TextUtils.equals(notification.getAction(), "ACTION_THIRD_REGIST")) {
            RpcLogger.e("ClientImp notify permission reject");
        } else {
            RpcLogger.i("ClientImp notify:" + notification);
            clientImp.executor.submit(new NotifyTask(clientImp, notification));
        }
    }

    /**
     * Send messages to all applications
     */
    public void notifyAllApp(Notification notification) {
        notification.setSeqId(SeqIdGenerator.getInstance().generateSeqId());
        // Unlike notify, the origin package is always overwritten with this app's package name.
        notification.setOriginPkgName(DeviceRpcManager.getInstance().requirePackageName());
        if (!DeviceRpcManager.getInstance().channelReady
                && !TextUtils.equals(notification.getAction(), "ACTION_THIRD_REGIST")) {
            RpcLogger.e("ClientImp notifyAllApp permission reject");
        } else {
            RpcLogger.i("ClientImp notifyAllApp:" + notification);
            clientImp.executor.submit(new NotifyAllAppTask(clientImp, notification));
        }
    }

    /**
     * check connected with the application
     * @param targetApp health|device-end
     */
    public boolean isConnected(String targetApp){
        ChannelManager channelManager = ChannelManager.getInstance();
        // Created on the first call and stored on the ChannelManager singleton, so later calls
        // reuse it.
        if (channelManager.connectionChecker == null) {
            channelManager.connectionChecker = new ConnectionChecker(DeviceRpcManager.getInstance().context, channelManager);
        }
        return channelManager.connectionChecker.isConnected(targetApp);
    }

    public static RpcClient getInstance() {
        return client;
    }
}
