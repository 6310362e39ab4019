/*
 * Detaches a view from a SceneCarShopAnimals container when the animation running on it ends,
 * unless the owner scene has already stopped. The start and repeat callbacks do nothing.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ViewRemovalListener implements Animation.AnimationListener {

    public final SceneCarShopAnimals owner;
    /**
     * This is the view to detach. removeView is called on owner.container, not on this view group.
     */
    public final ViewGroup container;
    public final int kind;


    public ViewRemovalListener(SceneCarShopAnimals owner, ViewGroup container, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.container = container;
    }

    private void animationStep4(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Every kind, including values other than 0 and 1, runs the same guarded removal, so the
        // kind changes nothing here. For example, kind 2 on a live scene removes the view, and on
        // a stopped scene leaves it.
        switch (this.kind) {
            case 0:
                if (!owner.stopped) {
                    owner.container.removeView(this.container);
                    return;
                }
                return;
            case 1:
                if (!owner.stopped) {
                    owner.container.removeView(this.container);
                    return;
                }
                return;
            default:
                if (!owner.stopped) {
                    owner.container.removeView(this.container);
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // ``` 以下的这些函数都没有被用到 ```

    private void animationStep1(Animation animation) {
    }

    private void animationStep2(Animation animation) {
    }

    private void animationStep3(Animation animation) {
    }

    private void animationStep5(Animation animation) {
    }

    private void animationStep6(Animation animation) {
    }
}
