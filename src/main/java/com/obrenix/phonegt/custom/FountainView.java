/*
 * Runs a water-fountain particle effect: a repeating ValueAnimator calls updateParticles on each
 * update, which emits ten new particles, applies gravity, moves and fades every particle, and
 * drops those that expire or fall near the bottom. It then invalidates, so onDraw paints each
 * particle as a circle. Each size change moves the emitter to the horizontal centre, 76 dp above
 * the bottom, and setFountainPosition can also move it. The animator starts at construction and
 * runs until release.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FountainView extends View {
    private List<WaterParticle> particles = new ArrayList<>();
    private final Paint paint = new Paint();
    private boolean isDestroy = false;
    private ValueAnimator animator;

    private static final float GRAVITY = 0.2f;
    private float fountainX, fountainY;
    private static final int PARTICLES_PER_FRAME = 5; // 每次发射的粒子数

    public FountainView(Context context) {
        super(context);
        init();
    }

    public FountainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // With infinite repeats, the update listener fires on each animation frame, so particles
        // advance once per frame rather than every 16 ms exactly.
        animator.setDuration(16L);
        animator.addUpdateListener(FountainView.this::onAnimatorUpdate);
        animator.start();
    }

    private void onAnimatorUpdate(ValueAnimator animation) {
        if (isDestroy) {
            animator.removeAllUpdateListeners();
            return;
        }
        updateParticles();
        invalidate();
    }

    private void updateParticles() {
        // Five particles start at the emitter point and five start 4 dp above it, passing 1 and 2
        // as the last argument.
        float emitY = fountainY - AppUtils.dpToPx(4f);
        // 每帧发射多个粒子
        for (int i = 0; i < PARTICLES_PER_FRAME; i++) {
            particles.add(new WaterParticle(fountainX, fountainY, 1));
        }
        for (int i = 0; i < PARTICLES_PER_FRAME; i++) {
            particles.add(new WaterParticle(fountainX, emitY, 2));
        }

        // 更新粒子位置
        Iterator<WaterParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            WaterParticle p = iterator.next();
            p.vy += GRAVITY;
            p.x += p.vx;
            p.y += p.vy;
            p.life--;
            // The alpha passed to setAlpha is an integer, so this multiply truncates: 255 becomes
            // 252, then 249, losing at least 1 on each frame until it reaches 0.
            p.alpha *= 0.99f; // 淡出效果

            // 移除死亡粒子
            if (p.life <= 0 || p.y > getHeight() - AppUtils.dpToPx(20f)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles == null) {
            return;
        }
        for (WaterParticle p : particles) {
            paint.setColor(p.color);
            paint.setAlpha(p.alpha);
            canvas.drawCircle(p.x, p.y, p.radius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first size change the emitter sits at 0,0, so particles emitted then start at
        // the top-left corner.
        fountainX = w / 2f; // 画布中心
        fountainY = h - AppUtils.dpToPx(76f); // 画布底部
    }

    // 销毁方法
    public void release() {
        isDestroy = true;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // particles is nulled, so updateParticles must not run after release and onDraw skips drawing.
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    public void setFountainPosition(float x, float y) {
        this.fountainX = x;
        this.fountainY = y;
    }
}
