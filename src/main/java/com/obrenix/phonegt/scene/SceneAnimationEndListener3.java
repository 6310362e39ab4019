/*
 * Runs when a FishPondScene image animation ends and passes 46 unchanged to showListFragment. A
 * null contextRef skips the call, so no list opens.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

// 场景：FishPondScene (鱼塘场景)
// 功能：动画结束后，若上下文引用仍存在，则调用 showListFragment(46)
public final class SceneAnimationEndListener3 implements CustomImageView.IAnimationEndListener {
    public final FishPondScene owner;

    public SceneAnimationEndListener3(FishPondScene fishPondScene) {
        this.owner = fishPondScene;
    }

    @Override
    public final void onAnimationEnd() {
        FishPondScene owner = this.owner;
        if (owner.contextRef != null) {
            FishPondScene.showListFragment(owner, 46);
        }
    }
}
