/*
 * Posts status for a FileSyncState transfer to its controller, in the same three modes as
 * ProgressReportTask but with a fixed total of 11 files.
 */
package com.obrenix.phonegt.wearos;

public final class TransferStatusTask implements Runnable {
    public final int type;
    public final TallarenApiCallback holder;

    public TransferStatusTask(TallarenApiCallback tallarenApiCallback, int type) {
        this.type = type;
        this.holder = tallarenApiCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((FileSyncState) holder.context).controller.progress("手表息屏或退出接受界面了~");
                return;
            case 1:
                FileSyncState fileSyncState = (FileSyncState) this.holder.context;
                // Failures do not count toward the 11, so only successCount can end the transfer
                // here.
                if (fileSyncState.successCount >= 11) {
                    fileSyncState.controller.success("");
                    return;
                }
                return;
            // The total shown is always 11, whatever filePaths holds.
            default:
                ((FileSyncState) holder.context).controller.progress(String.format("文件资源数:%d。传输成功:%d，失败:%d", 11, ((FileSyncState) holder.context).successCount, ((FileSyncState) holder.context).failCount));
        }
    }
}
