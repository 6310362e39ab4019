/*
 * Chains the dish animations of a SushiShopScene through animator end callbacks. When mode 0 ends,
 * it replaces the scene's move animator with a set that slides the dish in from 120 dp to the left
 * while bobbing it, and registers a mode 1 listener on that set. When mode 1 ends, it shows a busy
 * toast and calls playSlideAnimation. Neither mode does anything once the scene has stopped or is
 * no longer idle.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

public final class ShakeAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final SushiShopScene owner;

    public ShakeAnimatorListener(SushiShopScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    private void skipAnimator(Animator animator) {
    }

    private void holdAnimator(Animator animator) {
    }

    private void pauseAnimator(Animator animator) {
    }

    private void resumeAnimator(Animator animator) {
    }

    private void restartAnimator(Animator animator) {
    }

    private void settleAnimator(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        SushiShopScene sushiShopScene = this.owner;
        switch (this.mode) {
            case 0:
                if (!sushiShopScene.stopped && sushiShopScene.isIdle) {
                    AnimatorSet animatorSet = sushiShopScene.moveAnimator;
                    // A previous set that is still running is cancelled before the field is
                    // overwritten, so it does not keep moving the dish alongside the new one.
                    if (animatorSet != null && animatorSet.isRunning()) {
                        sushiShopScene.moveAnimator.cancel();
                    }
                    // Each bob runs 0 to -10 dp and back to 0 in 400 ms and plays twice through
                    // repeat count 1 in RESTART mode (1), 800 ms in total, within the 1000 ms
                    // slide.
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(sushiShopScene.dishImage, "translationY", new float[]{0.0f, AppUtils.dpToPx(-10.0f), 0.0f});
                    animator2.setRepeatCount(1);
                    animator2.setDuration(400L);
                    animator2.setRepeatMode(1);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(sushiShopScene.dishImage, "translationX", new float[]{AppUtils.dpToPx(-120.0f), 0.0f});
                    // The 1000 ms start delay makes the new set begin one second after this
                    // callback, and playTogether runs the slide and the bob side by side.
                    sushiShopScene.moveAnimator = FragmentUtils.withDuration(animator3, 1000L);
                    sushiShopScene.moveAnimator.setStartDelay(1000L);
                    sushiShopScene.moveAnimator.playTogether(new Animator[]{animator3, animator2});
                    sushiShopScene.moveAnimator.addListener(new ShakeAnimatorListener(sushiShopScene, 1));
                    sushiShopScene.moveAnimator.start();
                    return;
                }
                return;
            default:
                if (!sushiShopScene.stopped && sushiShopScene.isIdle) {
                    // Mode 1 runs when the set built by mode 0 ends.
                    sushiShopScene.showToast(sushiShopScene.rootView, 0, "好忙!");
                    sushiShopScene.playSlideAnimation();
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
