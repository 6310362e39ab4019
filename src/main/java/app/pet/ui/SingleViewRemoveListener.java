/*
 * Animation listener that removes one view from its container when the animation ends, unless the
 * owning scene has stopped. showToast and showMessage pass modes 1 and 0, and both reach the same
 * removal branch. The start and repeat callbacks do nothing.
 */
package app.pet.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class SingleViewRemoveListener implements Animation.AnimationListener {
    public final int mode;
    public final PetSceneBase owner;
    public final ViewGroup container;
    public final ViewGroup view;

    public SingleViewRemoveListener(PetSceneBase owner, ViewGroup container, ViewGroup view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    private final void onFrameC(Animation animation) {
    }

    private final void onFrameB(Animation animation) {
    }

    private final void onFrameD(Animation animation) {
    }

    private final void onFrameA(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0: {
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
            default: {
                // After stop() the view is left attached; otherwise the container drops it as soon
                // as the one-second upward move finishes.
                if (this.owner.stopped) return;
                this.container.removeView(this.view);
                return;
            }
        }
    }
}
