/*
 * Makes the image fill the offered width and take its height from the drawable's aspect ratio,
 * ignoring the height spec; with no drawable it measures normally.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        // 如果有绘制资源，自定义测量逻辑
        if (drawable != null) {
            int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width size of 300 and a 200 by 100 drawable give 300 * 100 / 200 = 150,
            // which ceil leaves at 150.
            int originalHeight = (int) Math.ceil(
                    (float) originalWidth * drawable.getIntrinsicHeight()
                            / drawable.getIntrinsicWidth());
            setMeasuredDimension(originalWidth, originalHeight);
        } else {
            // 无绘制资源时，使用原生测量方式
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute.
        super(context, attrs, 0);
    }
}
