/*
 * Reports one stage of a ResourceSyncTask run to the task's PetSyncService. Steps 0 to 6 map to
 * fixed warnings, progress lines or success, and any other step prints total and index as
 * progress. Steps 1, 3 and 6 also clear the task's running flag, which is what lets start run
 * again.
 */
package com.obrenix.phonegt.wearos;

public final class SyncStatusRunnable implements Runnable {
    public final ResourceSyncTask task;
    public final int step;

    public SyncStatusRunnable(ResourceSyncTask task, int step) {
        this.task = task;
        this.step = step;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                String message = "手表息屏或退出接受界面了~";
                this.task.controller.warning(message);
                return;
            }
            case 1: {
                ResourceSyncTask task = this.task;
                task.running = false;
                String message = "没有可同步的图片";
                task.controller.warning(message);
                return;
            }
            case 2: {
                String message = "正在检查手表已有资源…";
                this.task.controller.progress(message);
                return;
            }
            case 3: {
                ResourceSyncTask task = this.task;
                task.running = false;
                String message = "检查手表资源失败，请重试";
                task.controller.warning(message);
                return;
            }
            case 4: {
                String message = "您之前已经同步过此资源包到手表~";
                this.task.controller.success(message);
                return;
            }
            case 5: {
                ResourceSyncTask task = this.task;
                // With total 10 and index 3 the text reads 共10张，从第4张开始续传, because the position
                // shown is one-based.
                String formatter = String.format("共%d张，从第%d张开始续传", task.total, task.index + 1);
                this.task.controller.progress(formatter);
                return;
            }
            case 6: {
                ResourceSyncTask task = this.task;
                task.running = false;
                String message = String.format("发送成功:%d，发送失败:%d",
                        task.successCount, this.task.failCount);
                // Success needs successCount to reach requiredCount; otherwise a warning appears
                // only if a failure happened. For example, required 10, 3 sent, 1 failed, total 10
                // and index 3 give 剩余 7 张未传输. If neither condition holds, nothing is reported.
                if (this.task.successCount >= this.task.requiredCount) {
                    this.task.controller.success("");
                } else if (this.task.failCount > 0) {
                    message = "同步失败，剩余 " + (this.task.total - this.task.index) + " 张未传输";
                    this.task.controller.warning(message);
                }
                return;
            }
            default: {
                ResourceSyncTask task = this.task;
                // Step 7, which is posted after each success, lands here: total 10 and index 4
                // print 文件资源数:10。传输成功:4.
                String message = String.format("文件资源数:%d。传输成功:%d", task.total, this.task.index);
                this.task.controller.progress(message);
            }
        }
        return;
    }
}
