/*
 * Sends messages and queries to a connected watch through the peer-to-peer client, and holds the
 * state its receiver reads. Text goes out as message type 1 and files as type 2, the same types
 * the receiver's two branches handle. Each operation silently does nothing when the device is null
 * or not connected. p2pClient must be assigned before any call reaches a connected device.
 */
package com.obrenix.phonegt.wearos;

import android.text.TextUtils;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.obrenix.phonegt.PetApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;

import callback.CodedCallback;

public final class WearEngineClient {
    /**
     * The receiver reads this on every incoming message. While it is null, incoming messages are
     * only logged.
     */
    public TallarenApiCallback callback;
    public PetApplication application;
    public boolean ready;
    public MessageReceiver2 receiver;
    public int retryCount;
    public String watchPackage;
    public String targetPackage;
    public P2pClient p2pClient;

    /**
     * Returns without invoking the callback when no target package is set, which is how the shared
     * client starts.
     */
    public final void checkAppVersion(Device device, CodedCallback codedCallback) {
        if (TextUtils.isEmpty(this.targetPackage)) {
            return;
        }
        if (device != null && device.isConnected()) {
            this.p2pClient.getAppVersion(device, this.targetPackage).addOnSuccessListener(new SuccessListener(1, codedCallback)).addOnFailureListener(new FailureListener(4, codedCallback));
        }
    }

    /**
     * A missing file returns without notice. Otherwise the callback gets send-result codes through
     * the adapter and the task outcome through the listeners.
     */
    public final void sendFile(Device device, String filePath, TallarenApiCallback callback) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Message.Builder builder = new Message.Builder();
        builder.setPayload(file);
        builder.setMessageType(2);
        Message message = builder.build();
        SendCallbackAdapter2 callbackAdapter = new SendCallbackAdapter2(callback);
        if (device != null && device.isConnected() && message != null) {
            this.p2pClient.send(device, message, callbackAdapter).addOnSuccessListener(new WearTaskSuccessListener(callback)).addOnFailureListener(new FailureListener(2, callback));
        }
    }

    /**
     * Text is sent as UTF-8 bytes. No caller callback is involved, so the send outcome is reported
     * only to the fixed listeners.
     */
    public final void sendText(Device device, String content) {
        Message.Builder builder = new Message.Builder();
        builder.setPayload(content.getBytes(StandardCharsets.UTF_8));
        builder.setMessageType(1);
        Message message = builder.build();
        SendCallbackAdapter callbackAdapter = new SendCallbackAdapter();
        if (device != null && device.isConnected() && message != null) {
            this.p2pClient.send(device, message, callbackAdapter).addOnSuccessListener(new WearTaskSuccessListener(0)).addOnFailureListener(new FailureListener(1));
        }
    }
}
