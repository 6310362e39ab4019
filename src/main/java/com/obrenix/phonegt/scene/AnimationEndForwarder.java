package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

/* 动画结束监听器 */
public final class AnimationEndForwarder implements CustomImageView.IAnimationEndListener {

    public final StepAnimRunner owner;

    public AnimationEndForwarder(StepAnimRunner owner) {
        this.owner = owner;
    }

    /**
     * When the friend's animation ends, the river scene opens its friend list (page 32), as
     * GameOverListener kind 7 does.
     */
    @Override
    public void onAnimationEnd() {
        owner.owner.scene.showListFragment();
    }
}
