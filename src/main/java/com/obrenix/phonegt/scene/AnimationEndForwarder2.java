/*
 * When the image view's animation ends, the scene host reached through the SceneAnimTask in
 * holder.taskType is asked to show the next scene.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class AnimationEndForwarder2 implements CustomImageView.IAnimationEndListener {
    public final HospitalSceneHost byThis;

    public AnimationEndForwarder2(HospitalSceneHost hospitalSceneHost) {
        this.byThis = hospitalSceneHost;
    }

    /**
     * holder.taskType must hold a SceneAnimTask when the animation ends, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onAnimationEnd() {
        ((SceneAnimTask) this.byThis.holder.taskType).scene.sceneHost.showNextScene();
    }
}
