/*
 * Base for every collectable item: it holds the position, drawn size, source image size, value,
 * reel-in speed and hooked flag, and draws its bitmap scaled into its box. Subclass constructors
 * fill the package-private fields. Line reads position and size for hit tests, sets the hooked
 * flag and adopts the speed while reeling; when the item is collected, Line calls recycle before
 * removing it from the game's list.
 */
package com.obrenix.golden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * @description 各种游戏物品
 */
public class Object {

    /**
     * These are the type codes passed to constructors and returned by getType; Object itself never
     * branches on them.
     */
    public static final int TYPE_SMALL_GOLD = 0;
    public static final int TYPE_MID_GOLD = 1;
    public static final int TYPE_BIG_GOLD = 2;
    public static final int TYPE_BIG_FRUIT = 3;
    public static final int TYPE_MID_FRUIT = 4;
    public static final int TYPE_SMALL_FRUIT = 5;
    public static final int TYPE_RANDOM_MONEY = 6;
    public static final int TYPE_DIAMOND = 7;
    public static final int TYPE_SKELETON = 8;
    public static final int TYPE_MOUSE = 9;

    Bitmap mBitmap;
    Paint mPaint;
    int type;// 物品类型

    int x;
    int y;
    int destWidth;
    int destHeight;
    int originWidth;
    int originHeight;
    int money = 0;//价值
    /**
     * The default of 5 applies to Diamond, RandomMoney, Skeleton and Mouse, which do not assign
     * their own speed.
     */
    float speed = 5;//收回的速度
    /**
     * Line.logic sets this when the hook tip enters the item's box, and it is cleared just before
     * the item is recycled.
     */
    private boolean isCollesion = false;// 是否被抓钩勾上

    /**
     * 画游戏物品
     */
    void draw(Canvas canvas) {
        // The whole bitmap is the source and the destWidth by destHeight box at (x, y) is the
        // target, so a 100 px image with destWidth 40 is drawn 40 px wide.
        canvas.drawBitmap(mBitmap, new Rect(0, 0, originWidth, originHeight), new Rect(x, y, x
                + destWidth, y + destHeight), mPaint);
    }

    /**
     * 获得该类x坐标
     *
     * @return x
     */
    public int getX() {
        return x;
    }

    /**
     * 获得该类y坐标
     *
     * @return y
     */
    public int getY() {
        return y;
    }

    /**
     * 获得图片宽度
     *
     * @return destWidth
     */
    public int getDestWidth() {
        return destWidth;
    }

    /**
     * 获得图片高度
     *
     * @return destHeight
     */
    public int getDestHeight() {
        return destHeight;
    }

    /**
     * 设置x坐标
     *
     * @param x
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * 设置y坐标
     *
     * @param y
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * 是否被抓钩勾上
     *
     * @return isCollesion
     */
    public boolean isCollesion() {
        return isCollesion;
    }

    /**
     * 设置是否被抓钩勾上
     *
     * @param isCollesion
     */
    public void setCollesion(boolean isCollesion) {
        this.isCollesion = isCollesion;
    }

    /**
     * 获取价值
     *
     * @return money
     */
    public int getMoney() {
        return money;
    }

    /**
     * 设置价值
     *
     * @param money the money to set
     */
    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * 获取收回速度
     *
     * @return speed
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * 设置收回速度
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 回收
     */
    public void recycle() {
        // After this the bitmap cannot be drawn, so the item must leave the drawn list, as Line
        // does right after calling it.
        if (mBitmap != null) {
            mBitmap.recycle();
        }

    }

    /**
     * 获取类型
     *
     * @return type
     */
    public int getType() {
        return type;
    }
}
