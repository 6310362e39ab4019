/*
 * Wraps the Huawei Wear Engine P2P client so that this phone app can talk to a watch app. init
 * must run first: it stores the context, obtains the P2pClient and calls refreshDevice.
 * refreshDevice flags a version-6 device and, by device type, either configures the peer directly
 * or first asks which watch app is installed. configurePeer fixes the peer package and
 * fingerprint, re-registers the message receiver and checks the peer app version. sendText and
 * sendFile build a Message, send it only to a connected device, and wrap the caller's
 * SendCallback2 in adapters for send, success and failure.
 */
package com.obrenix.phonegt.wearos;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import callback.CodedCallback;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.obrenix.phonegt.util.EventDispatcher;
import pet.dispatch.SceneHandler;
import com.huawei.hmf.tasks.Task;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class WearP2pHelper {
    /**
     * Set on the first init; later init calls only refresh the device.
     */
    public boolean initialized;
    /**
     * Peer package and fingerprint are kept once both are non-empty; otherwise configurePeer fills
     * them from the device type.
     */
    public String peerPkgName;
    public String peerFingerPrint;
    public P2pClient p2pClient;
    public MessageListener messageListener;
    public WearMessageReceiver receiver;
    /**
     * True only when the part of the software version before the first dot is exactly 6.
     */
    public boolean isV6Device;
    public Context context;
    public int retryLimit;

    /**
     * Unregisters through a fresh HiWear client for the stored context; with no context or no
     * receiver, nothing happens.
     */
    public final void stopReceiving() {
        if (this.context != null && this.receiver != null) {
            P2pClient hiWearP2pClient = HiWear.getP2pClient(this.context);
            WearMessageReceiver librec = this.receiver;
            Task task = hiWearP2pClient.unregisterReceiver(librec);
            {
                task.addOnSuccessListener(new CodedCallback(26));
                task.addOnFailureListener(new CodedCallback(25));
            }
        }
    }

    /**
     * Returns without a query when no peer package is known or the device is missing or
     * disconnected; the version result goes to TallarenApiCallback mode 4 and failures go to
     * CodedCallback 22, and both are given the receiver.
     */
    public final void checkAppVersion(Device device, WearMessageReceiver useCallback) {
        {
            var callback = useCallback;
            if (TextUtils.isEmpty(this.peerPkgName)) {
                {
                    return;
                }
            }
            if (device != null && device.isConnected()) {
                String pkgName = this.peerPkgName;
                Task task = this.p2pClient.getAppVersion(device, pkgName);
                {
                    task.addOnSuccessListener(new TallarenApiCallback(4, callback));
                    task.addOnFailureListener(new CodedCallback(22, callback));
                }
            }
        }
    }

    /**
     * p2pClient must already be set by init and device must not be null, since both are used
     * without a check.
     */
    public final void configurePeer(Device currentDevice, boolean isLegacy) {
        var device = currentDevice;
        var isV6 = isLegacy;
        int deviceType = device.getDeviceType();
        // Once both peer fields are non-empty, later calls keep them even if the device type or
        // isLegacy changes; a type other than 0 or 1 leaves empty fields as they are.
        if (TextUtils.isEmpty(this.peerPkgName) || TextUtils.isEmpty(this.peerFingerPrint)) {
            switch (deviceType) {
                case 1: {
                    String WATCH_PACKAGE = "com.obrenix.watch";
                    String WATCH_FINGERPRINT = "YOUR_WATCH_FINGERPRINT";
                    if (isV6) {
                        WATCH_PACKAGE = "com.peggycat.hw_watch";
                        WATCH_FINGERPRINT = "YOUR_HW_WATCH_FINGERPRINT";
                    }

                    this.peerPkgName = WATCH_PACKAGE;
                    this.peerFingerPrint = WATCH_FINGERPRINT;
                    break;
                }
                case 0: {
                    String WAERABLE_PACKAGE = "com.obrenix.watchgt";
                    String WEARABLE_FINGERPRINT = "YOUR_WATCHGT_FINGERPRINT";
                    this.peerPkgName = WAERABLE_PACKAGE;
                    this.peerFingerPrint = WEARABLE_FINGERPRINT;
                    break;
                }
            }
        }

        this.p2pClient.setPeerPkgName(this.peerPkgName);
        this.p2pClient.setPeerFingerPrint(this.peerFingerPrint);
        // The old receiver is unregistered before the receiver field is registered for this
        // device, so repeated calls unregister before registering again.
        if (device.isConnected()) {
            this.stopReceiving();
            P2pClient hiWearP2pClient3 = HiWear.getP2pClient(this.context);
            WearMessageReceiver currentReceiver = this.receiver;
            var registerReceiverTask = hiWearP2pClient3.registerReceiver(device, currentReceiver);
            registerReceiverTask.addOnFailureListener(new CodedCallback(24));
            registerReceiverTask.addOnSuccessListener(new CodedCallback(23));
        }

        // The version check is requested even for a disconnected device; checkAppVersion then
        // returns without a query.
        var messageReceiver = new WearMessageReceiver(this, 1);
        this.checkAppVersion(device, messageReceiver);
    }

    /**
     * Both outcomes go through the same BooleanListenerWrapper; for a missing or disconnected
     * device the callback is never called.
     */
    public final void checkAppInstalled(String useCallback, Device device, BooleanCallback useCallback2) {
        {
            var pkgName = useCallback;
            var callback = useCallback2;
            if (device != null && device.isConnected()) {
                var task = this.p2pClient.isAppInstalled(device, pkgName);

                task.addOnSuccessListener(new BooleanListenerWrapper(callback));
                task.addOnFailureListener(new BooleanListenerWrapper(callback));
            }
        }
    }

    /**
     * A missing file or a disconnected device returns without calling the callback at all.
     */
    public final void sendFile(Device device, String filePathName, SendCallback2 useCallback2) {
        {
            SendCallback2 callback = useCallback2;
            File file = new File(filePathName);
            if (!file.exists()) {
                {
                    return;
                }
            }
            var msgBuilder = new Message.Builder();
            msgBuilder.setPayload(file);
            Message message = msgBuilder.build();
            // The adapter passed to send gets mode 3, the success listener gets 5 and the failure
            // listener gets 4; sendText uses 0, 2 and 1 in the same roles.
            var innerCallback = new WearSendCallbackAdapter(callback, 3);
            if (device.isConnected() && message != null) {
                Task task = this.p2pClient.send(device, message, innerCallback);
                task.addOnSuccessListener(new WearSendCallbackAdapter(callback, 5));
                task.addOnFailureListener(new WearSendCallbackAdapter(callback, 4));
            }
        }
    }

    /**
     * A repeated call keeps the first context and client, logs the repeat and only refreshes the
     * device.
     */
    public final void init(Context context, Device currentDevice) {
        var device = currentDevice;
        if (this.initialized) {
            Log.e("HuaweiApi", "p2pClient already inited");
            this.refreshDevice(device);
            return;
        }
        this.initialized = true;
        this.context = context;
        P2pClient hiWearP2pClient = HiWear.getP2pClient(context);
        this.p2pClient = hiWearP2pClient;
        // The peer fields are pushed as they stand, possibly still empty; configurePeer pushes
        // them again after choosing them.
        this.p2pClient.setPeerPkgName(this.peerPkgName);
        this.p2pClient.setPeerFingerPrint(this.peerFingerPrint);

        this.refreshDevice(device);
    }

    public final void refreshDevice(Device currentDevice) {
        boolean isOK = true;
        {
            Device device = currentDevice;
            if (device == null) {
                return;
            }

            // For example, 6.1.0 sets isV6Device to true; 10.2 gives false because the leading
            // part is 10; an empty version or one with no dot also gives false.
            String versionName = device.getSoftwareVersion();
            if (!TextUtils.isEmpty(versionName)) {
                // 46 is the character code of '.', so idx is the position of the first dot.
                int idx = versionName.indexOf(46);
                if (idx != -1) {
                    isOK = "6".equals(versionName.substring(0, idx));
                } else {
                    isOK = false;
                }
            } else {
                isOK = false;
            }

            this.isV6Device = isOK;
            int deviceType = device.getDeviceType();
            // Type 0 configures the peer directly. Type 1 first checks which of two watch apps is
            // installed, but only when HiWearFlags.legacyFormat is false. Other types do nothing
            // here.
            if (deviceType == 0) {
                this.configurePeer(device, false);
            } else if (deviceType == 1) {
                if (!HiWearFlags.legacyFormat) {
                    WearP2pHelper session = WearSessionHolder.session;
                    session.checkAppInstalled("com.peggycat.hw_watch", device, new EventDispatcher(10, this, device));
                    session.checkAppInstalled("com.obrenix.watch", device, new SceneHandler(this, device, 10, false));
                }
            }
        }
    }

    /**
     * device must be non-null, because isConnected is called on it; the text goes out as UTF-8,
     * and a disconnected device gets no send and no callback.
     */
    public final void sendText(Device device, String callback, SendCallback2 useCallback2) {
        SendCallback2 callback2 = useCallback2;
        Message.Builder builder = new Message.Builder();
        builder.setPayload(callback.getBytes(StandardCharsets.UTF_8));
        Message message = builder.build();
        var innerCallback = new WearSendCallbackAdapter(callback2, 0);
        if (device.isConnected() && message != null) {
            Task task = this.p2pClient.send(device, message, innerCallback);
            task.addOnSuccessListener(new WearSendCallbackAdapter(callback2, 2));
            task.addOnFailureListener(new WearSendCallbackAdapter(callback2, 1));
        }
    }
}
