/*
 * Forwards each send-result code to the given callback when one is present. With a null callback,
 * results are discarded, and progress updates are always ignored.
 */
package com.obrenix.phonegt.wearos;

import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;

public final class SendCallbackAdapter2 implements SendCallback {
    public final TallarenApiCallback listener;

    public SendCallbackAdapter2(TallarenApiCallback tallarenApiCallback) {
        this.listener = tallarenApiCallback;
    }

    @Override
    public final void onSendResult(int i) {
        TallarenApiCallback tallarenApiCallback = this.listener;
        if (tallarenApiCallback != null) {
            tallarenApiCallback.onSendResult(i);
        }
    }

    @Override
    public final void onSendProgress(long progress) {
    }
}
