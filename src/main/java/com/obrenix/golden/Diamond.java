/*
 * Builds a diamond item: a 14 dp square drawn from the stone0 image, worth 500, which keeps the
 * base class's default reel-in speed of 5.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

public class Diamond extends Object {
    /**
     * 钻石
     * @param res
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public Diamond(Context res, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;
        Bitmap bitmap = BitmapFactory.decodeResource(res.getResources(), R.drawable.stone0);
        destWidth = DisplayUtil.dip2px(14);
        destHeight = DisplayUtil.dip2px(14);
        money = 500;
        this.type = type;
        // The decoded image's full size becomes the source rectangle that Object.draw scales down
        // into the 14 dp square.
        originWidth = bitmap.getWidth();
        originHeight = bitmap.getHeight();
        mBitmap = bitmap;
        this.mPaint = mPaint;
    }
}
