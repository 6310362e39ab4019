/*
 * Restores taps on the eating scene's pet and food views when run, resetting the food view's step
 * to 10 by 10 and attaching a BubbleEndListener for its next animation end.
 */
package com.obrenix.phonegt.scene;

public final class EnableClickRunnable implements Runnable {

    public final SceneTimerTask owner;

    public EnableClickRunnable(final SceneTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EatFoodScene owner = this.owner.scene;
        owner.foodView.setStep(10.0f, 10.0f);
        owner.petView.setClickable(true);
        owner.foodView.setClickable(true);
        owner.foodView.setIAnimationEndListener(new BubbleEndListener(this));
    }
}
