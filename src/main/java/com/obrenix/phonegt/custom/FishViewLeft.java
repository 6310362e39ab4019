/*
 * Draws a background bitmap stretched over the view and, on top, a rounded bar that fills upward
 * from the bottom and shifts from red to green as progress goes from 0 to maxProgress. setProgress
 * clamps the value, sets the colour, bar rectangle and corner radii, then invalidates, and onDraw
 * paints the bitmap and then the bar. Both use rectangles that onMeasure creates, so measuring
 * must come first. blink starts a short flash that onDraw drives by re-posting redraws, and it
 * ends with an IBlink callback.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;

public class FishViewLeft extends View {

    /**
     * Callback fired by onDraw once the blink sequence has passed its fourth frame.
     */
    public interface IBlink{
        void blinkFinish();
    }

    private int width;
    private int height;
    private int mColor;
    private int state;
    private int animCount;
    private int borderWidth=3;
    private float mProgress=0;
    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left; the zeros
     * keep the top edge of a partial bar square.
     */
    private float[] arrRadius = {0.0f,0.0f,0.0f,0.0f,8.0f,8.0f,8.0f,8.0f};
    private float radius = 8f;
    private Path path = new Path ( );
    public int maxProgress  = 440;    //满电最大值
    /**
     * Computed once from the initial maxProgress of 440 as 255/440; assigning maxProgress later
     * leaves it unchanged.
     */
    private final  float COLOR_PROGRESS_REFACTOR = 255 / (float) maxProgress ;

    private Bitmap mBg;

    private Rect rectBgOrign;
    private Rect rectBgDest;

    private Paint mPaint;
    private IBlink mIBlink;


    public FishViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style. FILL );
        mPaint.setColor(Color.GREEN);

        width = (int) PetApplication.instance.getResources().getDimension(R.dimen.petSquare);
        height = (int) PetApplication.instance.getResources().getDimension(R.dimen.petSquare);

        mBg = BitmapFactory.decodeResource(getResources(),R.drawable.water_left);
    }

    public FishViewLeft(Context context) {
        this(context,null);
    }

    public void blink(){
        state = 1;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawBitmap(mBg,rectBgOrign,rectBgDest,mPaint);


        if (state == 1){
            animCount ++;

            // Trace after blink: draws 1 to 4 set transparent, green, transparent, green, and each
            // posts a redraw 200 ms later; draw 5 calls blinkFinish and posts nothing, so the
            // paint stays green until setProgress sets a colour again.
            if (animCount > 4){
                if (mIBlink != null){
                    mIBlink.blinkFinish();
                }
            } else {
                mPaint.setColor(animCount%2 == 0?Color.GREEN:Color.TRANSPARENT);
                postInvalidateDelayed(200);
            }
        }

        path.reset();
        path.addRoundRect(rect,arrRadius,Path.Direction.CW);
        canvas.drawPath(path,mPaint);

    }

    private RectF rect ;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);

        rectBgOrign = new Rect(0,0,mBg.getWidth(),mBg.getHeight());
        rectBgDest = new Rect(0,0,width,height);
        rect = new RectF(0,0,0,0);

        postInvalidate();
    }


    public void setBlink(IBlink mIBlink) {
        this.mIBlink = mIBlink;
    }

    public void setProgress(float progress){

        this.mProgress = progress;
        // 这行判断是防止界面多次调用  超过界面限制最大值

        if ( this .mProgress > maxProgress ){
            this .mProgress = maxProgress ;
        }

        if ( this .mProgress < 0){
            this .mProgress = 0;
        }

        // Red falls as green rises: for 110 of 440, red is 330 × 255/440 = 191 and green is 110 ×
        // 255/440 = 63, both truncated.
        mColor = Color.argb( 255 , ( int ) ((maxProgress-this .mProgress) * COLOR_PROGRESS_REFACTOR ), ( int ) ( this .mProgress * COLOR_PROGRESS_REFACTOR ), 0 );
        mPaint.setColor(mColor);
        // Uses the unclamped argument and only matters in the partial branch; with height 200 and
        // progress 110 it gives 150, so the bar spans 153 to 197 inside the 3-pixel border.
        float viewPartHeight = height * (1 - progress * 1.f / (maxProgress ));


        if (mProgress >= maxProgress){
            rect.set(borderWidth,borderWidth,width-borderWidth,height-borderWidth);
            arrRadius = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        } else {
            rect.set(borderWidth,viewPartHeight+borderWidth,width-borderWidth,height-borderWidth);
            arrRadius = new float[]{0.0f,0.0f,0.0f,0.0f,radius,radius,radius,radius};
        }


        invalidate();
    }

}
