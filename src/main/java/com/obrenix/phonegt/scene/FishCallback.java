/*
 * Receives the outcome of a fishing attempt from FishView for the RiverScene behind the owning
 * click listener. Both outcomes hide the fishing view, store a new FishState in the scene and
 * start it on the rod button. A catch vibrates, while an escape uses PetInfoCallback, shows a
 * message and releases the shared cache.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

public final class FishCallback implements FishView.ICallBack {
    public final FishShowClickListener owner;

    public FishCallback(FishShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void catFish() {
        RiverScene scene = this.owner.holder;
        scene.fishingView.hideView();
        AppUtils.vibrate2();
        // A catch moves to PetAnimationTask 1.
        FishState state = new PetAnimationTask(scene, 1);
        scene.sceneState = state;
        FishState.start(state, scene.rodButton);
    }

    @Override
    public final void fishRun() {
        RiverScene scene = this.owner.holder;
        scene.fishingView.hideView();
        FishState state = new PetInfoCallback(scene);
        scene.sceneState = state;
        FishState.start(state, scene.rodButton);
        scene.showMessage(scene.sceneRoot, "鱼跑了~");
        PetGameUtils.cache.release();
    }
}
