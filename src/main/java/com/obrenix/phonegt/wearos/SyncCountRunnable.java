/*
 * Runnable built from a TallarenApiCallback whose context is a SyncCounter owned by a
 * PetSyncService, with a step that picks one action. Step 0 shows the screen-off warning, step 1
 * compares offset with count, and any other step reports count and index as progress.
 */
package com.obrenix.phonegt.wearos;

import app.pet.sync.SyncCounter;

/**
 * Step 1 finishes the sync only after every file has been answered; otherwise it does nothing.
 */
public final class SyncCountRunnable implements Runnable {
    public final TallarenApiCallback holder;
    public final int step;

    public SyncCountRunnable(TallarenApiCallback holder, int step) {
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                ((PetSyncService) counter.owner).warning("手表息屏或退出接受界面了~");
                return;
            }
            case 1: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                // With count 5, an offset of 5 finishes the sync, while an offset of 4 does
                // nothing and waits for later answers.
                if (counter.offset >= counter.count) {
                    // Every game-data file has been answered: the sync is done.
                    ((PetSyncService) counter.owner).success("");
                    return;
                }
                break;
            }
            default: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                String message = String.format("文件资源数:%d。传输成功:%d", counter.count, counter.index);
                ((PetSyncService) counter.owner).progress(message);
            }
        }
        return;
    }
}
