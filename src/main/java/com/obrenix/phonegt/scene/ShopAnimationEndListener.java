/*
 * Image-view animation-end callback. It follows the holder's scene task, which must be an
 * EatFoodStepRunnable, up two owner links to the EatFoodScene and opens its list fragment.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class ShopAnimationEndListener implements CustomImageView.IAnimationEndListener {

    public final ShopAnimationHolder holder;

    public ShopAnimationEndListener(ShopAnimationHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd() {
        EatFoodStepRunnable task2 = (EatFoodStepRunnable) holder.scene.task;
        EatFoodScene scene = task2.owner.owner;
        EatFoodScene.showListFragment(scene);
    }
}
