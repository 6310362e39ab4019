/*
 * Implements the wear P2P SendCallback; its result callback accepts any status and does nothing
 * with it.
 */
package com.obrenix.phonegt.wearos;

import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;

public final class SendCallbackAdapter implements SendCallback {

    @Override
    public final void onSendProgress(long progress) {
        throw null;
    }

    @Override
    public final void onSendResult(int status) {
    }
}
