/*
 * Each run starts one round of the eat scene's animation and hooks up end listeners built with
 * this runnable, which reach the scene through its owner field. A stopped scene is left untouched,
 * so no new round begins.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

// 场景：EatFoodScene (进食场景)
// 功能：
// 1. 场景未销毁时播放宠物动画
// 2. 食物视图 (foodView) 可见时同时播放食物动画
public final class PetAnimationRunnable3 implements Runnable {

    public final EatFoodScene owner;

    public PetAnimationRunnable3(EatFoodScene eatFoodScene) {
        this.owner = eatFoodScene;
    }

    @Override
    public final void run() {
        if (owner.stopped) {
            return;
        }
        owner.petView.startAnimation();
        owner.petView.setIAnimationEndListener(
                new PetAnimationEndListener9(this)
        );
        // A hidden or gone food view gets neither an animation nor the PetLoopEndListener.
        if (owner.foodView.getVisibility() == View.VISIBLE) {
            owner.foodView.startAnimation();
            owner.foodView.setIAnimationEndListener(
                    new PetLoopEndListener(this)
            );
        }
    }

}
