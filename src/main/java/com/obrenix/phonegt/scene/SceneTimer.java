/*
 * Background loop for the courtyard scene that keeps running until stop is set, and does no work
 * while GoldenMinerFragment.running is true. It never changes views directly; it only posts tasks.
 * Type 0 posts GameTask 24 roughly every 30 ms. The other type posts plant updates through the pet
 * view and GameTask 26 to the UI thread. Its counters, startTime and lastTime, are scene fields
 * rather than thread fields.
 */
package com.obrenix.phonegt.scene;

import android.os.SystemClock;

import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.custom.PlantView;

// 场景：SceneCourtyard (庭院场景) 的心跳检测线程
// 功能：
// Type 0: 每 30ms 在 UI 线程执行一次刷新任务
// 其它: 每 50ms 计时，每秒检查一次植物生长进度；可点击视图不少于 2 个时定期在 UI 线程刷新
public final class SceneTimer extends MyThread {
    public final int type;
    public final SceneCourtyard scene;

    public SceneTimer(SceneCourtyard sceneCourtyard, int i) {
        super();
        this.type = i;
        this.scene = sceneCourtyard;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                while (!stop) {
                    if (!GoldenMinerFragment.running) {
                        this.scene.postToUiThread(new androidx.viewpager2.adapter.GameTask(24, this));
                    }
                    // The sleep runs even while paused, so a paused loop checks again every 30 ms
                    // instead of spinning.
                    SystemClock.sleep(30L);
                }
                break;
            default:
                while (!stop) {
                    if (!GoldenMinerFragment.running) {
                        // startTime serves as an accumulator here. After 20 ticks of 50 ms it
                        // reaches 1000, which runs one plant check and then resets it to 0.
                        this.scene.startTime += 50L;
                        if (this.scene.startTime >= 1000L) {
                            for (int i = 0; i < this.scene.plantViews.size(); ++i) {
                                PlantView plantView = this.scene.plantViews.get(i);
                                Plant plant = plantView.getPlant();
                                // Only plants with status 1 are timed; all others are skipped.
                                if (plant.getStatus() == 1) {
                                    // Whole seconds since passTime, so 45,900 ms gives 45.
                                    int elapsedSeconds = (int) ((System.currentTimeMillis() - plant.getPassTime()) / 1000L);
                                    // With Max_Value 60, an elapsed time of 60 or more posts
                                    // GameTask 25, 31 to 59 posts progress mode 0, and 30 or less
                                    // posts mode 1, because 60 / 2 = 30 and the test is strictly
                                    // greater.
                                    if (elapsedSeconds >= plant.getMax_Value()) {
                                        this.scene.petView.post(new androidx.viewpager2.adapter.GameTask(25, plantView));
                                    } else if (elapsedSeconds > plant.getMax_Value() / 2) {
                                        this.scene.petView.post(new PlantProgressRunnable(plantView, elapsedSeconds, plant, 0));
                                    } else {
                                        this.scene.petView.post(new PlantProgressRunnable(plantView, elapsedSeconds, plant, 1));
                                    }
                                }
                            }
                            this.scene.startTime = 0L;
                        }

                        // lastTime advances only while at least two clickable views exist. This
                        // loop never resets it, so once it reaches 500, GameTask 26 is posted on
                        // every 50 ms tick.
                        if (this.scene.clickableViews.size() >= 2) {
                            this.scene.lastTime += 50L;
                            if (this.scene.lastTime >= 500L) {
                                this.scene.postToUiThread(new androidx.viewpager2.adapter.GameTask(26, this));
                            }
                        }
                    }
                    // Both counters assume each pass takes 50 ms. Slower passes make them count
                    // less than real time.
                    SystemClock.sleep(50L);
                }
                break;
        }
    }
}
