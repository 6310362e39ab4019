/*
 * Forwards the end of an image view animation to EatFoodScene.showListFragment, for the scene
 * given at construction.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class SceneAnimationEndListener2 implements CustomImageView.IAnimationEndListener {
    public final EatFoodScene scene;

    public SceneAnimationEndListener2(EatFoodScene eatFoodScene) {
        scene = eatFoodScene;
    }

    @Override
    public final void onAnimationEnd() {
        EatFoodScene.showListFragment(scene);
    }
}
