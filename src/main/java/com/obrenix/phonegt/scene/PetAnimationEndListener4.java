/*
 * Runs when the BedRoomScene pet view finishes an animation. Unless the scene has stopped, it
 * re-enables taps on the pet, unregisters itself so it fires only once, and resets the step to 10
 * by 10 and the loop count to 2.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetAnimationEndListener4 implements CustomedPetView.IAnimationEndListener {
    public final BedRoomScene scene;

    public PetAnimationEndListener4(BedRoomScene scene) {
        this.scene = scene;
    }

    @Override // com.obrenix.phonegt.custom.CustomedPetView.IAnimationEndListener
    public final void onAnimationEnd() {
        if (this.scene.stopped) {
            return;
        }
        this.scene.petView.setClickable(true);
        this.scene.petView.setIAnimationEndListener(null);
        this.scene.petView.setStep(10.0f, 10.0f);
        this.scene.petView.setLoopCount(2);
    }
}
