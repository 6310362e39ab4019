/*
 * Snow effect drawn for DynamicWeatherView2 through BaseType. generate fills the list with 50
 * holders of random position, size and speed. Each onDraw call paints the shared snow bitmap into
 * every holder's rect and then moves each holder down by its speed, so a frame shows the positions
 * left by the previous call. A masked frame clears the canvas and freezes all motion.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obrenix.phonegt.R;

import java.util.ArrayList;

public class SnowTypeImpl extends BaseType {

    private Paint mPaint;
    private ArrayList<SnowHolder> mRains;
    private Bitmap mSnowBitmap;
    private Rect rect;
    private SnowHolder currentHolder;

    public SnowTypeImpl(Context context, DynamicWeatherView2 weatherView) {
        super(context, weatherView);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4f);
        mRains = new ArrayList<>();
        mSnowBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_snow);
        // Source rect covering the whole bitmap, reused for every flake.
        rect = new Rect(0, 0, mSnowBitmap.getWidth(), mSnowBitmap.getHeight());
    }

    @Override
    public void generate() {

        // Dropping the old holders lets generate be called again, for example after a size change,
        // without piling up flakes.
        mRains.clear();

        for (int i = 0; i < 50; i++) {

            // Arguments are x, y, width, speed and alpha; every flake gets the same alpha of 222.
            SnowHolder rainHolder = new SnowHolder(getRandom(1, getWidth())
                    , getRandom(1, getHeight())
                    , getRandom(24, 64)
                    , getRandom(2, 4)
                    , 222);
            mRains.add(rainHolder);
        }
    }

    @Override
    public void onDraw(Canvas canvas, boolean masked) {
        clearCanvas(canvas);
        // Returns before the move loop, so flakes stay put while masked.
        if (masked) return;
        for (int i = 0; i < mRains.size(); i++) {
            currentHolder = mRains.get(i);
            mPaint.setAlpha(currentHolder.alpha);
            canvas.drawBitmap(mSnowBitmap, rect, currentHolder.rect, mPaint);
        }

        for (int i = 0; i < mRains.size(); i++) {

            currentHolder = mRains.get(i);

            currentHolder.y += currentHolder.speed;

            if (currentHolder.y > getHeight()) {
                // Restarting one width above the top lets the flake slide in instead of popping
                // in; x never changes, so it falls in the same column.
                currentHolder.y = -currentHolder.width;
            }

            // Only top and bottom follow y; left and right keep the values set in the constructor.
            currentHolder.rect.top = currentHolder.y;
            currentHolder.rect.bottom = currentHolder.y + currentHolder.width;

        }
    }

    public class SnowHolder {
        int x, y;
        int width;
        int speed;
        int alpha;
        Rect rect;
        int degree;

        public SnowHolder(int x, int y, int width, int speed, int alpha) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.speed = speed;
            this.alpha = alpha;
            // The rect is a square centred on x: x 100 and width 40 give left 80, right 120, top
            // y, bottom y + 40.
            this.rect = new Rect(x - width / 2, y, x + width / 2, y + width);
        }
    }
}
