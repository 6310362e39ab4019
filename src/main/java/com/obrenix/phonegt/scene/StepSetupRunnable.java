/*
 * Reached through a FavorTask, re-arms the car-shop scene: its marriage image walks 10 by 10
 * again, both it and the pet accept clicks, and the image's end goes to PetAnimationEndListener6.
 */
package com.obrenix.phonegt.scene;

public final class StepSetupRunnable implements Runnable {

    public final FavorTask owner;

    public StepSetupRunnable(FavorTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SceneCarShopAnimals ch = owner.owner;

        ch.marriageImage.setStep(10, 10); //一次走10步
        ch.petView.setClickable(true);
        ch.marriageImage.setClickable(true);
        ch.marriageImage.setIAnimationEndListener(new PetAnimationEndListener6(this));
    }
}
