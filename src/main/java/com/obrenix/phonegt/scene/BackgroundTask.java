/*
 * Runs one of two jobs for a HarvestTask, picked by taskType in run: reading the visible sprite
 * key into the owner and mapping it to a pending value, or stepping through four timed dialog
 * posts. The dialog path sleeps between posts, so it blocks whichever thread calls run.
 */
package com.obrenix.phonegt.scene;

import android.text.TextUtils;

import ui.animation.SpriteManager;

public final class BackgroundTask implements Runnable {
    public final int taskType;
    public final HarvestTask owner;

    public BackgroundTask(HarvestTask harvestTask, int taskType) {
        this.taskType = taskType;
        this.owner = harvestTask;
    }

    /**
     * Posts SeaDialogTask steps 0 to 3 at 1500 ms gaps, about 6 s in all. If a sleep throws, the
     * later steps are skipped, but the finally block still posts StubTask(3).
     */
    private void showDialogSequence() {
        try {
            this.owner.sleepChecked(1500);
            this.owner.postToUiThread(new SeaDialogTask(this, 0));
            this.owner.sleepChecked(1500);
            this.owner.postToUiThread(new SeaDialogTask(this, 1));
            this.owner.sleepChecked(1500);
            this.owner.postToUiThread(new SeaDialogTask(this, 2));
            this.owner.sleepChecked(1500);
            this.owner.postToUiThread(new SeaDialogTask(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.owner.postToUiThread(new StubTask(3));
        }
    }

    /**
     * Nothing happens when SpriteManager.instance is null. The key is stored on the owner even
     * when it is empty, and keys other than the three listed leave pendingValue as it was.
     */
    private void updateSpriteId() {
        SpriteManager spriteManager = SpriteManager.instance;
        if (spriteManager != null) {
            spriteManager.update(this.owner.overlayLayout, 3);
            this.owner.imageKey = spriteManager.getVisibleKey();
            String visibleKey = this.owner.imageKey;
            if (!TextUtils.isEmpty(visibleKey)) {
                switch (visibleKey) {
                    case "miemie":
                        this.owner.pendingValue = 10017;
                        break;
                    case "milo":
                        this.owner.pendingValue = 10013;
                        break;
                    case "tunzi":
                        this.owner.pendingValue = 10016;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                updateSpriteId();
                return;
            default:
                showDialogSequence();
                return;
        }
    }
}
