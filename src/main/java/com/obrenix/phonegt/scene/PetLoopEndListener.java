/*
 * Fires when the food view's animation ends. It limits the next play to a single loop and replaces
 * itself with an AnimationEndNotifier, so it handles only the first end of each round.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

// 场景：EatFoodScene 内部
// 功能：foodView 循环动画结束后，将循环次数设为 1 并设置新的结束监听（收尾）
public final class PetLoopEndListener implements CustomImageView.IAnimationEndListener {
    public final PetAnimationRunnable3 runner;

    public PetLoopEndListener(PetAnimationRunnable3 petAnimationRunnable3) {
        this.runner = petAnimationRunnable3;
    }

    @Override
    public final void onAnimationEnd() {
        // 循环动画播放完成后的处理
        EatFoodScene eatFoodScene = this.runner.owner;
        eatFoodScene.foodView.setLoopCount(1); // 动画只播放一次
        eatFoodScene.foodView.setIAnimationEndListener(new AnimationEndNotifier(this));
    }
}
