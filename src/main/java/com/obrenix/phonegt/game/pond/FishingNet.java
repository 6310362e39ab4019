/*
 * Draws the fishing net at x,y unless it is released. It uses the scaled bitmap when one is
 * supplied, otherwise a white ring with crossing strokes and an upright handle at fixed pixel
 * sizes that ignore scale.
 */
package com.obrenix.phonegt.game.pond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class FishingNet {
    public float x;
    public float y;
    public float startX;
    public float startY;
    public int hookedCount;
    public boolean released;
    public Fish caughtFish;

    /**
     * The bitmap is 46*scale square, with its bottom edge at y, shifted 6*scale right
     * and down.
     */
    public final void draw(Canvas canvas, Paint paint, Bitmap bitmap, RectF rectF, float scale) {
        if (this.released) {
            return;
        }
        if (bitmap != null) {
            float size = 46.0f * scale;
            float offset = 6.0f * scale;
            float netX = this.x;
            float halfSize = size / 2.0f;
            float netY = this.y;
            // With scale 1 at (100, 200), the rectangle is (83, 160, 129, 206).
            rectF.set((netX - halfSize) + offset, (netY - size) + offset, netX + halfSize + offset, netY + offset);
            canvas.drawBitmap(bitmap, null, rectF, null);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setColor(-1);
        canvas.drawCircle(this.x, this.y, 26.0f, paint);
        paint.setStrokeWidth(2.5f);
        float firstLineX = this.x;
        float firstLineY = this.y;
        // The crossing strokes span 0.8 radius horizontally and 0.2 radius vertically, and both
        // pass through the centre.
        canvas.drawLine(firstLineX - 20.800001f, firstLineY - 5.2000003f, firstLineX + 20.800001f, firstLineY + 5.2000003f, paint);
        float secondLineX = this.x;
        float secondLineY = this.y;
        canvas.drawLine(secondLineX - 20.800001f, secondLineY + 5.2000003f, secondLineX + 20.800001f, secondLineY - 5.2000003f, paint);
        float handleX = this.x;
        float handleTop = this.y - 26.0f;
        // The handle rises 40 px from the top of the ring.
        canvas.drawLine(handleX, handleTop, handleX, handleTop - 40.0f, paint);
        // Leaves the shared paint in FILL style for whatever draws next.
        paint.setStyle(Paint.Style.FILL);
    }
}
