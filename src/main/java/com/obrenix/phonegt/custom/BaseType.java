package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.util.Random;

/**
 * Common part of the weather effects drawn by DynamicWeatherView2 (RainTypeImpl, SnowTypeImpl):
 * the view's size and context, random ranges, dp conversion and canvas clearing; a size change
 * lays the particles out again through generate().
 */
public abstract class BaseType implements DynamicWeatherView2.WeatherType {
    private final Context context;
    private final DynamicWeatherView2 view;
    private final Random random = new Random();

    public BaseType(Context context, DynamicWeatherView2 view) {
        this.context = context;
        this.view = view;
    }

    /** Lays out the particles for the current size. */
    public abstract void generate();

    /**
     * The passed size is ignored; generate() reads the current size through getWidth() and
     * getHeight().
     */
    @Override
    public void onSizeChanged(Context context, int viewWidth, int viewHeight) {
        generate();
    }

    public Context getContext() {
        return this.context;
    }

    public int getWidth() {
        return this.view.getViewWidth();
    }

    public int getHeight() {
        return this.view.getViewHeight();
    }

    /** A random int from min up to, not including, max (min itself when the range is empty). */
    public int getRandom(int min, int max) {
        // For example, getRandom(5, 8) returns 5, 6 or 7.
        return max <= min ? min : min + this.random.nextInt(max - min);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5, which is 28 px.
     */
    public int dp2px(float dp) {
        return (int) (dp * this.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * CLEAR mode wipes the old frame to transparent. Drawing TRANSPARENT in the default blend mode
     * would leave it in place.
     */
    public void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
}
