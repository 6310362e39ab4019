/*
 * Removes a given container from a FoodScene's root layout when a view animation ends; start and
 * repeat events are ignored. Mode 1 skips the removal once the scene has stopped, while mode 0 and
 * any other mode always remove it.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewAnimationListener3 implements Animation.AnimationListener {
    public final int mode;
    public final FoodScene owner;
    public final ViewGroup container;

    public RemoveViewAnimationListener3(FoodScene scene, ViewGroup container, int mode) {
        this.mode = mode;
        this.owner = scene;
        this.container = container;
    }

    private void skipAnimation(Animation animation) {
    }

    private void holdAnimation(Animation animation) {
    }

    private void pauseAnimation(Animation animation) {
    }

    private void resumeAnimation(Animation animation) {
    }

    private void restartAnimation(Animation animation) {
    }

    private void settleAnimation(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                this.owner.rootLayout.removeView(this.container);
                return;
            case 1: {
                FoodScene foodScene = this.owner;
                // In a stopped scene the container stays put, so an animation ending after stop
                // leaves the layout unchanged.
                if (!foodScene.stopped) {
                    foodScene.rootLayout.removeView(this.container);
                    return;
                }
                return;
            }
            default:
                this.owner.rootLayout.removeView(this.container);
                return;
        }
    }
}
