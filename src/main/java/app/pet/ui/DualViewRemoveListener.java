/*
 * Animator listener that, when its animation ends, removes two image views together. On that end
 * it cancels the animator, drops both drawing caches and takes both views out of their container.
 * PetSceneBase.showSpinner attaches it to the spinner's rotation, so the spinner and its icon
 * disappear at the same moment. It checks the owner's stopped flag first, so nothing is touched
 * once the scene has stopped.
 */
package app.pet.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class DualViewRemoveListener implements Animator.AnimatorListener {
    /**
     * Selects behaviour in the callbacks; every value, including the 0 passed by showSpinner,
     * takes the same removal path in onAnimationEnd.
     */
    public final int mode;
    public final PetSceneBase owner;
    public final ObjectAnimator animator;
    public final ImageView viewA;
    public final ImageView viewB;
    public final ViewGroup container;

    public DualViewRemoveListener(PetSceneBase owner, ObjectAnimator animator, ImageView viewA, ImageView viewB, ViewGroup container, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.animator = animator;
        this.viewA = viewA;
        this.viewB = viewB;
        this.container = container;
    }

    private final void onFrameB(Animator animation) {
    }

    private final void onFrameC(Animator animation) {
    }

    private final void onFrameD(Animator animation) {
    }

    private final void onFrameE(Animator animation) {
    }

    private final void onFrameF(Animator animation) {
    }

    private final void onFrameA(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        switch (this.mode) {
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
            default: {
                // Once the owning scene's stop() has set stopped, the end callback returns without
                // touching either view.
                if (this.owner.stopped) return;
                this.animator.cancel();
                this.viewA.destroyDrawingCache();
                this.viewB.destroyDrawingCache();
                this.container.removeView((View)this.viewA);
                this.container.removeView((View)this.viewB);
                return;
            }
        }
    }
}
