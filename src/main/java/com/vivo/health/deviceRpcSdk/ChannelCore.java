/*
 * Keeps one process-wide RPC core that sends packets to other apps' processes and hands received
 * packets to local receivers. sendToRemote finds a ClientChannel by host, binding that host's
 * service and waiting when none exists, and returns 0 after sending or 8 when still no channel
 * exists. dispatchCachedData drains cachedData by type code, the same routing DispatchRunnable
 * uses.
 */
package com.vivo.health.deviceRpcSdk;

import app.game.ChannelContext;
import app.device.rpc.ClientChannel;
import app.device.rpc.CoreReceiver;
import app.device.rpc.Packet;
import rpc.DataReceiver;
import rpc.RpcDispatcher;
import rpc.RpcServiceConnection;

import com.bumptech.glide.LanConnection;
import converter.MessageConverter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * rpc进程间通信
 */
public final class ChannelCore {

    public static ChannelCore instance;


    public Context context;

    public DataReceiver dataReceiver;

    public ChannelContext channelContext;

    public RpcDispatcher responseReceiver;

    public ExecutorService executor;

    public ArrayList cachedData;

    public CoreReceiver coreReceiver;

    /**
     * The first call builds the instance with its executor, empty cache and CoreReceiver. Later
     * calls return that same object. The receivers, context and channel context start null until
     * set elsewhere.
     */
    public static ChannelCore getInstance() {
        if (instance == null) {
            instance = new ChannelCore();
            instance.executor = Executors.newCachedThreadPool();
            instance.cachedData = new ArrayList();
            instance.coreReceiver = new CoreReceiver(0, instance);
        }
        return instance;
    }

    /**
     * 发送数据到目标进程，返回0表示成功，8表示无法建立通道
     */
    public final int sendToRemote(String host, Packet packet) throws RemoteException {
        // The channel context is built once, on the first send, from DeviceRpcManager's context,
        // so that manager's context must be set before any send.
        if (this.channelContext == null) {
            Context ctx = DeviceRpcManager.getInstance().context;
            // Kind 4 holds the context (first), this core (second) and the channels by host (third).
            ChannelContext newContext = new ChannelContext(ctx, this, new ConcurrentHashMap(), 4);
            this.channelContext = newContext;
        }
        ChannelContext channelContext = this.channelContext;
        ConcurrentHashMap clientChannels = (ConcurrentHashMap) channelContext.third;
        // The host is a package name; it is also used as the package of the bound service's
        // ComponentName.
        ClientChannel channelImp = (ClientChannel) clientChannels.get(host);
        if (channelImp == null) {
            LanConnection.logInfo("ClientChannelImp processToServer == null");
            Log.d("RpcLogger", "connectRemote,host:" + host);
            // 绑定目标进程的服务，最多等待10秒连接完成
            boolean[] connectSuccess = new boolean[1];
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Intent conn = new Intent("com.vivo.health.device.rpc.channel");
            conn.setComponent(new ComponentName(host, "com.vivo.health.deviceRpcSdk.service.DeviceRpcService"));
            RpcServiceConnection connection = new RpcServiceConnection(channelContext, host, connectSuccess, countDownLatch);
            ((Context) channelContext.first).bindService(conn, connection, Context.BIND_AUTO_CREATE);
            try {
                // The await result is ignored, so a timeout or an interrupt falls through to the
                // map lookup below; only whether a channel for host exists by then decides the
                // outcome.
                countDownLatch.await(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            channelImp = (ClientChannel) clientChannels.get(host);
        }
        if (channelImp == null) {
            LanConnection.logInfo("create ClientChannelImp processToServer == null");
            // 8 means no channel could be obtained; nothing is sent and the packet is not cached.
            return 8;
        } else {
            LanConnection.logInfo("ClientChannelImp sendData");
            // A RemoteException thrown by send propagates to the caller instead of producing a
            // return code.
            channelImp.send(packet);
            return 0;
        }
    }


    /**
     * With no dataReceiver this returns early and keeps the cache for a later call. Otherwise
     * packets are routed in insertion order.
     */
    public final void dispatchCachedData() {
        LanConnection.logInfo("ChannelCore onPermissionPassSure now size:" + cachedData.size());
        if (dataReceiver == null) {
            LanConnection.logDebug("ChannelCore onPermissionPassSure dataReceiver is null return");
            return;
        }

        for (Object data : cachedData) {
            LanConnection.logInfo("ChannelCore dispatch cache data:" + data);
            int type = ((Packet) data).type;
            if (type == 0) {
                if (dataReceiver != null) {
                    dataReceiver.onData(MessageConverter.toLocalResponse((Packet) data));
                } else {
                    LanConnection.logError("ChannelCore dataReceiver receiver = null");
                }
            } else if (type == 1) {
                if (responseReceiver != null) {
                    responseReceiver.onReceiveData(MessageConverter.toResponse((Packet) data));
                } else {
                    LanConnection.logError("ChannelCore responseReceiver receiver = null");
                }
            } else if (type == 2) {
                if (dataReceiver != null) {
                    dataReceiver.onNotification(MessageConverter.toLocalRequest((Packet) data));
                } else {
                    LanConnection.logError("ChannelCore responseReceiver receiver = null");
                }
            }
        }

        LanConnection.logDebug("ChannelCore onPermissionPassSure  cacheProcessData clear");
        // Clearing after the loop removes every cached packet, delivered or not. Example: a cache
        // of [type 1, type 0] with no responseReceiver logs and loses the type 1 packet, delivers
        // the type 0 packet, and ends empty; packets of any other type are dropped without a log.
        cachedData.clear();
    }
}
