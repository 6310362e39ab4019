/*
 * Process-wide entry point that stores the app context, sends replies back to the requesting
 * process through ChannelCore, and starts receiving notification broadcasts. startReceiver needs
 * ChannelCore's context to be set, and it delivers cached packets only once channelReady is true.
 */
package com.vivo.health.deviceRpcSdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.bumptech.glide.LanConnection;
import converter.MessageConverter;
import model.RpcResponse;
import rpc.DataReceiver;

public final class DeviceRpcManager {

    public static DeviceRpcManager instance;

    public Context context;


    /**
     * Starts false. startReceiver flushes the packet cache only when this is true; until then
     * cached packets stay in ChannelCore's list.
     */
    public boolean channelReady;

    public static DeviceRpcManager getInstance() {
        if (instance == null) {
            instance = new DeviceRpcManager();
            instance.channelReady = false;
        }

        return instance;
    }

    /**
     * 将回复数据发送给请求方所在的进程
     *
     * @param responseConverter
     */
    public static void sendResponse(RpcResponse responseConverter) {
        // Only RemoteException gets a stack trace; any other failure, including a null
        // toPackageName, is swallowed silently.
        LanConnection.logDebug("DeviceRpcManager onResponse:" + responseConverter);
        try {
            // The response goes back to the process named by its toPackageName, binding to it first
            // if no channel exists yet.
            ChannelCore.getInstance().sendToRemote(responseConverter.toPackageName, MessageConverter.toPacketFromResponse(responseConverter));
        } catch (RemoteException e) {
            // The send's 0 or 8 result is discarded, so a reply with no reachable channel is lost
            // without notice.
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * 注册通知广播接收器，通道已就绪时派发缓存的数据
     */
    public static void startReceiver(DataReceiver dataReceiver) {
        ChannelCore core = ChannelCore.getInstance();
        // The receiver is set before the broadcast registration, so dispatchCachedData below and
        // any packets routed later can already reach it.
        core.dataReceiver = dataReceiver;

        LanConnection.logInfo("ChannelCore startReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_NOTIFICATION_RECEIVER);
        // A null scheduler makes Android deliver these broadcasts on the main thread.
        core.context.registerReceiver(core.coreReceiver, filter, Constant.PERMISSION_NOTIFICATION, null);
        if (getInstance().channelReady) {
            core.dispatchCachedData();
        }
    }

    /**
     * Returns this app's package name. It throws IllegalStateException when the manager's context
     * is unset.
     */
    public final String requirePackageName() {
        Context ctx = context;
        if (ctx != null) {
            return ctx.getPackageName();
        } else {
            throw new IllegalStateException("DeviceRpcManager do not init before,please call DeviceRpcManager init method!");
        }
    }


}
