/*
 * Animates a fish bitmap that drifts up and down over a water background, while a tall touch band
 * moves in short steps on touchDown and touchUp and is checked against the fish on each frame.
 * onMeasure sizes everything from the measured width and height and posts a Choreographer callback
 * that invalidates about every 12 ms. Each onDraw advances the fish, moves the band, tests for
 * overlap and reports the result through ITouchFish. The callback re-posts itself until stop is
 * called, and detaching removes it while attaching posts it again.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;

import java.util.Random;

public class FishViewRight extends View {

    /**
     * Integer division makes this 12 ms, which caps redraws at about 83 a second; the vsync rate
     * can lower that further.
     */
    private static final long FRAME_TIME = 1000 / 80;
    private static final int TARGET_FPS = 80; // 目标帧率

    /**
     * Called on every drawn frame: intercet while the touch band overlaps the fish, noIntercet
     * while it does not.
     */
    public interface ITouchFish {
        void intercet();
        void noIntercet();
    }

    /**
     * 0 while the fish moves up toward a smaller targetPosition, 1 while it moves down toward a
     * larger one.
     */
    private int moveDirection = 0;
    private float currentPosition;
    private float targetPosition;
    private int width;
    private int height;
    private int fishHeight;

    private long lastDrawTime = 0;

    private int touchHeight;
    private int fishtouchTop;
    /**
     * Grows by 3 on each frame after touchDown or touchUp; the band stops moving once it reaches
     * 30, so each touch gives 10 steps.
     */
    private float temp = 0;
    private boolean isTouch;
    private boolean isTouchUp;
    /**
     * Once stop sets this, the frame callback ends after its next run, and nothing here clears it.
     */
    private boolean stop;

    private Rect rectTouchOrigin;
    private Rect rectTouchDest;

    private Rect rectFishOrigin;
    private Rect rectFishDest;

    private Rect rectBgDest;
    private Rect rectBgOrign;

    private Bitmap mFishTouch;
    private Bitmap mFish;
    private Bitmap mBg;

    private Paint mPaint = new Paint();
    private ITouchFish mITouchFish;

    private final Choreographer.FrameCallback frameCallback;


    public FishViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style. FILL );

        width = (int) PetApplication.instance.getResources().getDimension(R.dimen.petSquare);
        height = (int) PetApplication.instance.getResources().getDimension(R.dimen.petSquare);

        mFishTouch = BitmapFactory.decodeResource(getResources(), R.drawable.fish_touch);
        mFish = BitmapFactory.decodeResource(getResources(),R.drawable.fish);
        mBg = BitmapFactory.decodeResource(getResources(), R.drawable.water_right);

        // Runs on every vsync but invalidates only once FRAME_TIME has passed since the last
        // redraw, and keeps re-posting itself until stop() is called or the view is detached.
        this.frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                long currentTime = System.currentTimeMillis();
                if (lastDrawTime == 0) {
                    lastDrawTime = currentTime;
                }
                if (currentTime - lastDrawTime >= FRAME_TIME) {
                    invalidate();
                    lastDrawTime = currentTime;
                }
                if (!stop) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        };
    }


    public FishViewRight(Context context) {
        this(context,null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-post only after onMeasure has created the rectangles and only before stop; removing
        // first avoids queuing the callback twice from here.
        if (rectFishDest != null && !stop) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawBitmap(mBg, null,rectBgDest, mPaint);

        if (moveDirection == 0){
            // Example: current 50, target 40, moving up. 1.5 is subtracted on each frame until the
            // value reaches 39.5 ≤ 40 after seven frames. Then a new random target in [0, height −
            // fishHeight) is drawn, and the direction is set by which side of the fish it lies on.
            if (currentPosition <= targetPosition){
                targetPosition = new Random().nextInt(height-fishHeight);
                moveDirection = targetPosition >= currentPosition?1:0;
            } else {
                currentPosition -= 1.5f;
            }
        } else {
            if (currentPosition >= targetPosition){
                targetPosition = new Random().nextInt(height-fishHeight);
                moveDirection = targetPosition >= currentPosition?1:0;
            } else {
                currentPosition += 1.5f;
            }
        }

        rectFishDest.set(0,(int)currentPosition,width, (int)(currentPosition +fishHeight));

        /**判断触摸是否和鱼相交*/
        if (Rect.intersects(rectTouchDest,rectFishDest)){
            // On overlap the band is drawn opaque; otherwise it is drawn at alpha 100. Alpha is
            // set back to 255 before the fish is drawn.
            if (mITouchFish!=null) mITouchFish.intercet();
            mPaint.setAlpha(255);
        } else {
            mPaint.setAlpha(100);
            if (mITouchFish!=null) mITouchFish.noIntercet();
        }

        /**触摸移动效果*/
        if (isTouch){
            temp += 3;
            if (temp >= 30){
                isTouch = false;
            }

            // Each step moves the band 3 pixels, so one touch moves it by up to 30 pixels, clamped
            // to stay between 0 and height.
            if (isTouchUp){
                fishtouchTop -= 3;
                if (fishtouchTop < 0){
                    fishtouchTop = 0;
                }
            } else {
                fishtouchTop += 3;
                if (fishtouchTop+touchHeight > height){
                    fishtouchTop = height - touchHeight;
                }
            }

            rectTouchDest.set(0, fishtouchTop,width, fishtouchTop + touchHeight);
        }


        canvas.drawBitmap(mFishTouch,rectTouchOrigin,rectTouchDest,mPaint);

        mPaint.setAlpha(255);
        canvas.drawBitmap(mFish, null, rectFishDest,mPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);

        currentPosition = new Random().nextInt(height-fishHeight);
        targetPosition = currentPosition;

        // Only the middle third of the touch bitmap's width is used as the source.
        rectTouchOrigin = new Rect(mFishTouch.getWidth()/3,0,mFishTouch.getWidth()/3*2,mFishTouch.getHeight());
        // The band is three view-widths tall, and its top starts at mid-height.
        touchHeight = width * 3;
        fishtouchTop = height/2;
        rectTouchDest = new Rect(0,fishtouchTop,width, fishtouchTop + touchHeight);

        rectFishOrigin = new Rect(0,0,mFish.getWidth(),mFish.getHeight());
        int fishWidth = width;
        // The fish height keeps the bitmap's aspect ratio, scaled to the view width.
        fishHeight = fishWidth * mFish.getHeight() / mFish.getWidth();
        rectFishDest = new Rect(0,(int)currentPosition,width,(int)(currentPosition+fishHeight));

        rectBgOrign = new Rect(0,0,mBg.getWidth(),mBg.getHeight());
        rectBgDest = new Rect(0,0,width,height);

        // Starts the redraw loop that drives the fish and band animation.
        Choreographer.getInstance().postFrameCallback(frameCallback);

    }

    public void setITouchFish(ITouchFish mITouchFish) {
        this.mITouchFish = mITouchFish;
    }

    public void stop(){
        stop = true;
    }

    public void touchDown(){
        isTouch = true;
        isTouchUp = false;
        temp = 0;
    }

    public void touchUp(){
        isTouch = true;
        isTouchUp = true;
        temp = 0;
    }
}
