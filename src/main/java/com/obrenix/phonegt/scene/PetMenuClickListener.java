package com.obrenix.phonegt.scene;

import android.view.View;

import pet.dispatch.AnimationHelper;

/**
 * Starts BattleStep 2 on the rod button when the battle is idle.
 */
public final class PetMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final BattleScene owner;

    public PetMenuClickListener(BattleScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BattleScene battleScene = this.owner;
                AnimationHelper helper = battleScene.sceneState;
                // Only starts when no state is set or the current state is a PetInfoCallback, so a
                // click during another step is ignored; both modes behave the same.
                if (helper == null || (helper instanceof PetInfoCallback)) {
                    AnimationHelper stepHelper = new BattleStep(battleScene, 2);
                    battleScene.sceneState = stepHelper;
                    AnimationHelper.start(stepHelper, battleScene.rodButton);
                }
                return;
            }
            default: {
                BattleScene battleScene2 = this.owner;
                AnimationHelper helper2 = battleScene2.sceneState;
                if (helper2 == null || (helper2 instanceof PetInfoCallback)) {
                    AnimationHelper stepHelper2 = new BattleStep(battleScene2, 2);
                    battleScene2.sceneState = stepHelper2;
                    AnimationHelper.start(stepHelper2, battleScene2.rodButton);
                }
                return;
            }
        }
    }
}
