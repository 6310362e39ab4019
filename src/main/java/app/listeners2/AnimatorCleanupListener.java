package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Removes a view from its container once the animation that carried it off has ended; kind names
 * the caller (2 is the courtyard's leaf bubble).
 */
public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final int kind;

    /**
     * container must be the view's parent: removeView on any other container leaves the view where
     * it is.
     */
    public AnimatorCleanupListener(ViewGroup container, View view, int kind) {
        this.container = container;
        this.view = view;
        this.kind = kind;
    }

    /**
     * Animator.cancel() also ends in onAnimationEnd, so a cancelled fly-off still removes the
     * view.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is done once the fly-off ends; leaving it would keep a shrunken bubble behind.
        this.container.removeView(this.view);
    }
}
