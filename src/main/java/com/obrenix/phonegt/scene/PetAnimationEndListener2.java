/*
 * Once the courtyard pet's animation ends, makes the pet view clickable again and removes this end
 * listener from it, so the callback fires only once per registration.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetAnimationEndListener2
        implements CustomedPetView.IAnimationEndListener {
    public final CourtyardPetScene scene;

    public PetAnimationEndListener2(CourtyardPetScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        CustomedPetView customedPetView = this.scene.petView;
        customedPetView.setClickable(true);
        customedPetView.setIAnimationEndListener(null);
    }
}
