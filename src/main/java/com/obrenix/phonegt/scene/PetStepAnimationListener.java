/*
 * Hook on CarShopScene12's pet animation end that hands control to marryImage. It removes itself
 * from petView and sets marryImage to a 10 by 10 step and one loop. It then gives marryImage a
 * GameOverListener built from 5 and this listener.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

import listeners.GameOverListener;

public final class PetStepAnimationListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene12 owner;

    public PetStepAnimationListener(CarShopScene12 carShopScene12) {
        this.owner = carShopScene12;
    }

    @Override
    public final void onAnimationEnd() {
        CarShopScene12 carShopScene12 = this.owner;
        carShopScene12.petView.setIAnimationEndListener(null);
        carShopScene12.marryImage.setStep(10.0f, 10.0f);
        carShopScene12.marryImage.setLoopCount(1);
        carShopScene12.marryImage.setIAnimationEndListener(new GameOverListener(5, this));
    }
}
