package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

/* 动画结束监听器 */
public final class AnimationEndForwarder implements CustomImageView.IAnimationEndListener {

    public final StepAnimRunner owner;

    public AnimationEndForwarder(StepAnimRunner owner) {
        this.owner = owner;
    }

    /**
     * Passes the pet animation end up to the host scene through the runner's owner.
     */
    @Override
    public void onAnimationEnd() {
        owner.owner.scene.host.onPetAnimationEnd();
    }
}
