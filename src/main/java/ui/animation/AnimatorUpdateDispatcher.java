package ui.animation;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.scene.CarpenterScene;
import com.obrenix.phonegt.scene.FishPondScene;
import com.obrenix.phonegt.scene.SceneEgypt;

// Library internals that no project code reaches; kept as text:
// import Y.l_2;
// import W1.f_2;
// import j1.g_2;
// import j1.h_2;

/**
 * One update listener shared by many animations; kind chooses what the animated value is cast to
 * and applied to. Value types must match: Float for most kinds, Integer for kind 4.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                float val = (Float) animator.getAnimatedValue();
                Sprite sprite = (Sprite) target;
                sprite.offsetX = val;
                sprite.applyTranslation();
                break;
            }
            // The actor's sprite may have been swapped or nulled while the animation was running.
            case 1: {
                TimedBubbleController fishData = (TimedBubbleController) target;
                Sprite sprite = fishData.currentBubble;
                if (sprite != null) {
                    float val = (Float) animator.getAnimatedValue();
                    sprite.offsetX = val;
                    sprite.applyTranslation();
                }
                break;
            }
            case 2: {
                WanderTask task = (WanderTask) target;
                float val = (Float) animator.getAnimatedValue();
                Sprite sprite = task.sprite;
                sprite.offsetX = val;
                sprite.applyTranslation();
                break;
            }
            case 3: {
                // Library internals (material bottom sheet's shape drawable) that no project code reaches; kept as text:
                // float val = (Float) animator.getAnimatedValue();
                // BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                // h_2 sheetDrawable = behavior.i;
                // if (sheetDrawable != null) {
                    // g_2 state = sheetDrawable.b_3;
                    // // Invalidates only when the value changes, to avoid extra redraws.
                    // if (state.i != val) {
                        // state.i = val;
                        // sheetDrawable.f = true;
                        // sheetDrawable.invalidateSelf();
                    // }
                // }
                break;
            }
            case 4: {
                // Library internals (an obfuscated library counter) that no project code reaches; kept as text:
                // long val = (Integer) animator.getAnimatedValue();
                // f_2 counter = (f_2) target;
                // counter.c(val);
                break;
            }
            case 5: {
                // Library internals (an obfuscated library holder's alpha) that no project code reaches; kept as text:
                // float val = (Float) animator.getAnimatedValue();
                // l_2 holder = (l_2) target;
                // // Maps a 0 to 1 value onto alpha 0 to 255; for example, 0.5 gives 127.
                // int alpha = (int) ((val * 255.0F));
                // holder.c.setAlpha(alpha);
                // holder.d.setAlpha(alpha);
                // holder.s.invalidate();
                break;
            }
            // Kinds 6 to 8 skip redraws while GoldenMinerFragment.running is set.
            case 6: {
                if (!GoldenMinerFragment.running) {
                    ((CarpenterScene) target).constructionView.invalidate();
                }
                break;
            }
            case 7: {
                if (!GoldenMinerFragment.running) {
                    ((FishPondScene) target).treeView.invalidate();
                }
                break;
            }
            case 8: {
                if (!GoldenMinerFragment.running) {
                    ((SceneEgypt) target).boomView.invalidate();
                }
                break;
            }
            case 9: {
                // Library internals (an obfuscated library holder's alpha) that no project code reaches; kept as text:
                // float val = (Float) animator.getAnimatedValue();
                // l1.l_2 holder = (l1.l_2) target;
                // holder.c.setAlpha(val);
                break;
            }
            default: {
                // Library internals (material TextInputLayout's collapsing text) that no project code reaches; kept as text:
                // float val = (Float) animator.getAnimatedValue();
                // ((TextInputLayout) target).J0.i(val);
                break;
            }
        }
    }
}
