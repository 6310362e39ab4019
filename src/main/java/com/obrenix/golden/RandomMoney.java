/*
 * Builds a 20 dp item with the random image and the default reel-in speed of 5, whose value is
 * drawn once when it is built, between 50 and 249.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

public class RandomMoney extends Object {
    /**
     * 不固定钱币
     *
     * @param res
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public RandomMoney(Context res, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;

        Bitmap bitmap = BitmapFactory.decodeResource(res.getResources(),
                R.drawable.random);
        destWidth = DisplayUtil.dip2px(20);
        destHeight = DisplayUtil.dip2px(20);
        // Math.random is in [0, 1), so the sum lies in [50, 250) and the cast truncates it to 50
        // through 249; e.g. 0.7 gives 190.
        money = (int) (Math.random() * 200 + 50);
        this.type = type;
        originWidth = bitmap.getWidth();
        originHeight = bitmap.getHeight();

        mBitmap = bitmap;
        this.mPaint = mPaint;
    }
}
