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
     * f is a scale factor. The bitmap is 46*f square, with its bottom edge at y, shifted 6*f right
     * and down.
     */
    public final void draw(Canvas canvas, Paint paint, Bitmap bitmap, RectF rectF, float f) {
        if (this.released) {
            return;
        }
        if (bitmap != null) {
            float f2 = 46.0f * f;
            float f3 = 6.0f * f;
            float f4 = this.x;
            float f5 = f2 / 2.0f;
            float f6 = this.y;
            rectF.set((f4 - f5) + f3, (f6 - f2) + f3, f4 + f5 + f3, f6 + f3);
            canvas.drawBitmap(bitmap, null, rectF, null);
            return;
        }
        // Without a bitmap, the fallback is a fixed-size white ring, a cross and a handle; this
        // fallback ignores f.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        paint.setColor(-1);
        canvas.drawCircle(this.x, this.y, 26.0f, paint);
        paint.setStrokeWidth(2.5f);
        float f7 = this.x;
        float f8 = this.y;
        // The cross offsets are 0.8 and 0.2 of the 26 radius.
        canvas.drawLine(f7 - 20.800001f, f8 - 5.2000003f, f7 + 20.800001f, f8 + 5.2000003f, paint);
        float f9 = this.x;
        float f10 = this.y;
        canvas.drawLine(f9 - 20.800001f, f10 + 5.2000003f, f9 + 20.800001f, f10 - 5.2000003f, paint);
        float f11 = this.x;
        float f12 = this.y - 26.0f;
        canvas.drawLine(f11, f12, f11, f12 - 40.0f, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
