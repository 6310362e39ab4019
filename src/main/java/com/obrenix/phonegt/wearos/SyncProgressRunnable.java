package com.obrenix.phonegt.wearos;

import counters.SyncCounter;

/**
 * Step 1 finishes the sync once doneCount reaches successCount; any other step besides 0 reports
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
                PetSyncService ctx = (PetSyncService) counter.controller;
                ctx.warning("手表息屏或退出接受界面了~");
                return;
            }
            case 1: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                int doneCount = counter.doneCount;
                int successCount = counter.successCount;
                if (doneCount >= successCount) {
                    PetSyncService ctx = (PetSyncService) counter.controller;
                    ctx.done("");
                }
                break;
            }
            default: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                // The labels are paired with successCount, doneCount and failCount, in that order.
                String message = String.format("文件资源数:%d。传输成功:%d，失败:%d", counter.successCount,
                        ((SyncCounter)this.holder.context).doneCount, ((SyncCounter)this.holder.context).failCount);
                ((PetSyncService) counter.controller).info(message);
                return;
            }
        }
        return;
    }
}
