/*
 * Animator update listener that slides VisitHomeScene's pet horizontally, from startX - offsetX
 * toward -offsetX as the animated value goes from 0 to 1. All four actionType branches set the
 * same x and leave y unchanged.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;

/* 动画更新监听器 */
public final class XPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int actionType;

    public final VisitHomeScene owner;

    public final float startX;

    public final float offsetX;

    public XPositionUpdater(VisitHomeScene owner, float startX, float offsetX, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.startX = startX;
        this.offsetX = offsetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value;
        switch (actionType) {
            case 0x0:
                // The animated value must be a Float, or this cast throws ClassCastException.
                value = (float) animation.getAnimatedValue();
                // 更新 x 坐标
                float newX = (1 - value) * startX - offsetX;
                // The path is linear: with startX 300 and offsetX 20, a value of 0 gives 280, a
                // value of 0.25 gives 205 and a value of 1 gives -20.
                owner.petView.setX(newX);
                return;
            case 0x1:
                value = (float) animation.getAnimatedValue();
                // 更新 x 坐标
                newX = (1 - value) * startX - offsetX;
                owner.petView.setX(newX);
                return;
            case 0x2:
                value = (float) animation.getAnimatedValue();
                // 更新 x 坐标
                newX = (1 - value) * startX - offsetX;
                owner.petView.setX(newX);
                return;
            default:
                value = (float) animation.getAnimatedValue();
                // 更新 x 坐标
                newX = (1 - value) * startX - offsetX;
                owner.petView.setX(newX);
                return;
        }
    }
}
