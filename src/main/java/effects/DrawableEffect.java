package effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import modifiers.EffectModifier;

/**
 * A one-shot drawable effect (the birthday cake in the town square): the drawable is laid over a
 * layer and played through its modifiers together, then removed.
 */
public final class DrawableEffect {
    public final ArrayList<EffectModifier> modifiers = new ArrayList<>();
    public final ImageView view;

    public DrawableEffect(ViewGroup layer, Drawable drawable) {
        this.view = new ImageView(layer.getContext());
        this.view.setImageDrawable(drawable);
    }

    public void reset() {
        // Only affects the next attachTo; animators already started keep running.
        this.modifiers.clear();
    }

    public void attachTo(final ViewGroup layer) {
        layer.addView(this.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        for (EffectModifier modifier : this.modifiers) {
            animators.addAll(modifier.animate(this.view));
        }
        // Every modifier's animators run at once, and the set's 2000 ms replaces each animator's
        // own duration.
        set.playTogether(animators);
        set.setDuration(2000L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view leaves the layer when the set ends, and a cancel ends it too, so each
                // attachTo shows the effect once.
                layer.removeView(DrawableEffect.this.view);
            }
        });
        set.start();
    }
}
