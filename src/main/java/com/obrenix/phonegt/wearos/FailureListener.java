/*
 * Failure callback for WearKit tasks whose handling depends on kind: 0 logs the exception as an
 * error under the DeviceManager tag, 3 writes it to the debug log, and 1, 2 and any other kind
 * ignore it. DeviceCheckRunnable uses kind 0 for its permission check.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import app.runtime.AppUtils;
import com.hihonor.mcs.fitness.wear.task.OnFailureListener;

public final class FailureListener implements OnFailureListener {
    public final int kind;

    public FailureListener(int paramInt) {
        this.kind = paramInt;
    }

    private final void logException(Exception paramException) {
    }

    private final void ignoreException(Exception paramException) {
    }

    private final void reportException(Exception paramException) {
    }

    @Override
    public final void onFailure(Exception paramException) {
        switch (this.kind) {
            case 0:
                AppUtils.logError("DeviceManager", paramException.toString());
                return;
            case 1:
            case 2:
                break;
            case 3: {
                Log.d("devlog", "onFailure()" + paramException.toString());
                break;
            }
            default:
                return;
        }
    }

    /**
     * The second argument is not kept; only kind affects behavior.
     */
    public FailureListener(int paramInt, Object paramObject) {
        this.kind = paramInt;
    }
}
