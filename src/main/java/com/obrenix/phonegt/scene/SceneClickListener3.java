/*
 * Handles taps in PetRoomScene, with kind choosing the action. Kind 0 starts the game cache and
 * the pet image's frame animation, then passes on to SceneActionTask 28 after 500 ms. Kind 1 opens
 * the crew scene, and any other kind slides petView9 to the right.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import anim.AnimatorEndListener;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import com.obrenix.phonegt.util.PetGameUtils;

public final class SceneClickListener3 implements View.OnClickListener {
    public final int kind;
    public final PetRoomScene owner;

    public SceneClickListener3(PetRoomScene owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        PetRoomScene owner = this.owner;
        switch (this.kind) {
            case 0:
                PetGameUtils.cache.start(this.owner.contextRef.get());
                this.owner.petImage.setImageResource(2131230863);
                ((AnimationDrawable) this.owner.petImage.getDrawable()).start();
                AppExecutor.postDelayed(new SceneActionTask(28, this), 500L);
                return;
            case 1:
                this.owner.host.openCrewScene();
                return;
            default:
                // Play and sleep stay disabled through the 1500 ms slide, which moves petView9,
                // mirrored by scaleX -1, from its current translationX to 100 dp in pixels;
                // AnimatorEndListener 17 handles the end.
                this.owner.playButton.setEnabled(false);
                this.owner.sleepButton.setEnabled(false);
                this.owner.petView9.setStep(10.0f, 10.0f);
                this.owner.petView9.setLoopCount(3);
                this.owner.petView9.setScaleX(-1.0f);
                int pxRight = AppUtils.dpToPx(100.0f);
                final ObjectAnimator animator = ObjectAnimator.ofFloat(this.owner.petView9, "translationX", pxRight);
                animator.setDuration(1500L);
                animator.start();
                this.owner.petView9.startAnimation();
                animator.addListener(new AnimatorEndListener(17, owner));
                return;
        }
    }
}
