/*
 * Animates falling snow made of a scaled bitmap and white circles. onSizeChanged loads the bitmap
 * once and rebuilds NUM_PARTICLES particles at random spots. A Runnable posted on attach moves
 * each particle about every 16 ms, invalidates the view and reposts itself until detach removes
 * it; onDraw then paints the particles. While GoldenMinerFragment.running is true, particles are
 * neither moved nor drawn. A particle leaving through the bottom or a side is reset above the top
 * with a new type and speed.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.R;

import java.util.ArrayList;
import java.util.List;

public class SnowView extends View {

    // 核心控制参数
    private int NUM_PARTICLES = 20; // 小雪粒子数量
    private static final int FRAME_RATE = 60; // 帧率
    /**
     * Scales raw speeds by a quarter: a vertical 2 to 4 becomes 0.5 to 1 px per tick, and a
     * horizontal -1 to 1 becomes -0.25 to 0.25.
     */
    private static final float SNOW_SPEED_FACTOR = 0.25F; // 调慢速度因子

    // 小雪类型枚举
    public enum SnowType {
        BITMAP, // 雪花位图
        CIRCLE // 圆形小雪
    }

    // 小雪粒子类
    public class SnowParticle {
        float x, y;
        float speedX, speedY;
        SnowType type;
        /**
         * Refers to the view's shared snowBitmap; a null bitmap makes draw skip the particle.
         */
        Bitmap bitmap; // 雪花类型用位图
        float radius; // 圆形小雪用半径

        // 构造方法（雪花位图）
        public SnowParticle(float x, float y, float speedX, float speedY, Bitmap bitmap) {
            this.x = x;
            this.y = y;
            this.speedX = speedX;
            this.speedY = speedY;
            this.type = SnowType.BITMAP;
            this.bitmap = bitmap;
        }

        // 构造方法（圆形小雪）
        public SnowParticle(float x, float y, float speedX, float speedY, float radius) {
            this.x = x;
            this.y = y;
            this.speedX = speedX;
            this.speedY = speedY;
            this.type = SnowType.CIRCLE;
            this.radius = radius;
        }

        // 绘制粒子（适配雪花位图/圆形）
        public void draw(Canvas canvas, Paint paint) {
            if (type == SnowType.BITMAP && bitmap != null) {
                // Bitmaps are placed by their top-left corner at (x, y), while circles are centred
                // there.
                canvas.drawBitmap(bitmap, x, y, paint);
            } else if (type == SnowType.CIRCLE) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius, paint);
            }
        }

        // 移动粒子
        public void move(int viewWidth, int viewHeight) {
            x += speedX;
            y += speedY;
            // The top edge needs no check because speedY is always positive after the slow-down,
            // so particles only move downward.
            if (y > viewHeight || x < 0 || x > viewWidth) {
                reset(viewWidth, viewHeight);
            }
        }

        // 初始化粒子（适配类型）
        public void reset(int viewWidth, int viewHeight) {
            // Math.random() is in [0, 1), so x lands in [0, viewWidth).
            x = (float) (Math.random() * viewWidth);
            // Uses the radius held before this reset; a particle built as a bitmap has radius 0
            // and restarts right at the top edge.
            y = -radius;

            // (random - 0.5) * 2 spans -1 to 1, which becomes -0.25 to 0.25 once slowed.
            speedX = getSlowSpeedX((float) (Math.random() - 0.5) * (2 * 1));
            speedY = getSlowSpeedY((float) (Math.random() * 2 + 2));

            if (Math.random() < 0.5) {
                this.type = SnowType.BITMAP;
                // snowBitmap is loaded in onSizeChanged before any particle exists, so resets
                // share that one scaled bitmap.
                this.bitmap = snowBitmap;
            } else {
                this.type = SnowType.CIRCLE;
            }

            // A new radius is picked only for circles. A particle that becomes a bitmap takes the
            // shared snow bitmap.
            if (type == SnowType.CIRCLE) {
                float mRadius = (float) (Math.random() * 6 + 4); // 半径4~10
                radius = mRadius;
            }
        }
    }

    // 核心变量
    private List<SnowParticle> snowParticles = new ArrayList<>();
    private Bitmap snowBitmap;
    private boolean snowAnimRunning = false;

    // 构造方法
    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 调慢速度（核心）
    private float getSlowSpeedX(float initialSpeedX) {
        // Example: a raw speed of 3 becomes 3 * 0.25 = 0.75 px per tick.
        return initialSpeedX * SNOW_SPEED_FACTOR;
    }

    private float getSlowSpeedY(float initialSpeedY) {
        return initialSpeedY * SNOW_SPEED_FACTOR;
    }

    // 初始化雪花位图（缩小到0.6倍）
    private void loadSnowBitmap() {
        // The null guard makes decoding and scaling happen once per view, even across later size
        // changes.
        if (snowBitmap == null) {
            snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_spring);
            // 缩小雪花图片为0.6倍
            snowBitmap = getSmallSnowBitmap(snowBitmap, 0.6f);
        }
    }

    // 核心方法：随机生成小雪粒子
    private void initSnowParticles(int viewWidth, int viewHeight) {
        // Each size change discards all current positions and builds a fresh set for the new
        // bounds.
        snowParticles.clear();
        for (int i = 0; i < NUM_PARTICLES; i++) {
            // 初始位置
            float x = (float) (Math.random() * viewWidth);
            // Initial y covers the whole height so the screen starts full, whereas reset always
            // places particles at the top.
            float y = (float) (Math.random() * viewHeight);
            // 50%概率生成雪花，50%概率生成圆形
            if (Math.random() < 0.5) {
                // 1. 雪花类型：水平和垂直速度均调慢为1/4
                float initialSpeedY = (float) (Math.random() * 2 + 2); // 垂直速度
                float initialSpeedX = (float) ((Math.random() - 0.5) * (2 * 1));
                float speedX = getSlowSpeedX(initialSpeedX);
                float speedY = getSlowSpeedY(initialSpeedY);
                snowParticles.add(new SnowParticle(x, y, speedX, speedY, snowBitmap));
            } else {
                // 2. 圆形类型：垂直速度2~4
                float initialSpeedY = (float) (Math.random() * 2 + 2);
                float initialSpeedX = (float) ((Math.random() - 0.5) * (2 * 1));
                float speedX = getSlowSpeedX(initialSpeedX);
                float speedY = getSlowSpeedY(initialSpeedY);
                // The same 4 to 10 range that reset uses for circles.
                float radius = getRandomCircleRadius();
                snowParticles.add(new SnowParticle(x, y, speedX, speedY, radius));
            }
        }
    }

    // 辅助方法：生成随机圆形半径
    private float getRandomCircleRadius() {
        return (float) (Math.random() * 6 + 4); // 半径4~10
    }

    // 动画核心逻辑
    private final Runnable snowRunnable = new Runnable() {
        @Override
        public void run() {
            // While GoldenMinerFragment.running is true the particles are not moved, but the loop
            // keeps rescheduling itself so the snow carries on once the flag is cleared.
            if (snowParticles != null && !GoldenMinerFragment.running) {
                for (int i = 0; i < snowParticles.size(); i++) {
                    SnowParticle particle = snowParticles.get(i);
                    particle.move(getWidth(), getHeight());
                }
                invalidate();
            }
            // 1000 / 60 in integer math gives a 16 ms delay; this reposts unconditionally, so only
            // removeCallbacks in onDetachedFromWindow stops the loop.
            getHandler().postDelayed(this, 1000 / 60);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag and the removeCallbacks call keep at most one copy of the loop queued, even if
        // attach runs twice.
        if (!snowAnimRunning && getHandler() != null) {
            getHandler().removeCallbacks(snowRunnable);
            getHandler().post(snowRunnable);
            snowAnimRunning = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getHandler() != null) {
            getHandler().removeCallbacks(snowRunnable);
        }
        // Clearing the flag lets the next attach restart the loop.
        snowAnimRunning = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the flag is set nothing is drawn, so the snow disappears rather than freezing on
        // screen.
        if (snowParticles == null || GoldenMinerFragment.running) return;
        // A new Paint is made for every frame; circles set fill and white on it, and bitmaps reuse
        // it only for anti-aliasing.
        Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (SnowParticle particle : snowParticles) {
            particle.draw(canvas, particlePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout arrives with old sizes of 0, which counts as a change and builds the
        // first particles.
        if (w != oldw || h != oldh) {
            loadSnowBitmap();
            initSnowParticles(w, h);
        }
    }

    // 缩放雪花位图（0.6倍）
    private Bitmap getSmallSnowBitmap(Bitmap source, float scaleFactor) {
        // Sizes are truncated: a 50 by 40 source at 0.6 becomes 30 by 24.
        int newWidth = (int) (source.getWidth() * scaleFactor);
        int newHeight = (int) (source.getHeight() * scaleFactor);
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }
}
