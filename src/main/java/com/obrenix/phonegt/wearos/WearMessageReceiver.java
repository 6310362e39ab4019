/*
 * Receives peer-to-peer wear messages and hands each one to the listener currently set on its
 * WearP2pHelper. It then logs the message type and payload.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;

public final class WearMessageReceiver implements Receiver {
    public final WearP2pHelper session;
    public final int kind;

    public WearMessageReceiver(WearP2pHelper session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void onReceiveMessage(Message message) {
        if (message.getType() != 1) {
            message.getType();
        }

        WearP2pHelper session = this.session;
        // The listener is read from the helper on every delivery, so one set later still takes
        // effect. A null listener means the message is only logged.
        MessageListener listener = session.messageListener;

        if (listener != null)
            listener.onMessage(message);

        Log.d("HuaweiApi","type :" + message.getType());
        // The payload bytes are decoded with the platform default charset.
        Log.d("HuaweiApi","receive :" + new String(message.getData()));
    }
}
