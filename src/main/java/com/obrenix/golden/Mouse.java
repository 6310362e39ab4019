/*
 * Builds a moving item, 26 dp square and worth 20, that picks one of two image pairs at random and
 * walks horizontally one pixel per draw. In each pair, bitmapN is shown while moving right and
 * bitmapM while moving left; draw swaps between them when the mouse turns.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

import java.util.Random;

public class Mouse extends Object {
    private int direction = 0;//0为向左移动,1为向右移动
    private Bitmap bitmapN;
    private Bitmap bitmapM;

    /**
     * 老鼠
     *
     * @param resx
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public Mouse(Context resx, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;
        Random rand = new Random();
        // nextInt(2) gives 0 or 1, an even chance for either image pair.
        int r = rand.nextInt(2);
        if (r == 0) {
            bitmapN = BitmapFactory.decodeResource(resx.getResources(), R.drawable.pufferfish);
            bitmapM = BitmapFactory.decodeResource(resx.getResources(), R.drawable.pufferfish_m);
        } else {
            bitmapN = BitmapFactory.decodeResource(resx.getResources(), R.drawable.pufferfish2);
            bitmapM = BitmapFactory.decodeResource(resx.getResources(), R.drawable.pufferfish2_m);
        }
        destWidth = DisplayUtil.dip2px(26);
        destHeight = DisplayUtil.dip2px(26);
        money = 20;
        this.type = type;
        originWidth = bitmapN.getWidth();
        originHeight = bitmapN.getHeight();

        mBitmap = bitmapM;
        this.mPaint = mPaint;
    }

    @Override
    void draw(Canvas canvas) {
        // The mouse is drawn before it moves, so each frame shows the previous position.
        super.draw(canvas);
        if (direction == 0) {
            x = x - 1;
        } else {
            x = x + 1;
        }
        // It turns below 0 or above 736; e.g. at x = 0 moving left it draws, steps to -1, then
        // switches to moving right with bitmapN.
        if (x < 0) {
            direction = 1;
            mBitmap = bitmapN;
        }
        if (x > 736) {
            direction = 0;
            mBitmap = bitmapM;
        }
    }

    @Override
    public void recycle() {
        // mBitmap only ever points at one of these two images, so releasing both covers the drawn
        // image.
        if (bitmapN != null) {
            bitmapN.recycle();
        }
        if (bitmapM != null) {
            bitmapM.recycle();
        }
    }

}
