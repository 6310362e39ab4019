/*
 * Pairs a receive callback with the TrackRunnable that expires it, so a timeout reaches the same
 * callback that a result would.
 */
package com.obrenix.phonegt.wearos;

public final class PendingRequest {
    public final ReceiveCallback callback;
    public final TrackRunnable timeoutTask;

    public PendingRequest(ReceiveCallback callback, TrackRunnable timeoutTask) {
        this.callback = callback;
        this.timeoutTask = timeoutTask;
    }
}
