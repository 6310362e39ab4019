package standin;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.device.rpc.ClientChannel;
import app.device.rpc.Packet;

import com.vivo.health.deviceRpcSdk.service.DeviceRpcService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the Vivo Health app (com.vivo.health), which can't be had here: the service the
 * app's deviceRpcSdk binds (action "com.vivo.health.device.rpc.channel") and its link to the watch,
 * which is the stand-in watch ({@link WatchPeer}) through {@link WatchLink}. It answers the app's
 * calls as Vivo Health does: ACTION_THIRD_REGIST (registration: accepted), ACTION_DEVICE_INFO (the
 * watch, or no device when no watch answers) and ACTION_DEVICE_BUSINESS_DATA (the JSON goes to the
 * watch); answers go back through the app's own channel (the SDK's DeviceRpcService). What the
 * watch sends comes to the app as Vivo Health's notify broadcast ("action_rpc_to_notify", action
 * ACTION_DEVICE_BUSINESS_DATA), which the app's CoreReceiver hears.
 * <p>
 * The host binds it where Android would bind Vivo Health: the tests' NoVivoHealthContextShadow
 * does so when the setting {@code phonegt.vivo.health=true} says Vivo Health is on the phone.
 */
public final class WatchVivoHealth extends Binder implements ClientChannel {
    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vivo-health");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicLong seq = new AtomicLong(1);
    private WatchLink link;

    private WatchVivoHealth(Context context) {
        this.context = context;
        attachInterface(this, "com.vivo.health.deviceRpcSdk.ProcessToServer");
    }

    /** True when the setting says Vivo Health is on this phone. */
    public static boolean installed() {
        return Boolean.getBoolean("phonegt.vivo.health");
    }

    /** The service's binder, as a bind to Vivo Health returns it. */
    public static IBinder bind(Context context) {
        return new WatchVivoHealth(context.getApplicationContext());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(Packet packet) {
        this.worker.execute(() -> handle(packet));
    }

    private void handle(Packet packet) {
        if (packet.type != 1 || packet.version != 0) {
            return; // the app's answers to Vivo Health's own notifications
        }
        String data = packet.data == null ? "" : new String(packet.data, StandardCharsets.UTF_8);
        switch (String.valueOf(packet.action)) {
            case "ACTION_THIRD_REGIST":
                answer(packet, 0, "");
                break;
            case "ACTION_DEVICE_INFO": {
                WatchLink watch = watch();
                answer(packet, 0, watch == null ? "" : "{\"device\":{\"deviceName\":" + WatchPeer.quote(watch.watchName)
                        + ",\"battery\":80,\"connected\":true,\"freeStorage\":1048576,\"mac\":\"00:00:00:00:00:01\","
                        + "\"productId\":1,\"totalStorage\":4194304,\"batterState\":0}}");
                break;
            }
            case "ACTION_DEVICE_BUSINESS_DATA": {
                WatchLink watch = watch();
                int code = 1;
                if (watch != null) {
                    try {
                        watch.sendText(data);
                        code = 0;
                    } catch (IOException e) {
                        code = 1;
                    }
                }
                answer(packet, code, "");
                break;
            }
            default:
                answer(packet, 2, "");
        }
    }

    /** The link to the watch, opened on first use; null while no watch answers. */
    private synchronized WatchLink watch() {
        if (this.link == null || !this.link.isOpen()) {
            try {
                this.link = WatchLink.open("vivo", this::notifyApp);
            } catch (IOException e) {
                this.link = null;
            }
        }
        return this.link;
    }

    /** A response packet back to the caller through the app's own channel. */
    private void answer(Packet request, int code, String data) {
        Packet response = new Packet();
        response.type = 1;
        response.code = code;
        response.action = request.action;
        response.messageId = request.messageId;
        response.packageName = "com.vivo.health";
        response.version = 1;
        response.data = data.getBytes(StandardCharsets.UTF_8);
        new DeviceRpcService.Channel().send(response);
    }

    /** The watch's message to the app, as Vivo Health's notify broadcast. */
    private void notifyApp(String text) {
        Intent intent = new Intent("action_rpc_to_notify");
        intent.putExtra("action", "ACTION_DEVICE_BUSINESS_DATA");
        intent.putExtra("modelVersion", 1);
        intent.putExtra("data", text);
        intent.putExtra("originPkgName", "com.vivo.health");
        intent.putExtra("seqId", this.seq.getAndIncrement());
        this.context.sendBroadcast(intent, "com.vivo.devicerpc.notify");
    }
}
