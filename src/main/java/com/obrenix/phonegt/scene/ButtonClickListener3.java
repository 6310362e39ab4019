/*
 * Animates the car shop's two buttons when one is chosen: direction 0 features the left button and
 * any other value features the right one. Each branch writes the static
 * CarShopScene.layoutVariant, which is shared by every instance, and calls initPaths on the scene.
 * It then runs a sequence that first slides both buttons together and then scales the featured
 * button to 1.8 times on both axes. An AnimatorEndListener built with this listener is attached to
 * that sequence.
 */
package com.obrenix.phonegt.scene;

import anim.AnimatorEndListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.runtime.AppUtils;

public final class ButtonClickListener3 implements View.OnClickListener {
    public final int direction;
    public final CarShopScene owner;

    public ButtonClickListener3(CarShopScene scene, int i) {
        owner = scene;
        direction = i;
    }

    @Override
    public final void onClick(View view) {
        CarShopScene scene = owner;
        switch (direction) {
            // The default branch comes first but takes every direction other than 0, such as 1 or
            // -1. Both buttons shift left, the left one by 120 dp and the right one by 60 dp, and
            // then the right button grows.
            default:
                CarShopScene.layoutVariant = 1;
                CarShopScene.initPaths(scene);
                ObjectAnimator leftAnim = ObjectAnimator.ofFloat(scene.leftButton, "translationX", new float[]{
                        AppUtils.dpToPx(-120.0F)});
                leftAnim.setDuration(300);
                ObjectAnimator rightScaleX = ObjectAnimator.ofFloat(scene.rightButton, "scaleX", new float[]{
                        1.8f});
                rightScaleX.setDuration(300);
                ObjectAnimator rightScaleY = ObjectAnimator.ofFloat(scene.rightButton, "scaleY", new float[]{
                        1.8f});
                rightScaleY.setDuration(300);
                ObjectAnimator rightTransX = ObjectAnimator.ofFloat(scene.rightButton, "translationX", new float[]{
                        AppUtils.dpToPx(-60.0F)});
                // This set holds both translations, and playTogether starts them at the same
                // moment. Because of playSequentially below, the scale set starts only after this
                // set ends.
                AnimatorSet moveRight = ui.compat.FragmentUtils.withDuration(rightTransX, 300);
                moveRight.playTogether(leftAnim, rightTransX);
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.playTogether(rightScaleX, rightScaleY);
                AnimatorSet sequential = new AnimatorSet();
                sequential.playSequentially(moveRight, scaleSet);
                sequential.start();
                sequential.addListener(new AnimatorEndListener(13, this));
                break;
            // This branch mirrors the default one: both buttons shift right, the right by 120 dp
            // and the left by 60 dp, and then the left button grows. The end listener gets 12 here
            // instead of 13.
            case 0:
                CarShopScene.layoutVariant = 0;
                CarShopScene.initPaths(scene);
                ObjectAnimator leftTransX = ObjectAnimator.ofFloat(scene.leftButton, "translationX", new float[]{
                        AppUtils.dpToPx(60.0F)});
                leftTransX.setDuration(300);
                ObjectAnimator leftScaleX = ObjectAnimator.ofFloat(scene.leftButton, "scaleX", new float[]{
                        1.8f});
                leftScaleX.setDuration(300);
                ObjectAnimator leftScaleY = ObjectAnimator.ofFloat(scene.leftButton, "scaleY", new float[]{
                        1.8f});
                leftScaleY.setDuration(300);
                ObjectAnimator rightTransX2 = ObjectAnimator.ofFloat(scene.rightButton, "translationX", new float[]{
                        AppUtils.dpToPx(120.0F)});
                AnimatorSet moveLeft = ui.compat.FragmentUtils.withDuration(rightTransX2, 300);
                moveLeft.playTogether(leftTransX, rightTransX2);
                AnimatorSet scaleSet2 = new AnimatorSet();
                scaleSet2.playTogether(leftScaleX, leftScaleY);
                AnimatorSet sequential2 = new AnimatorSet();
                sequential2.playSequentially(moveLeft, scaleSet2);
                sequential2.start();
                sequential2.addListener(new AnimatorEndListener(12, this));
                break;
        }
    }
}
