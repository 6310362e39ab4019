package callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.animation.Sprite;
import ui.animation.TimedBubbleController;

/**
 * Clears up after an animation that carries something off screen; kind chooses the target type
 * and payload. Kind 1: a TimedBubbleController's bubble has flown out, payload is the character
 * name read before the flight.
 */
public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object payload;

    public AnimatorCleanupListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 1: {
                TimedBubbleController controller = (TimedBubbleController) this.target;
                // The animator is cleared first, so the controller shows no flight running even
                // when no bubble is left.
                controller.flyAnimator = null;
                Sprite bubble = controller.currentBubble;
                // The bubble is off screen: drop it, then pick the character's next kind and
                // deadline (refreshSlot shows it again when that kind is the current state).
                if (bubble != null) {
                    bubble.stopAnimation();
                    bubble.detach();
                    controller.currentBubble = null;
                }
                // Runs whether or not a bubble was found, so the next kind and deadline are always
                // chosen.
                controller.refreshSlot((String) this.payload);
                break;
            }
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
