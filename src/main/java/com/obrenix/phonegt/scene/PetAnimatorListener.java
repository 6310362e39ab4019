/*
 * Listens for the end of WorkScene pet animations and keeps them cycling while the scene's stopped
 * flag is false. Mode 0 hands control back to the scene's startPetBounce. Any other mode replaces
 * animatorSet with a new sequence and attaches a mode 0 listener, so the end of that sequence
 * again leads to startPetBounce.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class PetAnimatorListener
implements Animator.AnimatorListener {
    public final WorkScene owner;
    public final int mode;

    private void ignoreEventA(Animator animator) {
    }

    private void ignoreEventB(Animator animator) {
    }

    private void ignoreEventC(Animator animator) {
    }

    private void ignoreEventD(Animator animator) {
    }

    private void ignoreEventE(Animator animator) {
    }

    private void ignoreEventF(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        WorkScene workScene = this.owner;
        switch (this.mode) {
            case 0: {
                if (workScene.stopped) return;
                workScene.startPetBounce();
                break;
            }
            default: {
                if (workScene.stopped) return;
                // Cancelling also delivers onAnimationEnd to the old set's listeners, so any
                // chained listener there runs before the field is replaced. Without the cancel,
                // two sets could move the pet at once.
                if (workScene.animatorSet != null && workScene.animatorSet.isRunning()) {
                    workScene.animatorSet.cancel();
                }
                // A hop 30 dp up and back in 400 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(workScene.petImage, "translationY", new float[]{0.0f, AppUtils.dpToPx(-30.0f), 0.0f});
                objectAnimator.setDuration(400L);
                objectAnimator.setRepeatMode(1);
                // Moves the pet's x to 50 dp.
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(workScene.petImage, "x", new float[]{AppUtils.dpToPx(50.0f)});
                workScene.animatorSet = FragmentUtils.withDuration(objectAnimator2, 1000L);
                // The sequence waits one second, runs the move and then the hop, and its end
                // returns to startPetBounce through the mode 0 listener.
                workScene.animatorSet.setStartDelay(1000L);
                workScene.animatorSet.playSequentially(objectAnimator2, objectAnimator);
                workScene.animatorSet.addListener(new PetAnimatorListener(workScene, 0));
                workScene.animatorSet.start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public PetAnimatorListener(WorkScene workScene, int n) {
        this.mode = n;
        this.owner = workScene;
    }
}
