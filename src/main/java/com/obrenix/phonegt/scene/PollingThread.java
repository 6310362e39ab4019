/*
 * Polls every 30 ms until the inherited stop flag is set. On each tick while
 * GoldenMinerFragment.running is false, it posts a UI task to the courtyard scene.
 */
package com.obrenix.phonegt.scene;

import android.os.SystemClock;

import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.custom.MyThread;

public final class PollingThread extends MyThread {
    public final int mode;
    public final CourtyardScene owner;

    public PollingThread(CourtyardScene courtyardScene, int mode) {
        super();
        this.mode = mode;
        this.owner = courtyardScene;
    }

    @Override
    public final void run() {
        // Mode 0 posts GameTask kind 28, and any other mode posts SceneActionTask kind 1. While
        // running is true the loop still sleeps but posts nothing; otherwise it posts roughly 33
        // times a second.
        switch (this.mode) {
            case 0:
                while (!this.stop) {
                    if (!GoldenMinerFragment.running) {
                        this.owner.postToUiThread(new androidx.viewpager2.adapter.GameTask(28, this));
                    }
                    SystemClock.sleep(30L);
                }
                return;
            default:
                while (!this.stop) {
                    if (!GoldenMinerFragment.running) {
                        this.owner.postToUiThread(new SceneActionTask(1, this));
                    }
                    SystemClock.sleep(30L);
                }
                return;
        }
    }
}
