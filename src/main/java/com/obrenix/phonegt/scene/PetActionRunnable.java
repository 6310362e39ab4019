/*
 * Drives the steps of a pet-and-partner outing on the task's owner scene, one kind per instance.
 * Kind 0 starts both animations and shows a bubble, and kind 1 slides both views left together.
 * Kind 2 restarts the pet alone, kind 3 awards mood, and any other kind restores step sizes and
 * clickability on both views.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;

import anim.AnimatorEndListener;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class PetActionRunnable implements Runnable {


    public final FavorTask task;
    public final int kind;

    public PetActionRunnable(FavorTask task, int kind) {
       this.kind = kind;
       this.task = task;
    }



    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
               task.owner.marriageImage.startAnimation();
                task.owner.petView.startAnimation();
                task.owner.showColoredBubble(1, "Yoo!出去玩咯~");
                return;
            case 1:
                // The distance grows with the click counter using integer halving. For example,
                // clickCounter 50 gives 25 + 100 = 125, so both views move to translationX -125.
                float time = (float) ((AppUtils.clickCounter / 2) + 100);
                CustomImageView marriageImage = task.owner.marriageImage;
                ObjectAnimator marriedAnimator = ObjectAnimator.ofFloat(marriageImage, "translationX", new float[]{-time});
                marriedAnimator.setDuration(1000L);
                CustomedPetView petView = task.owner.petView;
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(petView, "translationX", new float[]{-time});
                // Both animators play together, and the marriage animator was set to 1000 ms
                // above, matching the duration passed here for the pet.
                AnimatorSet animatorSet = FragmentUtils.withDuration(animatorX, 1000L);
                animatorSet.playTogether(marriedAnimator, animatorX);
                animatorSet.start();
                // The end listener is added after start; the callback still fires because the
                // one-second set finishes on a later frame.
                animatorSet.addListener(new AnimatorEndListener(18, this));
                return;
            case 2:
                task.owner.petView.setStep(10.0f, 10.0f);
                task.owner.petView.startAnimation();
                return;
            case 3:
                SceneCarShopAnimals.showMoodGain(task.owner, 5);
                return;
            default:

                // Resetting the step to 10 and making both views clickable returns the scene to an
                // interactive state after the outing.
                task.owner.marriageImage.setStep(10.0f, 10.0f);
                task.owner.petView.setStep(10.0f, 10.0f);
                task.owner.petView.setClickable(true);
                task.owner.marriageImage.setClickable(true);
        }
    }
}
