/*
 * View-animation listener for HospitalInsideScene. When the animation on a temporary container
 * ends, it removes that container from the scene root and restarts the pet for one clickable loop.
 * Only onAnimationEnd does any work; the start and repeat callbacks are empty.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.obrenix.phonegt.util.PetGameUtils;

public final class PetResetAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final HospitalInsideScene owner;

    public PetResetAnimationListener(HospitalInsideScene hospitalInsideScene, ViewGroup viewGroup) {
        this.owner = hospitalInsideScene;
        this.container = viewGroup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        HospitalInsideScene hospitalInsideScene = this.owner;
        // A stopped scene may already have torn down its views, so nothing is touched in that
        // case.
        if (hospitalInsideScene.stopped) {
            return;
        }
        hospitalInsideScene.rootView.removeView(this.container);
        hospitalInsideScene.petView.setClickable(true);
        hospitalInsideScene.petView.setStep(10.0f, 10.0f);
        hospitalInsideScene.petView.setLoopCount(1);
        hospitalInsideScene.petView.startAnimation();
        // The end listener is cleared right after the restart, so no earlier listener stays
        // attached to the pet. The shared cache is emptied last.
        hospitalInsideScene.petView.setIAnimationEndListener(null);
        PetGameUtils.cache.clear();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
