package com.obrenix.phonegt.scene;

import android.view.View;

/**
 * Mode 0 shows "WOW!"; any other mode hides the slid-in info and moves the room to its confirm step.
 */
public final class MessageRunnable implements Runnable {

    public final int mode;

    public final RoomStepTask task;

    public MessageRunnable(RoomStepTask task, int ap) {
        this.mode = ap;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                task.room.showFloatingText("WOW！");
                return;
            default:
                // 隐藏消息
                RoomStepTask messagePlan2 = task;
                messagePlan2.room.infoButton.setVisibility(View.INVISIBLE);
                messagePlan2.room.showStepTwo();
                return;
        }
    }

}
