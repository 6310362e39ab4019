/*
 * Builds one of three fruit items chosen by the type code, setting the image, the drawn square,
 * the value and the speed at which the hook reels it in. Bigger fruit pay more but come up slower:
 * small is 20 dp worth 25 at speed 5, middle is 30 dp worth 50 at 2.5, and big is 46 dp worth 75
 * at 1.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.obrenix.base.DisplayUtil;

public class Fruit extends Object {
    /**
     * 水果
     * @param res
     * @param x
     * @param y
     * @param type
     * @param mPaint
     */
    public Fruit(Context res, int x, int y, int type, Paint mPaint) {
        this.x = x;
        this.y = y;
        Bitmap bitmap = null;
        switch (type) {
            case TYPE_SMALL_FRUIT:
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.stone1);
                destWidth = DisplayUtil.dip2px(20);
                destHeight = DisplayUtil.dip2px(20);
                money = 25;
                speed = 5f;
                break;
            case TYPE_MID_FRUIT:
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.stone2);
                destWidth = DisplayUtil.dip2px(30);
                destHeight = DisplayUtil.dip2px(30);
                money = 50;
                speed = 2.5f;
                break;
            case TYPE_BIG_FRUIT:
                bitmap = BitmapFactory.decodeResource(res.getResources(),
                        R.drawable.stone3);
                destWidth = DisplayUtil.dip2px(46);
                destHeight = DisplayUtil.dip2px(46);
                money = 75;
                speed = 1f;
                break;

            default:
                break;
        }
        // The type code is stored as passed, so getType returns the constant that chose the branch
        // above.
        this.type = type;
        // The decoded image's full size is kept as the source rectangle that Object.draw scales
        // into the dp square.
        originWidth = bitmap.getWidth();
        originHeight = bitmap.getHeight();

        mBitmap = bitmap;
        this.mPaint = mPaint;
    }

}
