/*
 * One-shot end handler: triggers EatFoodScene's quick-feed effect with 200 on the owner runnable's
 * scene, then resets the pet view's loop count and detaches itself so later animation ends skip
 * it.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

/// <p>宠物动画结束监听者</p>
public final class PetAnimationEndListener9 implements CustomedPetView.IAnimationEndListener {
    public final PetAnimationRunnable3 owner;

    public PetAnimationEndListener9(PetAnimationRunnable3 scene) {
        this.owner = scene;
    }

    @Override
    public void onAnimationEnd() {
        EatFoodScene.showQuickFeedEffect(owner.owner, 200);

        // 移除动画播放监听
        owner.owner.petView.setLoopCount(1);
        owner.owner.petView.setIAnimationEndListener(null);
    }
}
