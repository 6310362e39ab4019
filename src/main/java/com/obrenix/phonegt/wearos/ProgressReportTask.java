/*
 * Posts status for a SyncCounter-based transfer to the owning WearDataSync. type chooses between a
 * fixed notice, the completion check and a line of counts.
 */
package com.obrenix.phonegt.wearos;

import app.pet.sync.SyncCounter;

public final class ProgressReportTask implements Runnable {
    public final int type;
    public final TallarenApiCallback holder;

    public ProgressReportTask(TallarenApiCallback callback, int type) {
        this.type = type;
        this.holder = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Sends a fixed notice string and changes no counter.
            case 0:
                ((WearDataSync) ((SyncCounter) holder.context).owner).progress("手表息屏或退出接受界面了~");
                return;

            case 1:
                SyncCounter counter = (SyncCounter) this.holder.context;
                // Finishes once every file has been answered.
                if (counter.offset >= counter.index) {
                    ((WearDataSync) counter.owner).success("");
                    return;
                }
                return;
            // Reports index as the total, anchor as successes and count as failures. For example,
            // index 5, anchor 3 and count 1 give the counts 5, 3 and 1 in that order.
            default:
                SyncCounter counter2 = (SyncCounter) this.holder.context;
                ((WearDataSync) counter2.owner).progress(String.format("文件资源数:%d。传输成功:%d，失败:%d", new Object[]{Integer.valueOf(counter2.index), Integer.valueOf(((SyncCounter) this.holder.context).anchor), Integer.valueOf(((SyncCounter) this.holder.context).count)}));
                return;
        }
    }
}
