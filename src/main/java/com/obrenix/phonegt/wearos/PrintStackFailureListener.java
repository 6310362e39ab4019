/*
 * Failure handler for a device-list task: it prints the exception's stack trace, and the stored
 * owner is never consulted.
 */
package com.obrenix.phonegt.wearos;

import com.hihonor.mcs.fitness.wear.task.OnFailureListener;

public final class PrintStackFailureListener implements OnFailureListener {
    public final DeviceListCallback2 owner;

    public PrintStackFailureListener(DeviceListCallback2 deviceListCallback) {
        this.owner = deviceListCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
    }
}
