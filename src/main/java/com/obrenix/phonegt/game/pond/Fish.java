/*
 * Holds one pond fish's state and renders it. create sets position, a random heading and a body
 * size scaled to the screen. draw either blits a per-type bitmap from the adult or child map, or
 * paints an oval body, a triangular tail and an eye. Both paths place the fish at x,y, rotate it
 * by angle and mirror it when it faces left, so the caller only has to keep these fields current
 * between frames.
 */
package com.obrenix.phonegt.game.pond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashMap;
import java.util.Random;

public final class Fish {
    public Fish() {
        this.bodyPath = new Path();
    }

    // Fast inverse square root approximation
    public static float invSqrt(float f) {
        float y = Float.intBitsToFloat(1597463007 - (Float.floatToRawIntBits(f) >> 1));
        return (1.5f - 0.5f * f * y * y) * y;
    }

    /**
     * The heading is uniform over a full turn, and vertical velocity is scaled by 0.4 to keep
     * swimming mostly sideways. Example: an adult at angle π/2 gets velocityX ≈ 0 and velocityY =
     * 70 × 0.4 = 28.
     */
    public static Fish create(int fishType, boolean isAdult, float fishX, float fishY, Random rand, float screenScale) {
        float speed;
        Fish fish = new Fish();
        fish.fishType = fishType;
        fish.adult = isAdult;
        fish.x = fishX;
        fish.y = fishY;
        float angle = (float) (rand.nextFloat() * 3.141592653589793d * 2.0d);
        if (isAdult) {
            speed = 70.0f;
        } else {
            speed = 55.0f;
        }
        fish.velocityX = ((float) Math.cos(angle)) * speed;
        fish.velocityY = ((float) Math.sin(angle)) * speed * 0.4f;
        // Facing follows the sign of the horizontal velocity, and zero counts as right.
        fish.facingRight = fish.velocityX >= 0.0f;
        // speed keeps the signed horizontal component, so it is negative for a fish heading left.
        fish.speed = fish.velocityX;
        fish.bodySize = isAdult ? 14.0f : 9.0f;
        fish.bodySize *= screenScale;
        return fish;
    }

    public final void draw(Canvas canvas, Paint paint, HashMap adultBitmaps,
                           HashMap childBitmaps, Matrix drawMatrix) {
        int bodyColor;
        int finColor;
        int scaleX;
        // Bitmaps are keyed by the boxed fishType; a missing entry selects the vector fallback
        // below.
        Bitmap bmp = (Bitmap) (this.adult ? adultBitmaps.get(Integer.valueOf(this.fishType)) : childBitmaps.get(Integer.valueOf(this.fishType)));
        if (bmp == null) {
            if (this.adult) {
                bodyColor = -8662017;
            } else {
                bodyColor = -10289195;
            }
            if (this.adult) {
                finColor = -13987917;
            } else {
                finColor = -14767730;
            }
            // save/restore keeps the translate, rotate and mirror from affecting later draws on
            // the same canvas.
            canvas.save();
            canvas.translate(this.x, this.y);
            if (this.facingRight) {
                scaleX = 1;
            } else {
                scaleX = -1;
            }
            // Rotation is negated when the fish is mirrored, so the on-screen tilt matches the
            // bitmap path.
            canvas.rotate((float) Math.toDegrees(this.angle) * scaleX);
            if (!this.facingRight) {
                canvas.scale(-1.0f, 1.0f);
            }
            float halfW = this.bodySize * 1.7f;
            float halfH = this.bodySize * 0.95f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bodyColor);
            canvas.drawOval(-halfW, -halfH, halfW, halfH, paint);
            paint.setColor(finColor);
            Path p = this.bodyPath;
            p.rewind();
            p.moveTo(-halfW, 0.0f);
            p.lineTo((-halfW) - (this.bodySize * 0.9f), (-this.bodySize) * 0.6f);
            p.lineTo((-halfW) - (this.bodySize * 0.9f), this.bodySize * 0.6f);
            p.close();
            canvas.drawPath(p, paint);
            paint.setColor(-16045517);
            canvas.drawCircle(halfW * 0.55f, (-halfH) * 0.15f, this.bodySize * 0.12f, paint);
            canvas.restore();
            return;
        }
        float bmpMax = Math.max(bmp.getWidth(), bmp.getHeight());
        // The bmpMax terms cancel, giving bodySize / 32 for any bitmap size. A 14 px adult scales
        // by 0.4375, so the image's longest side becomes 2 × bodySize = 28 px.
        float drawScale = ((this.bodySize * 2.0f) * (bmpMax / 64.0f)) / bmpMax;
        drawMatrix.reset();
        // The matrix steps apply in order: centre the bitmap on the origin, scale, mirror, rotate,
        // then move to x,y. In any other order the bitmap would rotate or flip about its corner.
        drawMatrix.postTranslate((-bmp.getWidth()) / 2.0f, (-bmp.getHeight()) / 2.0f);
        drawMatrix.postScale(drawScale, drawScale);
        if (!this.facingRight) {
            drawMatrix.postScale(-1.0f, 1.0f);
        }
        drawMatrix.postRotate((float) Math.toDegrees(this.angle) * (this.facingRight ? 1.0f : -1.0f));
        drawMatrix.postTranslate(this.x, this.y);
        canvas.drawBitmap(bmp, drawMatrix, null);
    }

    public int fishType;
    public boolean adult;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float bodySize;
    public float angle;
    public float turnTimer;
    public boolean visible;
    public boolean flipping;
    public boolean facingRight;
    public float wobble;
    public float speed;
    public float targetX;
    public float targetY;
    public float lifeTime;
    public float swimTimer;
    public float bobPhase;
    public float bobAmplitude;
    public float fadeAlpha;
    public float turnSpeed;
    public final Path bodyPath;
}
