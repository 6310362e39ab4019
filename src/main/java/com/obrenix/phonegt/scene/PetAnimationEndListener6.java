/*
 * Connects the end of a CustomImageView animation to SceneCarShopAnimals.showListFragment,
 * reaching the scene through three owner links that start at the StepSetupRunnable given to the
 * constructor.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

/**
 * 动画结束监听器
 * 
 * 动画播放完成后，把所属对象持有的场景交给 SceneCarShopAnimals.showListFragment 处理。
 */
public final class PetAnimationEndListener6
        implements CustomImageView.IAnimationEndListener {

    /**
     * 所属的 Runnable
     */
    public final StepSetupRunnable owner;

    /**
     * 创建动画结束监听器
     * 
     * @param runnable 所属的 Runnable
     */
    public PetAnimationEndListener6(StepSetupRunnable runnable) {
        this.owner = runnable;
    }

    /**
     * 动画完成后的回调
     */
    @Override
    public final void onAnimationEnd() {
        SceneCarShopAnimals.showListFragment(this.owner.owner.owner);
    }
}
