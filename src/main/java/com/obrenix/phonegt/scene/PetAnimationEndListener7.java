/*
 * After the pet's animation ends in a PetWatchScene, makes the pet clickable again, detaches this
 * listener, sets step 10 and loop count 2. It does nothing once the scene has stopped.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetAnimationEndListener7 implements CustomedPetView.IAnimationEndListener {

    public final PetWatchScene scene;

    public PetAnimationEndListener7(PetWatchScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        PetWatchScene scene = this.scene;
        if (scene.stopped) {
            return;
        }
        scene.petView.setClickable(true);
        scene.petView.setIAnimationEndListener(null);
        scene.petView.setStep(10.0f, 10.0f);
        scene.petView.setLoopCount(2);
    }
}
