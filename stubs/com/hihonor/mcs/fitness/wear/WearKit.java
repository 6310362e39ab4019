// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// WearKit hands out clients that work through the Honor Health app and its link to the watch. Here
// that link is standin.WatchLink to the stand-in watch (standin.WatchPeer) on loopback: the bonded
// device is that watch, sends go to it and its messages come back to the registered receiver. With
// no watch paired (no phonegt.watch.port, or nothing answering) the device list is empty and every
// p2p call fails with WearKitException 6, as the real kit's do without the service.
package com.hihonor.mcs.fitness.wear;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.AuthClient;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.api.p2p.PingCallback;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.WatchLink;

/**
 * Entry point of WearKit: the auth, device and p2p clients for a context.
 */
public final class WearKit {

    private WearKit() {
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

    /** The Honor Health app's link to the watch, shared by every client (opened on first use). */
    private static WatchLink link;

    private static synchronized WatchLink link() throws IOException {
        if (link == null || !link.isOpen()) {
            link = WatchLink.open("honor", null);
        }
        return link;
    }

    /** The watch at the other end of the link, as WearKit describes a bonded device. */
    private static final class LinkedDevice implements Device {
        private final WatchLink watch;

        LinkedDevice(WatchLink watch) {
            this.watch = watch;
        }

        @Override
        public String getUuid() {
            return "standin-" + this.watch.watchName;
        }

        @Override
        public String getName() {
            return this.watch.watchName;
        }

        @Override
        public int getProductType() {
            // 2: a watch running the watchgt app.
            return 2;
        }

        @Override
        public boolean isConnected() {
            return this.watch.isOpen();
        }
    }

    /**
     * One client for all three interfaces: each call goes through the Health app's link.
     */
    private static final class HealthClient implements AuthClient, DeviceClient, P2pClient {
        private final Context context;
        private String peerPkgName;
        private String peerFingerPrint;

        HealthClient(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Runs a call that needs the watch; without one it fails with code 6. */
        private <T> Task<T> withWatch(WatchCall<T> call) {
            return Tasks.call(() -> {
                WatchLink watch;
                try {
                    watch = link();
                } catch (IOException e) {
                    throw new WearKitException(6);
                }
                return call.run(watch);
            });
        }

        private interface WatchCall<T> {
            T run(WatchLink watch) throws Exception;
        }

        /**
         * Always true in this stub, whatever the permission; the real kit reports whether the user
         * granted it.
         */
        @Override
        public Task<Boolean> checkPermission(Permission permission) {
            // The user granted the app's device permissions in Honor Health.
            return Tasks.call(() -> Boolean.TRUE);
        }

        /**
         * The callback is never called in this stub; the real kit answers through onOk or
         * onCancel.
         */
        @Override
        public Task<Void> requestPermissions(AuthCallback callback, Permission... permissions) {
            return Tasks.call(() -> null);
        }

        @Override
        public Task<List<Device>> getBondedDevices() {
            return Tasks.call(() -> {
                try {
                    List<Device> devices = new ArrayList<>();
                    devices.add(new LinkedDevice(link()));
                    return devices;
                } catch (IOException e) {
                    return Collections.emptyList();
                }
            });
        }

        @Override
        public Task<List<Device>> getCommonDevice() {
            return getBondedDevices();
        }

        @Override
        public Task<Boolean> hasAvailableDevices() {
            return Tasks.call(WatchLink::configured);
        }

        @Override
        public P2pClient setPeerPkgName(String pkgName) {
            this.peerPkgName = pkgName;
            return this;
        }

        @Override
        public P2pClient setPeerFingerPrint(String fingerPrint) {
            this.peerFingerPrint = fingerPrint;
            return this;
        }

        @Override
        public Task<Void> registerReceiver(Device device, Receiver receiver) {
            return withWatch(watch -> {
                watch.setListener(text -> receiver.onReceiveMessage(
                        new Message.Builder().setPayload(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).setMessageType(1).build()));
                return null;
            });
        }

        @Override
        public Task<Void> unregisterReceiver(Receiver receiver) {
            return withWatch(watch -> {
                watch.setListener(null);
                return null;
            });
        }

        @Override
        public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
            return withWatch(watch -> {
                // 0: sent; 140001: the watch could not be reached.
                try {
                    if (message.getType() == 2) {
                        byte[] body = Files.readAllBytes(message.getFile().toPath());
                        watch.sendFile(message.getFile().getName(), body);
                        sendCallback.onSendProgress(100);
                    } else {
                        watch.sendText(new String(message.getData(), java.nio.charset.StandardCharsets.UTF_8));
                    }
                    sendCallback.onSendResult(0);
                } catch (IOException e) {
                    sendCallback.onSendResult(140001);
                }
                return null;
            });
        }

        @Override
        public Task<Integer> getAppVersion(Device device, String targetPkgName) {
            return withWatch(watch -> watch.appVersion);
        }

        /**
         * The callback is never called in this stub; the real kit reports the ping's result
         * through it.
         */
        @Override
        public Task<Void> ping(Device device, PingCallback pingCallback) {
            return withWatch(watch -> null);
        }

        /**
         * Always true in this stub, whatever targetPkgName is; the real kit asks the watch.
         */
        @Override
        public Task<Boolean> isAppInstalled(Device device, String targetPkgName) {
            return withWatch(watch -> Boolean.TRUE);
        }
    }
}
