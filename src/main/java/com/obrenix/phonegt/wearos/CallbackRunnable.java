/*
 * Delivers a stored success flag to a PendingRequest's callback when run, so the result reaches
 * that callback on whichever thread executes this task.
 */
package com.obrenix.phonegt.wearos;

public final class CallbackRunnable implements Runnable {
    public final PendingRequest pending;
    public final boolean success;
    public CallbackRunnable(PendingRequest pending, boolean success) {
        this.pending = pending;
        this.success = success;
    }

    @Override public final void run() {
        this.pending.callback.onReceiveResult(this.success);
    }
}
