package com.obrenix.phonegt.wearos;

import counters.SyncCounter;

/**
 * Step 1 finishes the sync only after successCount reaches total; otherwise it does nothing.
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
                ((PetSyncService) counter.controller).warning("手表息屏或退出接受界面了~");
                return;
            }
            case 1: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                if (counter.successCount >= counter.total) {
                    new SyncCounter((PetSyncService) counter.controller).finish();
                    return;
                }
                break;
            }
            default: {
                SyncCounter counter = (SyncCounter) this.holder.context;
                String message = String.format("文件资源数:%d。传输成功:%d", counter.total, counter.successCount);
                ((PetSyncService) counter.controller).info(message);
            }
        }
        return;
    }
}
