/*
 * Scatters IMAGE_COUNT copies of one decoded drawable at random spots in the view, each scaled
 * into a mDrawWidth by mDrawHeight box. generateRandomPoints fills the shared point list, and
 * onDraw only paints what is stored there. Positions are drawn anew on a size change, on
 * refreshRandomDistribution and on setDrawSize. During construction the view has no size yet, so
 * the list stays empty until the first onSizeChanged.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomImageView extends View {

    /**
     * Number of copies placed on each regeneration, also used as the list's initial capacity.
     */
    private static final int IMAGE_COUNT = 14;
    public static class Point {
        float x;
        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

    }

    private Bitmap mSourceBitmap;
    private Random mRandom;
    private List<Point> mPoints;
    private int mDrawWidth;
    private int mDrawHeight;

    public RandomImageView(Context context) {
        super(context);
        init(context);
    }

    public RandomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RandomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void generateRandomPoints() {
        mPoints.clear();
        // Leaves the list empty when the view has no size or the drawable failed to decode, so
        // onDraw then paints nothing.
        if (getWidth() == 0 || getHeight() == 0 || mSourceBitmap == null) {
            return;
        }
        for (int i = 0; i < IMAGE_COUNT; i++) {
            // Subtracting the box size keeps each copy fully inside the view: a width of 100 with
            // a box of 12 gives x in [0, 88).
            float maxX = getWidth() - mDrawWidth;
            float maxY = getHeight() - mDrawHeight;
            // 确保最大值不会为负数
            maxX = maxX < 0 ? 0 : maxX;
            // A box larger than the view clamps to 0, so every copy is pinned to that edge and
            // overflows it.
            maxY = maxY < 0 ? 0 : maxY;
            // 生成随机坐标
            float x = mRandom.nextFloat() * maxX;
            float y = mRandom.nextFloat() * maxY;
            mPoints.add(new Point(x, y));
        }
    }

    private void init(Context context) {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
        mRandom = new Random();
        mPoints = new ArrayList<>(IMAGE_COUNT);
        mSourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_label_peggy_bear);
        // 默认图片大小
        mDrawWidth = 12;
        mDrawHeight = 12;
        // At this point getWidth() is still 0, so this call only clears the list; the real points
        // come from onSizeChanged.
        generateRandomPoints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSourceBitmap == null || mPoints.isEmpty()) {
            return;
        }

        for (Point point : mPoints) {
            RectF destRect = new RectF(
                    point.x,
                    point.y,
                    point.x + mDrawWidth,
                    point.y + mDrawHeight
            );
            // A null source rect draws the whole bitmap, stretched to fill destRect.
            canvas.drawBitmap(mSourceBitmap, null, destRect, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        generateRandomPoints();
    }

    public void refreshRandomDistribution() {
        generateRandomPoints();
        invalidate();
    }

    /**
     * The points must be regenerated because the free range for x and y depends on the box size,
     * and invalidate schedules the repaint.
     */
    public void setDrawSize(int width, int height) {
        this.mDrawWidth = width;
        this.mDrawHeight = height;
        generateRandomPoints();
        invalidate();
    }
}
