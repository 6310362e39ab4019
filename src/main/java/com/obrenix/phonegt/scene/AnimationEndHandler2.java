/*
 * Listens for the end of a CustomImageView animation and, while the scene's context reference is
 * set, asks CourtyardScene.showListFragment to open the list fragment with code 46.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class AnimationEndHandler2 implements CustomImageView.IAnimationEndListener {
    public final CourtyardScene scene;

    public AnimationEndHandler2(CourtyardScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        CourtyardScene sceneA = this.scene;
        if (sceneA.contextRef != null) {
            int sceneB = 46;
            CourtyardScene.showListFragment(sceneA, sceneB);
        }
    }
}
