/*
 * When a CustomImageView animation ends, opens SceneEgypt's list screen with 46. It does so only
 * while the scene's contextRef is non-null.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class ViewEndListener implements CustomImageView.IAnimationEndListener {

    public final SceneEgypt scene;

    public ViewEndListener(SceneEgypt scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        SceneEgypt scene = this.scene;
        if (scene.contextRef != null) {
            // 显示列表界面
            SceneEgypt.showListFragment(scene, 46);
        }
    }
}
