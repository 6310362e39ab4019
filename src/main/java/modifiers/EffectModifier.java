package modifiers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * One change that a DrawableEffect plays on its view: kind 0 fades it out, 1 grows it from nothing,
 * 2 turns it once.
 */
public final class EffectModifier {
    public final int kind;

    public EffectModifier(int kind) {
        this.kind = kind;
    }

    public List<Animator> animate(View view) {
        // Every call builds new animators, so one modifier can be used on several views.
        switch (this.kind) {
            case 0:
                return Arrays.asList((Animator) ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
            case 1:
                return Arrays.asList((Animator) ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
            // Any kind other than 0 and 1 turns the view, not only 2.
            default:
                return Arrays.asList((Animator) ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f));
        }
    }
}
