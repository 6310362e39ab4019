/*
 * Tracks the binding to a remote RPC service for one package. On connect it turns the binder into
 * a ClientChannel and stores it in the shared map in manager.third under packageKey. It then sets
 * the shared connected flag and counts down the latch, so a thread awaiting the bind can continue.
 * On disconnect it removes the entry, clears the flag and counts down the same way. Both paths
 * then broadcast the new state to other apps.
 */
package rpc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.game.ChannelContext;

import app.device.rpc.ClientChannel;
import app.device.rpc.ProcessToServerProxy;
import app.device.rpc.SeqIdGenerator;

import com.bumptech.glide.LanConnection;
import com.vivo.health.deviceRpcSdk.ChannelCore;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class RpcServiceConnection implements ServiceConnection {

    public final String packageKey;

    /**
     * One-element array shared with whoever created this connection, so the binding result can be
     * read back after the latch opens.
     */
    public final boolean[] connected;

    public final CountDownLatch latch;

    public final ChannelContext manager;

    public RpcServiceConnection(ChannelContext manager, String packageKey, boolean[] connected, CountDownLatch latch) {
        this.manager = manager;
        this.packageKey = packageKey;
        this.connected = connected;
        this.latch = latch;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LanConnection.logInfo("ServiceConnection onServiceConnected:" + iBinder);
        ClientChannel channel;
        if (iBinder == null) {
            channel = null;
        } else {
            // A binder from the same process answers with its local ClientChannel, which is used
            // directly; otherwise a ProcessToServerProxy wraps the remote binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.vivo.health.deviceRpcSdk.ProcessToServer");
            if (localInterface != null && localInterface instanceof ClientChannel) {
                channel = (ClientChannel) localInterface;
            } else {
                ProcessToServerProxy proxy = new ProcessToServerProxy();
                proxy.remote = iBinder;
                channel = proxy;
            }
        }
        ChannelContext manager = this.manager;
        ((ConcurrentHashMap) manager.third).put(this.packageKey, channel);
        // The channel and flag are set before countDown, so a thread released by the latch sees
        // them.
        this.connected[0] = true;
        CountDownLatch semaphore = this.latch;
        try {
            semaphore.countDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tell all apps that the device connection changed
        ChannelCore channelCore = (ChannelCore) manager.second;
        // Broadcast data is the component's package name plus ":true", so package p yields
        // "p:true"; receivers must hold the permission passed to sendBroadcast.
        String data = componentName.getPackageName() + ":true";
        long seqId = SeqIdGenerator.getInstance().nextSequence();
        String originPkgName = DeviceRpcManager.getInstance().requirePackageName();
        // Without a context in ChannelCore the broadcast is skipped and only logged.
        if (channelCore.context == null) {
            LanConnection.logInfo("sendToAllApp fall ,not init yet!!!");
        } else {
            LanConnection.logInfo("ChannelCore sendToAllApp");
            Intent intent = new Intent("action_rpc_to_notify");
            intent.putExtra("action", "ACTION_DEVICE_DYNAMIC");
            intent.putExtra("modelVersion", 1);
            intent.putExtra("data", data);
            intent.putExtra("originPkgName", originPkgName);
            intent.putExtra("seqId", seqId);
            channelCore.context.sendBroadcast(intent, "com.vivo.devicerpc.notify");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        LanConnection.logDebug("ServiceConnection onServiceDisconnected:" + componentName.getPackageName());
        ChannelContext manager = this.manager;
        ((ConcurrentHashMap) manager.third).remove(componentName.getPackageName());
        // The flag is cleared before the latch counts down, so a released waiter reads false.
        this.connected[0] = false;
        CountDownLatch semaphore = this.latch;
        try {
            semaphore.countDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tell all apps that the device connection changed
        ChannelCore channelCore = (ChannelCore) manager.second;
        // Same notification as on connect, with ":false" marking the lost binding.
        String data = componentName.getPackageName() + ":false";
        long seqId = SeqIdGenerator.getInstance().nextSequence();
        String originPkgName = DeviceRpcManager.getInstance().requirePackageName();
        if (channelCore.context == null) {
            LanConnection.logInfo("sendToAllApp fall ,not init yet!!!");
        } else {
            LanConnection.logInfo("ChannelCore sendToAllApp");
            Intent intent = new Intent("action_rpc_to_notify");
            intent.putExtra("action", "ACTION_DEVICE_DYNAMIC");
            intent.putExtra("modelVersion", 1);
            intent.putExtra("data", data);
            intent.putExtra("originPkgName", originPkgName);
            intent.putExtra("seqId", seqId);
            channelCore.context.sendBroadcast(intent, "com.vivo.devicerpc.notify");
        }
    }

}
