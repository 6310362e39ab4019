/*
 * Fills a rounded rectangle anchored at the bottom whose height and colour follow a 0–100 progress
 * value. setProgress picks the translucent colour, builds the rectangle and corner radii and asks
 * for a redraw; onDraw turns them into a path. rect is set only by setProgress with a non-negative
 * value, so that call must come before the first draw.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;

public class FilterView extends View {
    private int progress = 0;
    private Paint mPaint;
    /**
     * Corner radii as x/y pairs for top-left, top-right, bottom-right and bottom-left; only the
     * bottom corners are rounded unless progress is 100.
     */
    private float[] arrRadius = new float[]{0, 0, 0, 0, 10, 10, 10, 10};
    private float radius = 10;
    private  int mColor;
    Path path = new Path();
    private int width;
    private int height;
    RectF rect;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);

        // Starting size from a dimension resource; onMeasure replaces both values.
        width = (int)PetApplication.instance.getResources().getDimension(R.dimen.wide);
        height = (int)PetApplication.instance.getResources().getDimension(R.dimen.wide);
    }



    @Override
    public void onDraw(Canvas canvas) {

        path.reset();
        path.addRoundRect(rect, arrRadius, Path.Direction.CW);
        canvas.drawPath(path, mPaint);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes the spec sizes whatever the mode, so the view takes exactly the size its parent
        // offers.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        setMeasuredDimension(width, height);

        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // Colour bands: up to 30 red, 31 to 70 orange, above 70 green, each at alpha 150.
        if(progress <= 30){
            mColor = Color.argb(150, 255, 0, 0);
        }else if(progress <= 70){
            mColor = Color.argb(150,255, 172, 28);
        }else {
            mColor = Color.argb(150, 0, 255, 0);

        }

        mPaint.setColor(mColor);

        // A negative value still changes the colour but keeps the previous rect and radii.
        if(this.progress >= 0){
            if(this.progress == 100){
                rect = new RectF(0, 0,width, height);
                // A full bar rounds all four corners.
                arrRadius = new float[]{radius, radius,radius, radius, radius, radius, radius, radius};

            }else{
                // The top edge falls from the full height: with height 200 and progress 25 the
                // rect spans y 150 to 200.
                rect = new RectF(0, (1-this.progress/(float)100) * height,
                        width, height);
                arrRadius = new float[]{0, 0, 0, 0,radius, radius, radius, radius};
            }
        }
        invalidate();

    }
}
