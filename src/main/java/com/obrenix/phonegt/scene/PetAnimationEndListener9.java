package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

/// <p>宠物动画结束监听者</p>
public final class PetAnimationEndListener9 implements CustomedPetView.IAnimationEndListener {
    public final PetSceneHolder owner;

    public PetAnimationEndListener9(PetSceneHolder scene) {
        this.owner = scene;
    }

    @Override
    public void onAnimationEnd() {
        // Replays the quick-feed effect with a 200 delay and then resets the loop count and
        // listener, so this callback fires only once.
        EatFoodScene.showQuickFeedEffect(owner.scene, 200);

        // 移除动画播放监听
        owner.scene.petView.setLoopCount(1);
        owner.scene.petView.setIAnimationEndListener(null);
    }
}
