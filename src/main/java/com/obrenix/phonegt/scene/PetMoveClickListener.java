/*
 * Handles taps in PetParkScene, with kind choosing the action. Kind 0 starts the game cache and
 * the walk button's frame animation, then hands off to SceneTask 24 after 500 ms. Kind 1 opens
 * scene 1802, and any other kind slides the pet to the right.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import anim.AnimatorEndListener;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import com.obrenix.phonegt.util.PetGameUtils;

public final class PetMoveClickListener implements View.OnClickListener {
    public final int kind;
    public final PetParkScene owner;

    public PetMoveClickListener(PetParkScene owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        PetParkScene owner = this.owner;
        switch (this.kind) {
            case 0:
                PetGameUtils.cache.start(this.owner.contextRef.get());
                this.owner.walkButton.setImageResource(2131230905);
                ((AnimationDrawable) this.owner.walkButton.getDrawable()).start();
                AppExecutor.postDelayed(new SceneTask(24, this), 500L);
                return;
            case 1:
                this.owner.host.openSceneWithTips(1802, false);
                return;
            default:
                // Both buttons stay disabled while the pet moves. The single target value runs the
                // animator from the current translationX to 100 dp, so a second slide goes no
                // further. AnimatorEndListener 28 takes over when the 1500 ms slide ends.
                this.owner.playParkButton.setEnabled(false);
                this.owner.sleepParkButton.setEnabled(false);
                this.owner.petView10.setStep(10.0f, 10.0f);
                this.owner.petView10.setLoopCount(3);
                this.owner.petView10.setScaleX(-1.0f);
                int pxRight = AppUtils.dpToPx(100.0f);
                final ObjectAnimator animator = ObjectAnimator.ofFloat(this.owner.petView10, "translationX", pxRight);
                animator.setDuration(1500L);
                animator.start();
                this.owner.petView10.startAnimation();
                animator.addListener(new AnimatorEndListener(28, owner));
                return;
        }
    }
}
