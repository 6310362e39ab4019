/*
 * Runs one step of an outing sequence on the StairPlaceScene2 behind the owning ShopEventTask.
 * Stage 0 bounces the marriage image with -60, starts the pet and shows a message. Stage 1 swings
 * the marriage image and the pet sideways together. Stage 2 restarts the pet, stage 3 shows a stat
 * increase, and any other stage resets the pet's step and makes it clickable again.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class PetMoveTask implements Runnable {
    public final ShopEventTask owner;
    public final int stage;
    
    public PetMoveTask(ShopEventTask owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final ShopEventTask owner = this.owner;
        switch (this.stage) {
            case 0: {
                StairPlaceScene2.bounceMarriageImage(owner.owner, -60, false);
                owner.owner.petView.startAnimation();
                final StairPlaceScene2 scene = owner.owner;
                scene.showMessage(scene.container, "Yoo!出去玩咯~");
                return;
            }
            case 1: {
                final int clickCounter = AppUtils.clickCounter;
                // Both views go from 0 to -clickCounter and back to 0; a clickCounter of 50 moves
                // them 50 px left and returns them.
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(owner.owner.marriageImage, "translationX", new float[] { 0.0f, (float)(-clickCounter), 0.0f });
                ofFloat.setDuration(2000L);
                final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(owner.owner.petView, "translationX", new float[] { 0.0f, (float)(-clickCounter), 0.0f });
                final AnimatorSet setDuration = FragmentUtils.withDuration(ofFloat2, 2000L);
                // playTogether starts both animators at once, so the image and the pet move in
                // step.
                setDuration.playTogether(ofFloat, ofFloat2);
                setDuration.start();
                return;
            }
            case 2: {
                owner.owner.petView.setStep(10.0f, 10.0f);
                owner.owner.petView.startAnimation();
                return;
            }
            case 3: {
                owner.owner.showStatIncrease(1, 5);
                return;
            }
            default: {
                owner.owner.petView.setStep(10.0f, 10.0f);
                // Only the default stage makes the pet clickable again.
                owner.owner.petView.setClickable(true);
                return;
            }
        }
    }
}
