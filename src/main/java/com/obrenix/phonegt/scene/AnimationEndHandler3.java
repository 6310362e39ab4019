/*
 * Reacts to the end of a view animation in a restaurant scene by removing the animated view from
 * its root layout, with a follow-up chosen by step.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.runtime.AppUtils;

public final class AnimationEndHandler3 implements Animation.AnimationListener {
    public final SceneRestaurant owner;

    public final ViewGroup target;

    public final int step;

    public AnimationEndHandler3(SceneRestaurant owner_, ViewGroup target_, int step_) {
        owner = owner_;
        target = target_;
        step = step_;
    }

    @Override
    public void onAnimationStart(Animation animation){
    };

    @Override
    public void onAnimationRepeat(Animation animation){
    };

    @Override
    public void onAnimationEnd(Animation animation) {
        // Step 0 removes the view even after the scene has stopped and then opens the sweep scene
        // with a null argument.
        if(step==0){
            owner.rootLayout.removeView(target);
            owner.host.openSweepScene(null);
        } else if(step==1){
            // Steps 1 and 2 remove the view only while the scene is still running.
            if(!owner.stopped)owner.rootLayout.removeView(target);
        } else if(step==2){
            if(!owner.stopped)owner.rootLayout.removeView(target);
        } else {
            // Any other step, while the scene runs, also slides the food image 110 dp to the left
            // over 1.5 seconds.
            if(!owner.stopped) {
                owner.rootLayout.removeView(target);
                ObjectAnimator animator=ObjectAnimator.ofFloat(owner.foodImage,"translationX",-AppUtils.dpToPx(110));
                animator.setDuration(1500);
                animator.start();
            }
        }
    }
}
