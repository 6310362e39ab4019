/*
 * Builds a 20 dp item from the bones image, worth 10 and reeled in at the base default speed of 5.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

public class Skeleton extends Object {
    /**
     * 骷髅
     *
     * @param res
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public Skeleton(Context res, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;
        Bitmap bitmap = BitmapFactory.decodeResource(res.getResources(),
                R.drawable.bones);
        destWidth = DisplayUtil.dip2px(20);
        destHeight = DisplayUtil.dip2px(20);
        // 10 is the smallest value of any item here, below the mouse's 20 and the random money's
        // minimum of 50.
        money = 10;
        this.type = type;
        originWidth = bitmap.getWidth();
        originHeight = bitmap.getHeight();

        mBitmap = bitmap;
        this.mPaint = mPaint;
    }
}
