/*
 * Starts a fresh ResourceSyncTask for one of three image folders, picked by step; because each run
 * builds a new task, the running guard in start never blocks these calls.
 */
package com.obrenix.phonegt.wearos;

public final class SyncStepRunnable implements Runnable {
    public final PetSyncService controller;
    public final int step;

    public SyncStepRunnable(PetSyncService callback, int step) {
        this.step = step;
        this.controller = callback;
    }

    @Override
    public final void run() {
        // Step 0 passes 4 (gtimg_100007), step 1 passes 5 (gtimg_100010) and any other step passes
        // 6 (gtimg_100041).
        switch (this.step) {
            case 0: {
                ResourceSyncTask task = new ResourceSyncTask(this.controller);
                task.start(4);
                return;
            }
            case 1: {
                ResourceSyncTask task = new ResourceSyncTask(this.controller);
                task.start(5);
                return;
            }
            default: {
                ResourceSyncTask task = new ResourceSyncTask(this.controller);
                task.start(6);
            }
        }
    }
}
