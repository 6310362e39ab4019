/*
 * A sprite that moves one pixel sideways after each draw and reverses at the bounds, swapping its
 * frame on each turn.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 左右来回移动的物品，到达边界时掉头并切换图片
 */
public final class MovingSprite extends Sprite {

    @Override
    public final void draw(Canvas g) {
        super.draw(g);
        if (direction == 0) {
            this.x = this.x - 1;
        } else {
            this.x = this.x + 1;
        }
        // The bounds are 0 and 736. At x 0 moving left, the next draw puts x at -1, which flips
        // direction to 1, so the following draw brings it back to 0.
        if (this.x < 0) {
            this.direction = 1;
            this.bitmap = this.leftFrame;
        }
        if (this.x > 736) {
            this.direction = 0;
            this.bitmap = this.rightFrame;
        }
    }

    @Override
    public final void recycle(){
        if(leftFrame!=null)leftFrame.recycle();
        if(rightFrame!=null)rightFrame.recycle();
    }

    public int direction;

    public Bitmap leftFrame;

    public Bitmap rightFrame;
}
