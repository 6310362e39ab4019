/*
 * Draws one bubble onto a caller's Canvas and Paint as a white ring with a fainter highlight.
 * Position, size and opacity come from the public fields, which the caller updates between frames.
 */
package com.obrenix.phonegt.game.pond;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class Bubble {
    public float alpha;
    public float driftSpeed;
    public float phase;
    public float radius;
    public float wobbleAmplitude;
    public float x;
    public float y;

    public Bubble() {
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (this.alpha <= 0.0f) {
            return;
        }
        // Horizontal sway is sin(phase) times 1.5 radii, so a bubble of radius 4 swings up to 6 px
        // either side of x.
        float centerX = this.x + (((float) Math.sin(this.phase)) * this.radius * 1.5f);
        float centerY = this.y;
        float radius = this.radius;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f);
        // alpha is a 0–1 fraction; 0.5 gives a ring alpha of 127 and a highlight alpha of 51.
        paint.setColor(Color.argb((int) (this.alpha * 255.0f), 255, 255, 255));
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb((int) (this.alpha * 0.4f * 255.0f), 255, 255, 255));
        canvas.drawCircle(centerX - (0.25f * radius), centerY - (radius * 0.25f), radius * 0.35f, paint);
    }
}
