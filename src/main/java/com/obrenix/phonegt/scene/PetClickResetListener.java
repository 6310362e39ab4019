/*
 * When the pet animation ends in a running stair scene, makes the pet clickable again, drops its
 * end listener and sets it to walk 10 by 10 for two loops.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetClickResetListener implements CustomedPetView.IAnimationEndListener {

    public final StairPlaceScene2 owner;

    public PetClickResetListener(StairPlaceScene2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // Once the scene has stopped, its views may belong to an exited screen.
        if (owner.stopped)
            return;

        owner.petView.setClickable(true);
        owner.petView.setIAnimationEndListener(null);
        owner.petView.setStep(10, 10); //一次走10步
        owner.petView.setLoopCount(2);
    }
}
