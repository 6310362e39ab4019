/*
 * When a CustomImageView animation ends, opens the EatFoodScene list screen for the scene found
 * through the given EnableClickRunnable's owner.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class BubbleEndListener implements CustomImageView.IAnimationEndListener {

    public final EnableClickRunnable scene;

    public BubbleEndListener(EnableClickRunnable scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        // 显示列表界面
        EatFoodScene.showListFragment(this.scene.owner.scene);
    }
}
