/*
 * Animator update listener that moves VisitHomeScene's pet along a sine wave. x falls linearly as
 * the animated value grows, and y swings around baseY. Both actionType branches compute the same
 * position.
 */
package com.obrenix.phonegt.scene;

import android.animation.ValueAnimator;

/* 动画更新监听器 */
public final class WaveAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int actionType;

    public final VisitHomeScene owner;

    public final float startX;

    public final float offsetX;

    public final float baseY;

    public WaveAnimationUpdater(VisitHomeScene owner, float startX, float offsetX, float baseY, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.startX = startX;
        this.offsetX = offsetX;
        this.baseY = baseY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (actionType) {
            case 0x0:
                float value = (float) animation.getAnimatedValue();
                /* 横坐标 */
                float x = (1 - value) * startX - offsetX;
                // x is (1 - value) * startX - offsetX. A value of 0 gives startX - offsetX and a
                // value of 1 gives -offsetX; with startX 400, offsetX 50 and value 0.5, x is 150.
                owner.petView.setX(x);
                /* 纵坐标沿正弦曲线起伏 */
                double orbit = baseY + VisitHomeScene.SPACING * Math.sin(Math.PI * x / 100.0);
                // The wave repeats every 200 px of x: x = 50 gives baseY + SPACING, x = 100 gives
                // baseY and x = 150 gives baseY - SPACING.
                final float y = (float) orbit;
                owner.petView.setY(y);
                return;
            default:
                value = (float) animation.getAnimatedValue();
                /* 横坐标 */
                x = (1 - value) * startX - offsetX;
                owner.petView.setX(x);
                orbit = baseY + VisitHomeScene.SPACING * Math.sin(Math.PI * x / 100.0);
                owner.petView.setY((float) orbit);
                return;
        }
    }
}
