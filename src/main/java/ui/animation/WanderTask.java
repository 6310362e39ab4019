/*
 * Moves a sprite left and right within the controller's bubbleSize, one random leg per run, and
 * reposts itself on the controller's handler after each leg. A run that finds the controller's
 * currentBubble is no longer this sprite returns at once, which ends the loop. Each leg's
 * ValueAnimator replaces bounceAnimator. It moves offsetX through AnimatorUpdateDispatcher kind 2
 * and stops the frames through AnimatorEventDispatcher kind 0.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public final class WanderTask implements Runnable {
    public final TimedBubbleController state;
    public final Sprite sprite;
    public final float size;
    public final float maxStep;
    public final float minStep;

    public WanderTask(TimedBubbleController state, Sprite sprite, float size, float maxStep, float minStep) {
        super();
        this.state = state;
        this.sprite = sprite;
        this.size = size;
        this.maxStep = maxStep;
        this.minStep = minStep;
    }

    @Override
    public final void run() {
        TimedBubbleController fd = state;
        if (fd.currentBubble != sprite) return;
        float container = fd.bubbleSize;
        float fishWidth = size;
        // The range leaves size on each side: for bubbleSize 400 and size 50 it is -150 to 150. An
        // offset within 25 of either end forces the step back inward.
        float leftEdge = -container / 2.0F + fishWidth;
        float rightEdge = container / 2.0F - fishWidth;
        float currentX = sprite.offsetX;
        float dynamicMaxStep = maxStep;
        float dynamicMinStep = minStep;
        Random random = state.random;
        float step;
        if (currentX <= leftEdge + fishWidth / 2.0F) {
            step = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(dynamicMinStep, dynamicMaxStep, random.nextFloat(), dynamicMaxStep);
        } else if (currentX >= rightEdge - fishWidth / 2.0F) {
            step = -com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(dynamicMinStep, dynamicMaxStep, random.nextFloat(), dynamicMaxStep);
        } else {
            float magnitude = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(dynamicMinStep, dynamicMaxStep, random.nextFloat(), dynamicMaxStep);
            step = random.nextInt(2) == 0 ? magnitude : -magnitude;
        }
        float targetX = Math.max(leftEdge, Math.min(rightEdge, currentX + step));
        // A leftward step gives a positive scaleX and a rightward step a negative one, keeping the
        // magnitude of the current scale.
        if (step < 0.0F) {
            // 根据移动方向翻转朝向
            float absScale = Math.abs(sprite.view.getScaleX());
            sprite.view.setScaleX(absScale);
        } else {
            float absScale = Math.abs(sprite.view.getScaleX());
            sprite.view.setScaleX(-absScale);
        }
        sprite.play();
        // A leg covers at most about 12% of bubbleSize per second and lasts at least one second: a
        // step of 96 in a 400 bubble gives 96 / 48 = 2, so 2000 ms.
        float speed = Math.max(1.0F, Math.abs(step) / (container * 0.12F));
        ValueAnimator swim = ValueAnimator.ofFloat(new float[]{currentX, targetX});
        state.bounceAnimator = swim;
        long duration = (long) (speed * 1000.0F);
        swim.setDuration(duration);
        state.bounceAnimator.setInterpolator(new LinearInterpolator());
        state.bounceAnimator.addUpdateListener(new AnimatorUpdateDispatcher( 2, this));
        state.bounceAnimator.addListener(new AnimatorEventDispatcher(0, this));
        state.bounceAnimator.start();
        // The next leg starts 3.5 to 5.4 seconds after this leg's animation ends.
        long next = duration + 3500 + random.nextInt(0x14) * 100;
        state.handler.postDelayed(this, next);
    }
}
