/*
 * Handles taps for one CarShopScene13, with the mode fixed at construction choosing the action: 0
 * tilts the cancel button, 1 and 2 blink the prev or next button, 3 and 4 move the car one way or
 * the other, and any other mode may open an EgyptScene. Each branch except the last disables the
 * buttons it touches before acting. The animated branches pass this same object to their end
 * listeners, so one scene can own several instances that differ only in mode.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.obrenix.phonegt.game.PetFragment;

import anim.AnimatorEndListener;
import pet.dispatch.SceneHandler;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int mode;

    public final CarShopScene13 owner;

    public ActionClickListener3(final CarShopScene13 owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CarShopScene13 owner = this.owner;
        float f;
        switch (this.mode) {
        case 0:
            // Disabled before animating so another tap cannot stack a second tilt;
            // AnimatorEndListener mode 9 receives this object when the rotation ends.
            owner.cancelButton.setEnabled(false);
            f = owner.cancelButton.getRotation();
            // Targets 15 degrees less than the current angle, e.g. 30 to 15, reached over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(owner.cancelButton, "rotation", new float[] {
                f - 15.0f });
            animator.setDuration(200);
            animator.start();
            animator.addListener(new AnimatorEndListener(9, this));
            break;
        case 1:
            owner.prevButton.setEnabled(false);
            owner.nextButton.setEnabled(false);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            // Two repeats play the fade-in three times, 900 ms in all.
            animation.setRepeatCount(2);
            animation.setDuration(300);
            animation.setFillAfter(false);
            owner.prevButton.startAnimation(animation);
            animation.setAnimationListener(new SceneAnimationListener(1, this));
            break;
        case 2:
            owner.prevButton.setEnabled(false);
            owner.nextButton.setEnabled(false);
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setRepeatCount(2);
            animation.setDuration(300);
            animation.setFillAfter(false);
            owner.nextButton.startAnimation(animation);
            animation.setAnimationListener(new SceneAnimationListener(2, this));
            break;
        case 3:
            owner.leftArrow.setEnabled(false);
            owner.rightArrow.setEnabled(false);
            // Arrows 3 and 4 each append one digit to text ("0" for +1, "1" for -1), so text
            // records the sequence of moves.
            CarShopScene13.playCarAnimation(owner, 1);
            owner.text += "0";
            break;
        case 4:
            owner.leftArrow.setEnabled(false);
            owner.rightArrow.setEnabled(false);
            CarShopScene13.playCarAnimation(owner, -1);
            owner.text += "1";
            break;
        default:
            // Only a paused scene reacts; otherwise the tap is ignored.
            if (owner.paused) {
                owner.confirmButton.setEnabled(true);
                SceneHandler host = owner.host;
                // An EgyptScene already on show is not rebuilt, so repeat taps do not stack
                // copies; host.host must be a PetFragment for the cast below.
                if (!(host.target instanceof EgyptScene)) {
                    EgyptScene owner2 = new EgyptScene(host);
                    PetFragment petFragment = (PetFragment) host.host;
                    owner2.attach(petFragment.getContext(), petFragment.sceneContainer);
                    owner2.onEnter(null);
                }
            }
            break;
        }
    }
}
