/*
 * Builds one of three gold nuggets chosen by the type code, setting the image, the drawn square,
 * the value and the speed at which the hook reels it in. Larger nuggets pay more but come up
 * slower: small is 20 dp worth 100 at speed 5, middle is 33 dp worth 200 at 2.5, and big is 53 dp
 * worth 400 at 1.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

public class Gold extends Object {
    /**
     * 金块
     *
     * @param res
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public Gold(Context res, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;
        Bitmap bitmap = null;
        switch (type) {
            case TYPE_SMALL_GOLD:
                destWidth = DisplayUtil.dip2px(20);
                destHeight = DisplayUtil.dip2px(20);
                money = 100;
                speed = 5f;
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.goldmini);
                break;
            case TYPE_MID_GOLD:
                destWidth = DisplayUtil.dip2px(33);
                destHeight = DisplayUtil.dip2px(33);
                money = 200;
                speed = 2.5f;
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.goldmiddle);
                break;
            case TYPE_BIG_GOLD:
                destWidth = DisplayUtil.dip2px(53);
                destHeight = DisplayUtil.dip2px(53);
                money = 400;
                // Line copies this speed into its rope speed while reeling, so a big nugget
                // shortens the rope by 1 px a frame, against 6 for an empty hook.
                speed = 1f;
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.newgold);
                break;
            default:
                break;
        }
        this.type = type;
        originWidth = bitmap.getWidth();
        originHeight = bitmap.getHeight();

        mBitmap = bitmap;
        this.mPaint = mPaint;
    }
}
