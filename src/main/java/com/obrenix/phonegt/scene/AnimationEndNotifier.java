/*
 * Bridges a custom image view's animation-end callback to the eat-food scene by calling
 * EatFoodScene.showListFragment with the owner reached through the stored listener's runner.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class AnimationEndNotifier implements CustomImageView.IAnimationEndListener {
    public final PetLoopEndListener callback;

    public AnimationEndNotifier(PetLoopEndListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd() {
        EatFoodScene.showListFragment(this.callback.runner.owner);
    }
}
