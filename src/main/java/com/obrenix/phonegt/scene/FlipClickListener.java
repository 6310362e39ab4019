/*
 * Animates a two-step button swap on click: both side buttons are disabled, one shrinks to zero
 * width while its replacement grows in, then the buttons slide to new x positions together. Mode 0
 * swaps leftButton for upButton and copies busy into daytime; any other mode swaps rightButton for
 * downButton and stores the negation of busy. The whole sequence reports to the scene's
 * animationRunner.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.runtime.AppUtils;

import ui.compat.FragmentUtils;

/// <p>翻转点击监听器</p>
public final class FlipClickListener implements View.OnClickListener {
    public final int mode;
    public final CarShopScene16 owner;

    public FlipClickListener(CarShopScene16 scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                final CarShopScene16 scene = owner;

                // 翻转按钮
                scene.leftButton.setEnabled(false);
                scene.rightButton.setEnabled(false);
                scene.daytime = scene.busy;
                ObjectAnimator img1 = ObjectAnimator.ofFloat(scene.leftButton, "scaleX", 1f, 0f);
                img1.setDuration(300);
                ObjectAnimator img2 = ObjectAnimator.ofFloat(scene.upButton, "scaleX", 0f, 1f);
                AnimatorSet set1 = FragmentUtils.withDuration(img2, 300);
                // playSequentially makes upButton grow only after leftButton has fully collapsed,
                // so the two look like one card turning.
                set1.playSequentially(img1, img2);

                // 替换成功，前移
                ObjectAnimator img3 = ObjectAnimator.ofFloat(scene.upButton, "x", AppUtils.dpToPx(76.f));
                img3.setDuration(300);
                ObjectAnimator img4 = ObjectAnimator.ofFloat(scene.rightButton, "x", AppUtils.dpToPx(250.f));
                AnimatorSet set2 = FragmentUtils.withDuration(img4, 300);
                set2.playTogether(img3, img4);
                // 完成
                AnimatorSet set = new AnimatorSet();
                // The collapse-and-grow set must finish before the slide set begins.
                set.playSequentially(set1, set2);
                set.start();
                set.addListener(scene.animationRunner);
            }
            default -> {
                final CarShopScene16 scene = owner;

                // 翻转按钮
                scene.leftButton.setEnabled(false);
                scene.rightButton.setEnabled(false);
                scene.daytime = !scene.busy;
                ObjectAnimator img1 = ObjectAnimator.ofFloat(scene.rightButton, "scaleX", 1f, 0f);
                img1.setDuration(300);
                ObjectAnimator img2 = ObjectAnimator.ofFloat(scene.downButton, "scaleX", 0f, 1f);
                AnimatorSet set1 = FragmentUtils.withDuration(img2, 300);
                set1.playSequentially(img1, img2);

                // 替换成功，前移
                ObjectAnimator img3 = ObjectAnimator.ofFloat(scene.leftButton, "x", -AppUtils.dpToPx(120.f));
                img3.setDuration(300);
                ObjectAnimator img4 = ObjectAnimator.ofFloat(scene.downButton, "x", AppUtils.dpToPx(76.f));
                AnimatorSet set2 = FragmentUtils.withDuration(img4, 300);
                set2.playTogether(img3, img4);
                // 完成
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(set1, set2);
                set.start();
                set.addListener(scene.animationRunner);
            }
        }
    }
}
