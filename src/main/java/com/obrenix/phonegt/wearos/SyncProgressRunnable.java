/*
 * Same layout as SyncCountRunnable: a TallarenApiCallback whose context is a SyncCounter owned by
 * a PetSyncService, and a step that chooses the action. Here step 1 compares offset with index
 * rather than count, and the progress text carries three numbers.
 */
package com.obrenix.phonegt.wearos;

import app.pet.sync.SyncCounter;

/**
 * Step 1 finishes the sync once every file has been answered; any other step besides 0 reports
 * the counts.
 */
public final class SyncProgressRunnable implements Runnable {
    public final TallarenApiCallback holder;
    public final int step;

    public SyncProgressRunnable(TallarenApiCallback holder, int step) {
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                PetSyncService ctx = (PetSyncService) counter.owner;
                ctx.warning("手表息屏或退出接受界面了~");
                return;
            }
            case 1: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                int doneCount = counter.offset;
                int successCount = counter.index;
                // Offset 3 with index 3 reports success and offset 2 does nothing; two zeros
                // report success at once.
                if (doneCount >= successCount) {
                    PetSyncService ctx = (PetSyncService) counter.owner;
                    ctx.success("");
                }
                break;
            }
            default: {
                // The format fills its three slots with index, anchor and count, in that order.
                SyncCounter counter = (SyncCounter) this.holder.context;
                // The labels are paired with the file count, the successes and the failures.
                String message = String.format("文件资源数:%d。传输成功:%d，失败:%d", counter.index,
                        ((SyncCounter)this.holder.context).anchor, ((SyncCounter)this.holder.context).count);
                ((PetSyncService) counter.owner).progress(message);
                return;
            }
        }
        return;
    }
}
