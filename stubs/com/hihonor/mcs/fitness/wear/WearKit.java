// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// WearKit hands out clients that work through the Honor Health app's service. That app and its
// service do not exist on this host, so every call ends as the real kit's does when the service
// cannot be reached: the task fails with WearKitException 6 (service not connected). No watch is
// ever reported.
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

import java.util.List;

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

    /**
     * One client for all three interfaces: each call first needs the Health app's service.
     */
    private static final class HealthClient implements AuthClient, DeviceClient, P2pClient {
        private final Context context;
        private String peerPkgName;
        private String peerFingerPrint;

        HealthClient(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * Every call needs the Health app's service first. With the app missing, or with no
         * service answering a bind (always, on this host), the task fails with code 6.
         */
        private <T> Task<T> withService() {
            return Tasks.call(() -> {
                throw new WearKitException(6);
            });
        }

        @Override
        public Task<Boolean> checkPermission(Permission permission) {
            return withService();
        }

        @Override
        public Task<Void> requestPermissions(AuthCallback callback, Permission... permissions) {
            return withService();
        }

        @Override
        public Task<List<Device>> getBondedDevices() {
            return withService();
        }

        @Override
        public Task<List<Device>> getCommonDevice() {
            return withService();
        }

        @Override
        public Task<Boolean> hasAvailableDevices() {
            return withService();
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
            return withService();
        }

        @Override
        public Task<Void> unregisterReceiver(Receiver receiver) {
            return withService();
        }

        @Override
        public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
            return withService();
        }

        @Override
        public Task<Integer> getAppVersion(Device device, String targetPkgName) {
            return withService();
        }

        @Override
        public Task<Void> ping(Device device, PingCallback pingCallback) {
            return withService();
        }

        @Override
        public Task<Boolean> isAppInstalled(Device device, String targetPkgName) {
            return withService();
        }
    }
}
