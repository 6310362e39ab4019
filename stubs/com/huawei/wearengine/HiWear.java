// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// HiWear hands out clients that work through the Huawei Health app and its link to the watch. Here
// that link is standin.WatchLink to the stand-in watch (standin.WatchPeer) on loopback: the bonded
// device is that watch, sends go to it and its messages come back to the registered receiver. With
// no watch paired (no phonegt.watch.port, or nothing answering) the device list is empty and every
// p2p call fails with WearEngineException 6, as the real engine's do without the service.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;

import standin.WatchLink;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of WearEngine: the auth, device and p2p clients for a context.
 */
public final class HiWear {

    // One worker, so that calls reach the Health app in the order they were made (an unregister
    // followed by a register leaves the receiver registered).
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "wearengine-task");
        thread.setDaemon(true);
        return thread;
    });

    private HiWear() {
    }

    public static AuthClient getAuthClient(Context context) {
        return new HealthClient(context);
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new HealthClient(context);
    }

    public static P2pClient getP2pClient(Context context) {
        return new HealthClient(context);
    }

    /** The Huawei Health app's link to the watch, shared by every client (opened on first use). */
    private static WatchLink link;
    /** The receiver the watch's messages go to. */
    private static Receiver registered;

    private static synchronized WatchLink link() throws IOException {
        if (link == null || !link.isOpen()) {
            link = WatchLink.open("huawei", null);
        }
        return link;
    }

    /** The watch at the other end of the link, as WearEngine describes a bonded device. */
    private static final class LinkedDevice implements Device {
        private final WatchLink watch;

        LinkedDevice(WatchLink watch) {
            this.watch = watch;
        }

        @Override
        public String getName() {
            return this.watch.watchName;
        }

        @Override
        public int getDeviceType() {
            // 0: a GT watch (lite wearable running the watchgt app).
            return 0;
        }

        @Override
        public String getSoftwareVersion() {
            // This version is fixed here; the real engine reports the watch's own software
            // version.
            return "5.0.0";
        }

        @Override
        public boolean isConnected() {
            return this.watch.isOpen();
        }
    }

    private interface WatchCall<T> {
        T run(WatchLink watch) throws Exception;
    }

    /**
     * One client for all three interfaces: each call goes through the Health app's link, on a
     * worker thread.
     */
    private static final class HealthClient implements AuthClient, DeviceClient, P2pClient {
        private final Context context;
        private String peerPkgName;
        private String peerFingerPrint;

        HealthClient(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Runs a call that needs the watch; without one the task fails with code 6. */
        private <T> Task<T> withWatch(WatchCall<T> call) {
            Task<T> task = new Task<>();
            EXECUTOR.execute(() -> {
                WatchLink watch;
                try {
                    watch = link();
                } catch (IOException e) {
                    task.setException(new WearEngineException(6));
                    return;
                }
                try {
                    task.setResult(call.run(watch));
                } catch (Exception e) {
                    task.setException(e);
                }
            });
            return task;
        }

        @Override
        public Task<List<Device>> getBondedDevices() {
            Task<List<Device>> task = new Task<>();
            EXECUTOR.execute(() -> {
                List<Device> devices = new ArrayList<>();
                try {
                    devices.add(new LinkedDevice(link()));
                } catch (IOException e) {
                    devices = Collections.emptyList();
                }
                task.setResult(devices);
            });
            return task;
        }

        @Override
        public Task<Boolean> checkPermission(Permission permission) {
            // The user granted the app's device permissions in Huawei Health.
            return withWatch(watch -> Boolean.TRUE);
        }

        @Override
        public P2pClient setPeerPkgName(String pkgName) {
            this.peerPkgName = pkgName;
            return this;
        }

        @Override
        public P2pClient setPeerFingerPrint(String fingerPrint) {
            // The fingerprint is stored, but no call here checks it; the real engine matches it
            // against the app on the watch.
            this.peerFingerPrint = fingerPrint;
            return this;
        }

        @Override
        public Task<Void> registerReceiver(Device device, Receiver receiver) {
            return withWatch(watch -> {
                registered = receiver;
                watch.setListener(text -> receiver.onReceiveMessage(
                        new Message.Builder().setPayload(text.getBytes(StandardCharsets.UTF_8)).build()));
                return null;
            });
        }

        @Override
        public Task<Void> unregisterReceiver(Receiver receiver) {
            return withWatch(watch -> {
                if (registered == receiver) {
                    registered = null;
                    watch.setListener(null);
                }
                return null;
            });
        }

        @Override
        public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
            return withWatch(watch -> {
                // 207: sent; 206: the watch could not be reached.
                try {
                    if (message.getType() == 2) {
                        watch.sendFile(message.getFile().getName(), Files.readAllBytes(message.getFile().toPath()));
                        sendCallback.onSendProgress(100);
                    } else {
                        watch.sendText(new String(message.getData(), StandardCharsets.UTF_8));
                    }
                    sendCallback.onSendResult(207);
                } catch (IOException e) {
                    sendCallback.onSendResult(206);
                }
                return null;
            });
        }

        @Override
        public Task<Integer> getAppVersion(Device device, String pkgName) {
            return withWatch(watch -> watch.appVersion);
        }

        @Override
        public Task<Boolean> isAppInstalled(Device device, String pkgName) {
            // This is always true, whatever pkgName is; the real engine asks the watch whether
            // that app is installed.
            return withWatch(watch -> Boolean.TRUE);
        }
    }
}
