/*
 * When the pet animation ends in a still-running Egypt scene, fades the pet to transparent over
 * one second and queues two FadeTask steps, 0 then 1, on AppExecutor.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;

import app.runtime.AppExecutor;
import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetFadeOutListener implements CustomedPetView.IAnimationEndListener {
    public final EgyptScene3 owner;

    public PetFadeOutListener(EgyptScene3 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // 在这里可能已经切换回新的界面了~
        if (owner.stopped) {
            return;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(
                owner.petView, "alpha", 1.f, 0f);
        anim.setDuration(1000L);
        anim.start();

        // Both delays count from now, so step 0 runs one second after the fade finishes and step 1
        // two seconds after that.
        AppExecutor.postDelayed(new FadeTask(this, 0), 2000L);
        AppExecutor.postDelayed(new FadeTask(this, 1), 4000L);
    }
}
