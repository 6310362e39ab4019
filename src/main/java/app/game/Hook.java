/*
 * Models the swinging hook. drawRope derives the rope end from the start point, length and angle,
 * and checkCatch tests that end against each gold sprite, so it sees only the end set by the last
 * drawRope. setState records a change and, on a move to zero or below, clears the HUD flip flag on
 * the controller's Gameview.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.backup.TaggedWrapper;
import app.runtime.AppUtils;

import com.obrenix.golden.Gameview;

public final class Hook {


    public TaggedWrapper controller;


    public Gameview gameview;


    public final void drawRope(Canvas canvas) {
        // swingAngle is in units of π: at 0.5, cos is 0 and sin is 1, so the end lies ropeLength
        // px straight below the start, since canvas y grows downward.
        this.endX = (float)((double)this.startX + (double)(this.ropeLength) * Math.cos(this.swingAngle * Math.PI));
        this.endY = (float)((double)this.startY + (double)(this.ropeLength) * Math.sin(this.swingAngle * Math.PI));

        canvas.drawLine(this.startX, this.startY, this.endX, this.endY, this.ropePaint);
    }

    /**
     * 检查钩子末端是否碰到金块，碰到则进入状态 3 并标记该物品已收集
     */
    public final void checkCatch() {
        for (Sprite g : gameview.getGolds()) {
            // The comparisons are strict, so an end lying exactly on a sprite edge misses; only
            // the first hit sprite in list order is caught.
            if (this.endX > (float) g.x && this.endX < (float) (g.x + g.width)
                    && this.endY > (float) g.y  && this.endY < (float) (g.y + g.height)) {
                setState(3);
                g.collected = true;
                // 如果只钩一个，则撤出
                break;
            }
        }
    }

    public final void setState(int newState) {

        if (newState == this.state) {
            return;
        }
        this.state = newState;
        TaggedWrapper wrapper = this.controller;
        if (newState <= 0) {
            ((Gameview) wrapper.target).hud.flipped = false;
        }

    }

    public static final int MARGIN_PX = AppUtils.dpToPx(20.0F);

    public int swingSpeedUnused;;

    public Bitmap hookImage;
    public double swingAngle;
    public float startX;

    public float startY;

    public float extendSpeed;
    public int ropeLength;
    public int state;


    public float endX;
    public float endY;
    public int hookWidth;
    public int hookHeight;

    public Paint hookPaint;
    public Paint ropePaint;


}
