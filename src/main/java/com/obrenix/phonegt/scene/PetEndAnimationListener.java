/*
 * One-shot end hook for CarpenterScene's pet. Unless the scene is stopped, it makes the pet
 * clickable, sets a 10 by 10 step and two loops for later runs, and then unregisters itself.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetEndAnimationListener implements CustomedPetView.IAnimationEndListener {
    public final CarpenterScene owner;

    public PetEndAnimationListener(CarpenterScene carpenterScene) {
        this.owner = carpenterScene;
    }

    @Override
    public final void onAnimationEnd() {
        CarpenterScene carpenterScene = this.owner;
        if (carpenterScene.stopped) {
            return;
        }
        carpenterScene.petView.setClickable(true);
        // Clearing the listener means later animation ends no longer re-run this reset.
        carpenterScene.petView.setIAnimationEndListener(null);
        carpenterScene.petView.setStep(10.0f, 10.0f);
        carpenterScene.petView.setLoopCount(2);
    }
}
