/*
 * Detaches a view from an EatFoodScene's container when the animation running on that view ends.
 * The owner scene and the view to remove are fixed at construction, and kind picks the branch in
 * onAnimationEnd. The start and repeat callbacks do nothing.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class MultiCaseViewRemovalListener implements Animation.AnimationListener {

    public final EatFoodScene owner;
    /**
     * This is the view to detach. removeView is called on owner.container, not on this view group.
     */
    public final ViewGroup container;
    public final int kind;


    public MultiCaseViewRemovalListener(EatFoodScene owner, ViewGroup container, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.container = container;
    }

    // ``` 这 12 个函数全没有被用到 ```

    private void animationStep7(Animation animation) {
    }

    private void animationStep8(Animation animation) {
    }

    private void animationStep9(Animation animation) {
    }

    private void animationStep10(Animation animation) {
    }

    private void animationStep11(Animation animation) {
    }

    private void animationStep12(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Kinds 0 to 3 and any other value besides 4 skip removal once the owner has stopped, so
        // an animation that ends after the scene exits leaves the view tree alone. For example,
        // kind 7 on a stopped scene does nothing.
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
            case 2:
                if (!owner.stopped) {
                    owner.container.removeView(this.container);
                    return;
                }
                return;
            case 3:
                if (!owner.stopped) {
                    owner.container.removeView(this.container);
                    return;
                }
                return;
            case 4:
                // There is no stopped check here: kind 4 removes the view even after the scene has
                // stopped.
                owner.container.removeView(this.container);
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


    private void animationStep1(Animation animation) {
    }

    private void animationStep2(Animation animation) {
    }

    private void animationStep3(Animation animation) {
    }

    private void animationStep4(Animation animation) {
    }

    private void animationStep5(Animation animation) {
    }

    private void animationStep6(Animation animation) {
    }
}
