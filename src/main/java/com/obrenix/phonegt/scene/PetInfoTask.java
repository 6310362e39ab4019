/*
 * A FishState step that sets the fishing button image to g75 and, if the scene has an
 * infoActivity, resets its click listeners; the image changes even when infoActivity is null.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;


public final class PetInfoTask
extends FishState {
    public final FishingScene owner;

    @Override
    public final void step() {
        FishingScene fishingScene = this.owner;
        fishingScene.fishingButton.setImageResource(R.drawable.g75);
        if (fishingScene.infoActivity == null) return;
        fishingScene.infoActivity.resetClickListeners();
    }

    public PetInfoTask(FishingScene fishingScene) {
        this.owner = fishingScene;
    }
}
