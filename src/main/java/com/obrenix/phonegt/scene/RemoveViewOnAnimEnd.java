/*
 * Removes a view from a CarShopScene3 container when its animation ends, and ignores repeat and
 * start. The mode decides whether the scene's stopped flag is checked first.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewOnAnimEnd implements Animation.AnimationListener {
    public final int mode;
    public final CarShopScene3 scene;
    public final ViewGroup view;

    public RemoveViewOnAnimEnd(CarShopScene3 carShopScene3, ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.scene = carShopScene3;
        this.view = viewGroup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // mode 0 leaves the view in place once the scene has stopped
                if (!this.scene.stopped) {
                    this.scene.container.removeView(this.view);
                }
                return;
            // Any mode other than 0 removes the view without looking at stopped, so the scene's
            // container must still be usable then.
            default:
                this.scene.container.removeView(this.view);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
