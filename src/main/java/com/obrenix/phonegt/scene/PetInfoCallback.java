package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.setting.PetInfoActivity;


public final class PetInfoCallback extends FishState {
    public final RiverScene owner;

    public PetInfoCallback(RiverScene sceneFishing) {
        this.owner = sceneFishing;
    }

    /**
     * When fishing ends the rod image is reset; the info screen, if open, gets its buttons back.
     */
    @Override
    public final void step() {
        RiverScene fishing = this.owner;
        fishing.rodButton.setImageResource(R.drawable.fish_rod);
        PetInfoActivity petInfoActivity = fishing.petInfoActivity;
        if (petInfoActivity != null) {
            petInfoActivity.resetClickListeners();
        }
    }
}
