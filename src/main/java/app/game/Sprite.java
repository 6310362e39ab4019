/*
 * Base for drawable game items. draw scales the bitmap's top-left srcWidth by srcHeight region
 * into the width by height box at x, y, and recycle frees the bitmap if one is set.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Sprite 表示游戏中可绘制的物品
 */
public abstract class Sprite {
    public int id;
    public int x, y;
    public int width, height;
    public int srcWidth, srcHeight;
    public float speed = 5f;
    public Bitmap bitmap;
    public Paint paint;
    // 收集属性
    public boolean collected = false;
    public int kind=0;


    public void draw(Canvas g) {
        g.drawBitmap(bitmap, new Rect(0, 0, srcWidth, srcHeight), new Rect(x, y, x + width, y + height), paint);
    }

    public void recycle(){
        if(bitmap!=null)bitmap.recycle();
    }
}
