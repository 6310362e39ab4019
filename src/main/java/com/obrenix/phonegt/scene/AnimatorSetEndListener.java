package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Ends an animator set that a scene plays over its views, picked by kind. Kind 1 (the eating
 * scene) and kind 3 (the restaurant) end the fade after a meal: the empty dish is taken away and
 * the pet shows again for the steps that follow (its speech, its reward).
 */
public final class AnimatorSetEndListener extends AnimatorListenerAdapter {
    /**
     * Picks the branch in onAnimationEnd: 1 casts scene to EatFoodScene, any other value casts it
     * to SceneRestaurant.
     */
    public final int kind;
    public final Object scene;
    public final AnimatorSet set;

    public AnimatorSetEndListener(int kind, Object scene, AnimatorSet set) {
        this.kind = kind;
        this.scene = scene;
        this.set = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 1: {
                EatFoodScene scene = (EatFoodScene) this.scene;
                // Removed before the stopped check, so a stopped scene's set also drops this
                // listener.
                this.set.removeListener(this);
                if (scene.stopped) {
                    return;
                }
                // The dish is hidden before its alpha goes back to 1, so the reset never shows the
                // empty dish again and the next meal starts fully opaque.
                scene.foodView.setVisibility(View.INVISIBLE);
                scene.foodView.setAlpha(1.0f);
                scene.petView.setAlpha(1.0f);
                break;
            }
            // Every kind but 1 lands here, kind 3 included.
            default: {
                SceneRestaurant restaurant = (SceneRestaurant) this.scene;
                // The set has played once; it lets go of this listener so it can't call it again.
                this.set.removeListener(this);
                // A stopped restaurant keeps its views as the fade left them.
                if (restaurant.stopped) {
                    return;
                }
                restaurant.foodImage.setVisibility(View.INVISIBLE);
                restaurant.foodImage.setAlpha(1.0f);
                restaurant.petView.setAlpha(1.0f);
                break;
            }
        }
    }
}
