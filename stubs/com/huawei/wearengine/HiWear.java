// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// HiWear hands out clients that work through the Huawei Health app's service. That service does
// not exist on this host, so every call ends as the real engine's does when the service cannot be
// reached: the task fails with WearEngineException 6 (service not connected), on a worker thread.
// No watch is ever reported.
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

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of WearEngine: the auth, device and p2p clients for a context.
 */
public final class HiWear {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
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

        /** No Health service answers a bind on this host, so the task fails with code 6. */
        private <T> Task<T> withService() {
            Task<T> task = new Task<>();
            EXECUTOR.execute(() -> task.setException(new WearEngineException(6)));
            return task;
        }

        @Override
        public Task<List<Device>> getBondedDevices() {
            return withService();
        }

        @Override
        public Task<Boolean> checkPermission(Permission permission) {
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
        public Task<Integer> getAppVersion(Device device, String pkgName) {
            return withService();
        }

        @Override
        public Task<Boolean> isAppInstalled(Device device, String pkgName) {
            return withService();
        }
    }
}
