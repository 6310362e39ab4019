package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-size overlay of falling rain streaks that weather scenes add on rainy days; the rain
 * counterpart of SnowView, with the same attach/detach driven frame loop.
 */
public class RainView extends View {
    private static final int NUM_DROPS = 60;
    /**
     * Integer division gives 16 ms, a little more than 60 frames a second.
     */
    private static final int FRAME_DELAY_MS = 1000 / 60;

    /** One streak: its top point, length and fall speed per frame. */
    private static final class Drop {
        float x;
        float y;
        float length;
        float speed;
    }

    private final List<Drop> drops = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True while a frame loop is posted. Detaching resets it, so the next attach can start the
     * loop again.
     */
    private boolean rainAnimRunning = false;

    private final Runnable rainRunnable = new Runnable() {
        @Override
        public void run() {
            // The height is read every frame, so a resize takes effect at once.
            int height = getHeight();
            for (Drop drop : drops) {
                drop.y += drop.speed;
                // A streak that left through the bottom starts again just above the top.
                if (drop.y > height) {
                    // reset() leaves y alone, so the next line moves the streak back above the
                    // top.
                    reset(drop, getWidth());
                    drop.y = -drop.length;
                }
            }
            invalidate();
            // Once the view is detached there is no handler, and the loop stops after this frame.
            if (getHandler() != null) {
                getHandler().postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

    public RainView(Context context) {
        super(context);
        init();
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.paint.setColor(Color.argb(150, 200, 220, 255));
        this.paint.setStrokeWidth(3.0F);
    }

    private void reset(Drop drop, int viewWidth) {
        drop.x = random.nextFloat() * viewWidth;
        // Length is 20 to 50 px and speed 12 to 22 px per frame. At the fastest speed a streak
        // crosses a 1000 px view in about 45 frames.
        drop.length = 20.0F + random.nextFloat() * 30.0F;
        drop.speed = 12.0F + random.nextFloat() * 10.0F;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Streaks are spread over the whole view again only when the size really changes.
        if (w != oldw || h != oldh) {
            // The streaks exist only after the first size change. Until then onDraw and the frame
            // loop work on an empty list.
            this.drops.clear();
            for (int i = 0; i < NUM_DROPS; i++) {
                Drop drop = new Drop();
                reset(drop, w);
                // The start heights are spread over the whole view, so the first frames do not
                // show a single band at the top.
                drop.y = random.nextFloat() * h;
                this.drops.add(drop);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps a second copy of the loop from being posted.
        if (!this.rainAnimRunning && getHandler() != null) {
            // Clears any frame still queued, so only one loop ever runs.
            getHandler().removeCallbacks(this.rainRunnable);
            getHandler().post(this.rainRunnable);
            this.rainAnimRunning = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getHandler() != null) {
            // The flag is cleared here even without a handler, so the next attach posts the loop
            // afresh.
            getHandler().removeCallbacks(this.rainRunnable);
        }
        this.rainAnimRunning = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A streak runs from (x, y) to (x - 0.2 * length, y + length), so a 30 px streak ends 6 px
        // left of its start and 30 px below it.
        for (Drop drop : this.drops) {
            // Slanted a little to the left, as rain in wind.
            canvas.drawLine(drop.x, drop.y, drop.x - drop.length * 0.2F, drop.y + drop.length, this.paint);
        }
    }
}
