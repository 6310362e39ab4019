/*
 * Runs one step of a scripted dialog on a FishingScene that it reaches through the task. Kinds 0
 * to 2 each show a fixed line of dialog as a toast in the scene's container, and any other kind
 * shows the spinner drawable instead.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;

public final class DialogTextRunnable implements Runnable {

    public final TaskRunnable task;
    public final int kind;

    public DialogTextRunnable(TaskRunnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // The kind is fixed at construction, so an instance repeats the same step each time it
        // runs. For example, kind 5 falls to the default branch and shows the spinner.
        switch (this.kind) {
            case 0:
                FishingScene fishingScene = this.task.scene;
                fishingScene.showToast(fishingScene.container, 0, "每次去海边都要坐好久的车，太麻烦了。");
                return;
            case 1:
                FishingScene fishingScene2 = this.task.scene;
                fishingScene2.showToast(fishingScene2.container, 0, "所以我把这个送给你！");
                return;
            case 2:
                FishingScene fishingScene3 = this.task.scene;
                fishingScene3.showToast(fishingScene3.container, 0, "以后想来海边的时候，按一下按钮就到啦！");
                return;
            default:
                FishingScene fishingScene4 = this.task.scene;
                fishingScene4.showSpinner(fishingScene4.container, R.drawable.spinner);
                return;
        }
    }
}
