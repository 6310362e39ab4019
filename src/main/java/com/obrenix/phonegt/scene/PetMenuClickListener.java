/*
 * Keeps fish states in a RiverScene from overlapping when the rod is clicked. Both modes behave
 * the same way. If the scene has no state, or holds PetInfoCallback (the state FishCallback sets
 * after a fish escapes), a new PetAnimationTask 2 is stored and started on the rod button; any
 * other state ignores the click.
 */
package com.obrenix.phonegt.scene;

import android.view.View;


/**
 * Starts PetAnimationTask 2 on the rod button when the battle is idle.
 */
public final class PetMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final RiverScene owner;

    public PetMenuClickListener(RiverScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RiverScene battleScene = this.owner;
                FishState helper = battleScene.sceneState;
                // A state still in progress, such as PetAnimationTask 1 set by
                // FishCallback.catFish, blocks a new start, so repeated clicks cannot replace it.
                if (helper == null || (helper instanceof PetInfoCallback)) {
                    FishState stepHelper = new PetAnimationTask(battleScene, 2);
                    battleScene.sceneState = stepHelper;
                    FishState.start(stepHelper, battleScene.rodButton);
                }
                return;
            }
            default: {
                RiverScene battleScene2 = this.owner;
                FishState helper2 = battleScene2.sceneState;
                if (helper2 == null || (helper2 instanceof PetInfoCallback)) {
                    FishState stepHelper2 = new PetAnimationTask(battleScene2, 2);
                    battleScene2.sceneState = stepHelper2;
                    FishState.start(stepHelper2, battleScene2.rodButton);
                }
                return;
            }
        }
    }
}
