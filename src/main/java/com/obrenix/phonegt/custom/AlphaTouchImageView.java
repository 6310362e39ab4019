/*
 * Makes an ImageView ignore touches on transparent pixels of its bitmap, so a press there passes
 * to whatever lies beneath. onTouchEvent checks only the down event, through isOpaqueAt. When that
 * event is refused, this view does not receive the rest of the gesture.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AlphaTouchImageView extends ImageView {
    /**
     * Alpha runs from 0 to 255, and a pixel counts as opaque only when its alpha is strictly above
     * this value.
     */
    private int mAlphaThreshold = 20;

    public AlphaTouchImageView(Context context) {
        super(context);
    }

    public AlphaTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isOpaqueAt(float x, float y) {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return true; // 非位图资源按默认处理
        }

        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Matrix inverseMatrix = new Matrix();

        if (!getImageMatrix().invert(inverseMatrix)) {
            return true;
        }

        // Padding is removed first because the image matrix maps drawable space into the content
        // area, not into the whole view.
        float[] points = new float[]{x - getPaddingLeft(), y - getPaddingTop()};
        inverseMatrix.mapPoints(points);
        Rect bounds = d.getBounds();
        // Scales drawable coordinates to bitmap pixels: with bounds 200 wide and a 100-pixel-wide
        // bitmap, drawable x 50 becomes pixel 25.
        int bitmapX = (int) ((points[0] - bounds.left) * bitmap.getWidth() / bounds.width());
        int bitmapY = (int) ((points[1] - bounds.top) * bitmap.getHeight() / bounds.height());

        // Points outside the bitmap, such as the empty areas around a fitted image, count as
        // transparent.
        if (bitmapX < 0 || bitmapY < 0 ||
                bitmapX >= bitmap.getWidth() ||
                bitmapY >= bitmap.getHeight()) {
            return false;
        }
        return Color.alpha(bitmap.getPixel(bitmapX, bitmapY)) > mAlphaThreshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!isOpaqueAt(event.getX(), event.getY())) {
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setAlphaThreshold(int threshold) {
        mAlphaThreshold = threshold;
    }
}
