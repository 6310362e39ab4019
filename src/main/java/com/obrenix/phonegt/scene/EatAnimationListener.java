/*
 * Drives the pet's reaction to a FoodScene eating animation. When the animation starts, it plays
 * the pet's eating frames. When it ends, and the scene has not stopped, it hides the food image,
 * cancels the fade, refreshes the pet and flushes the game cache. It also schedules
 * FloatTextRunnable tasks: the gained amount at 500 ms and, when hasFollowUp is set, a bubble at
 * 1500 ms.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.view.animation.Animation;

import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.util.PetGameUtils;

/* 吃东西动画监听器 */
public final class EatAnimationListener implements Animation.AnimationListener {

    public final FoodScene owner;

    public final int amount;

    public final boolean hasFollowUp;

    public EatAnimationListener(FoodScene owner, int amount, boolean hasFollowUp) {
        this.owner = owner;
        this.amount = amount;
        this.hasFollowUp = hasFollowUp;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        int eatAnim = PetIconProvider.getEatRes();
        // A zero resource from PetIconProvider means there are no eating frames, so the pet view
        // is left as it is.
        if (eatAnim != 0) {
            owner.petView.startEatFrameAnimation(eatAnim);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.stopped) {
            return;
        }
        owner.foodImage.setVisibility(View.GONE);
        owner.fadeAnimation.cancel();
        owner.petView.refreshPetView();
        owner.postDelayed(new FloatTextRunnable(this,0), 500L);
        if (hasFollowUp) {
            owner.postDelayed(new FloatTextRunnable(this,1), 1500L);
        }
        PetGameUtils.cache.flush();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
