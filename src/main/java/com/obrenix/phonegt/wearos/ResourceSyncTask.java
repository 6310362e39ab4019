/*
 * Sends one folder of images to the connected watch, one file at a time. start resets the counters
 * and hands a folder name to a ThreadTask on the shared pool. sendNext sends files[index], and
 * onItemResult either counts a success and calls sendNext again, or counts a failure and ends the
 * run. The sending flag lets only the first result per send move the run on. Each status change is
 * posted to AppExecutor as a SyncStatusRunnable step, which reports to the PetSyncService and
 * clears running when a run ends.
 */
package com.obrenix.phonegt.wearos;

import android.os.Handler;

import com.huawei.wearengine.device.Device;
import color.appearance.ThreadTask;
import app.runtime.AppExecutor;
import app.runtime.ThreadPools;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResourceSyncTask {
    public final PetSyncService controller;

    /**
     * Set by start and cleared by SyncStatusRunnable steps 1, 3 and 6; it is volatile because
     * different posted tasks write and read it.
     */
    public volatile boolean running;
    public int total;
    /**
     * index is the next entry of files to send and moves only on a success, so after a failure it
     * still points at the failed file; total bounds it.
     */
    public int index;
    public int requiredCount;
    public int failCount;
    public int successCount;
    public File[] files;
    public final AtomicBoolean sending = new AtomicBoolean(false);

    public ResourceSyncTask(PetSyncService controller) {
        this.controller = controller;
        this.running = false;
        this.total = 0;
        this.index = 0;
        this.requiredCount = 0;
        this.failCount = 0;
        this.successCount = 0;
        File[] files = null;
        this.files = files;
    }

    public final void onItemResult(int code, Exception ex) {
        // 丢弃迟到或重复的回调：只有第一个回调继续推进
        if (!sending.compareAndSet(true, false)) {
            return;
        }

        // A callback that arrives after the last file is dropped; the compareAndSet above has
        // already cleared sending.
        if (this.index >= this.total) {
            return;
        }

        // 207 counts as a success: the index moves on, step 7 posts a progress line with total and
        // index, and then the next file is sent.
        if (code == 207) {
            successCount = successCount + 1;
            this.index++;

            {
                int msg = 7;
                {
                    SyncStatusRunnable progressTask = new SyncStatusRunnable(this, msg);
                    AppExecutor.post(progressTask);
                }
            }

            this.sendNext();
            return;
        }

        // On failure the index stays put and step 6 ends the run, so its remaining count includes
        // the failed file: total 10 with index 3 reports 7 left.
        this.failCount++;
        if (ex != null) {
            String exceptionMsg = ex.getMessage();
        }

        // Code 1990140001 posts the step 0 warning at most once per run, because start resets
        // connected to false and the first such failure sets it to true.
        if (code == 1990140001) {
            PetSyncService petSyncService = this.controller;
            if (!petSyncService.connected) {
                petSyncService.connected = true;
                int warningStep = 0;
                SyncStatusRunnable warningTask = new SyncStatusRunnable(this, warningStep);
                AppExecutor.post(warningTask);
            }
        }

        {
            int msg = 6;
            {
                SyncStatusRunnable resultTask = new SyncStatusRunnable(this, msg);
                AppExecutor.post(resultTask);
            }
        }

        return;
    }

    /**
     * param picks the image folder: 6 gives gtimg_100041, 5 gives gtimg_100010 and any other value
     * gives gtimg_100007; the folder goes to a ThreadTask on the shared pool.
     */
    public final void start(int param) {
        if (this.running) {
            return;
        }

        // Only running guards this instance; a fresh ResourceSyncTask starts with it false and is
        // not blocked by another instance's run.
        this.running = true;
        this.total = 0;
        this.index = 0;
        this.requiredCount = 0;
        this.failCount = 0;
        this.successCount = 0;
        this.files = null;

        {
            PetSyncService petSyncService = this.controller;
            {
                petSyncService.connected = false;
                String subDir = param == 6 ? "gtimg_100041" : param == 5 ? "gtimg_100010" : "gtimg_100007";
                Handler mainHandler = AppExecutor.mainHandler;
                {
                    ThreadTask countTask = new ThreadTask(1, this, subDir);
                    ThreadPools.pools.execute(countTask);
                }
            }
        }
    }

    public final void sendNext() {
        if (this.index >= this.total) {
            SyncStatusRunnable resultTask = new SyncStatusRunnable(ResourceSyncTask.this, 6);
            AppExecutor.post(resultTask);
            return;
        }

        Device device = DeviceState.session.getConnectedDevice();
        // With no connected device, every unsent file counts as failed: total 10, index 4 and 1
        // earlier failure give failCount 7.
        if (device == null) {
            int previousFails = this.failCount;
            this.failCount = this.total - this.index + previousFails;

            {
                int resultStep = 6;
                {
                    SyncStatusRunnable resultTask = new SyncStatusRunnable(this, resultStep);
                    AppExecutor.post(resultTask);
                }
            }
            return;
        }

        // 发送前宣告占用；由 onItemResult 消费后释放，迟到的重复回调会被 compareAndSet 丢弃
        sending.set(true);
        try {
            File[] files = this.files;
            File currentFile = files[index];
            String path = currentFile.getAbsolutePath();
            {
                TallarenApiCallback success = new TallarenApiCallback(8, this);
                WearSessionHolder.session.sendFile(device, path, success);
            }
        } catch (Exception ex) {
            // A null files array or an index past its end throws here and is reported as code -1;
            // since sending was just set, that call takes the failure path.
            ex.printStackTrace();
            // 发送过程中直接抛异常时也进入统一回调
            onItemResult(-1, ex);
        }
    }
}
