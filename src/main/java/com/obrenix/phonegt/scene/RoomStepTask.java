/*
 * Runs one step of the CarShopScene13 room sequence, chosen by the step value fixed at
 * construction. Steps 0, 2 and 3 show floating text, and step 0 also schedules two follow-up
 * MessageRunnables. Step 1 posts four TutorialHintTasks to AppExecutor, with a delayThenCheck call
 * before each. Any other value gives the room back its navigation buttons and banner.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.runtime.AppExecutor;

public final class RoomStepTask implements Runnable {
    public final int step;
    public final CarShopScene13 room;

    public RoomStepTask(CarShopScene13 room, int step) {
        this.step = step;
        this.room = room;
    }

    @Override
    public final void run() {
        // Any step outside 0–3 falls to default; for example, step 4 re-enables navigation.
        switch (step) {
            case 0: {
                CarShopScene13 room = this.room;
                room.showFloatingText("刚好放进去了！");
                // Both follow-ups are scheduled now with offsets from the current time, so the
                // second fires 1500 ms after the first, not 3000 ms after it.
                room.postDelayed(new MessageRunnable(this, 0), 1500L);
                room.postDelayed(new MessageRunnable(this, 1), 3000L);
                break;
            }
            case 1: {
                CarShopScene13 room = this.room;
                try {
                    // The first hint is preceded by delayThenCheck with 500 and each later one by
                    // 1500. An exception at any point skips the hints not yet posted and is only
                    // printed.
                    CarShopScene13.delayThenCheck(room, 500);
                    AppExecutor.post(new TutorialHintTask(this, 0));
                    CarShopScene13.delayThenCheck(room, 1500);
                    AppExecutor.post(new TutorialHintTask(this, 1));
                    CarShopScene13.delayThenCheck(room, 1500);
                    AppExecutor.post(new TutorialHintTask(this, 2));
                    CarShopScene13.delayThenCheck(room, 1500);
                    AppExecutor.post(new TutorialHintTask(this, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 2: {
                CarShopScene13 room = this.room;
                room.showFloatingText("这里好像有出口！");
                break;
            }
            case 3: {
                CarShopScene13 room = this.room;
                room.showFloatingText("门锁了");
                break;
            }
            default: {
                CarShopScene13 room = this.room;
                // The controls return only while the room is not stopped, so a sequence that ends
                // after the stop leaves them disabled.
                if (!room.stopped) {
                    room.nextButton.setEnabled(true);
                    room.prevButton.setEnabled(true);
                    room.bannerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
