/*
 * Runnable for RiverScene, reached through a DispatchRunnable whose target is a DelayedAction
 * holding the scene. Index 0 records in the database that the player owns the fishing rod and
 * shows a message. Any other index shows a spinner image on the scene root. Both branches do
 * nothing once the scene is stopped.
 */
package com.obrenix.phonegt.scene;

import app.task.DelayedAction;
import app.task.DispatchRunnable;

import com.obrenix.phonegt.db.GameDBManager;

public final class FishingRodRunnable implements Runnable {
    public final int index;
    public final DispatchRunnable holder;

    public FishingRodRunnable(DispatchRunnable dispatchRunnable, int index) {
        this.index = index;
        this.holder = dispatchRunnable;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                // Both casts require holder.target to be a DelayedAction whose scene is a
                // RiverScene; any other type throws ClassCastException.
                DelayedAction delayedAction = (DelayedAction) this.holder.target;
                // The stopped check keeps a task that runs late from writing the rod flag or
                // touching views after the scene has been left.
                if (!((RiverScene) delayedAction.scene).stopped) {
                    GameDBManager.getInstance().setFishingRod(true);
                    ((RiverScene) delayedAction.scene).showMessage("这鱼竿送你了~");
                    return;
                }
                return;
            default:
                RiverScene battleScene = (RiverScene) ((DelayedAction) this.holder.target).scene;
                if (!battleScene.stopped) {
                    battleScene.showSpinner(battleScene.sceneRoot, 2131231460);
                    return;
                }
                return;
        }
    }
}
