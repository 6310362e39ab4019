/*
 * On run, sets the owner scene's gift view step to 10 by 10, makes the pet and gift views
 * clickable, and installs an AnimationEndForwarder wrapping this runner.
 */
package com.obrenix.phonegt.scene;

public final class StepAnimRunner  implements Runnable {
    public final FishContestRunnable owner;

    public StepAnimRunner(FishContestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scene.giftView.setStep(10.0f, 10.0f);
        owner.scene.petView.setClickable(true);
        owner.scene.giftView.setClickable(true);
        owner.scene.giftView.setIAnimationEndListener(new AnimationEndForwarder(this));
    }
}
