// Stand-in for part of the Vivo deviceRpcSdk (com.vivo.health.deviceRpcSdk), the SDK of the Vivo
// Health app, which is not served here; the SDK classes the first commit holds (ChannelCore,
// DeviceRpcManager, DispatchRunnable) are the project's own and do the work.
package com.vivo.health.deviceRpcSdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.device.rpc.ClientChannel;
import app.device.rpc.Packet;

import com.vivo.health.deviceRpcSdk.ChannelCore;
import com.vivo.health.deviceRpcSdk.DispatchRunnable;

/**
 * The app's end of the RPC channel, which Vivo Health binds to hand the app its packets
 * (responses to the app's calls, requests and notifications). Each packet goes to ChannelCore's
 * receivers on its executor, as DispatchRunnable routes it by type.
 */
public class DeviceRpcService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Channel();
    }

    /** The binder of the channel: "com.vivo.health.deviceRpcSdk.ProcessToServer" in this process. */
    public static final class Channel extends Binder implements ClientChannel {
        public Channel() {
            attachInterface(this, "com.vivo.health.deviceRpcSdk.ProcessToServer");
        }

        @Override
        public void send(Packet packet) {
            ChannelCore core = ChannelCore.getInstance();
            core.executor.execute(new DispatchRunnable(core, packet));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
