/*
 * Runs when a slide ends: clears the controller's slideAnimator and stops the sprite's frames. It
 * then starts the shake unless the controller's currentKind is 4 or 6, and schedules the hide only
 * for a positive delay.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SpriteEndListener extends AnimatorListenerAdapter {
    public final TimedBubbleController fish;
    public final Sprite sprite;
    public final long delay;

    public SpriteEndListener(TimedBubbleController fish, Sprite sprite, long delay) {
        super();
        this.fish = fish;
        this.sprite = sprite;
        this.delay = delay;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fish.slideAnimator = null;
        sprite.stopAnimation();
        int st = fish.currentKind;
        if (st != 4 && st != 6) {
            fish.startShake();
        }
        if (delay > 0) {
            fish.scheduleHide(delay);
        }
    }
}
