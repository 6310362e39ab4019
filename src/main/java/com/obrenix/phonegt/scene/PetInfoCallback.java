package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.setting.PetInfoActivity;

import pet.dispatch.AnimationHelper;

public final class PetInfoCallback extends AnimationHelper {
    public final RiverScene owner;

    public PetInfoCallback(RiverScene sceneFishing) {
        this.owner = sceneFishing;
    }

    /**
     * When fishing ends the rod image is reset; the info screen is refreshed only if it is open.
     */
    @Override
    public final void onComplete() {
        RiverScene fishing = this.owner;
        fishing.rodButton.setImageResource(R.drawable.fish_rod);
        PetInfoActivity petInfoActivity = fishing.petInfoActivity;
        if (petInfoActivity != null) {
            petInfoActivity.refreshPetInfo();
        }
    }
}
