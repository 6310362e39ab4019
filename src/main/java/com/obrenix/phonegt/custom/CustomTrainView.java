/*
 * Plays a staged animation of a train bitmap over a background bitmap, both stretched to fill the
 * view. Before startAnimation, onDraw paints one static frame. After it, onDraw hands each frame
 * to the current State, which draws, advances the shared offsets translateX and step, and may swap
 * mState to the next stage; onDraw then schedules another invalidate about 10 ms later. The stages
 * go State1 (train slides in), State2 (scene scrolls and slows), State3 (background speeds up
 * while the train moves back), State4 (background alone keeps scrolling), ending by clearing
 * isStart and calling the listener.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.R;

public class CustomTrainView extends View {
    private boolean isStart;
    private int width;
    private int height;

    /**
     * Horizontal offset in pixels shared by all states: the train's offset in State1 and the
     * background scroll in the later states.
     */
    private float translateX;

    private Paint mPaint;
    private Bitmap mBitmapTrain;
    private Bitmap mBitmapBG;
    private Rect mDestRect;
    private Rect mDestRect2;
    private Rect mOriginalTrainRect;
    private Rect mOriginalBGRect;
    private final int MAX_STEP = 30;
    /**
     * Frames drawn in State4; the animation ends after MAX_STEP * 10 = 300 of them.
     */
    private int endingFlag = 0;
    /**
     * Pixels added to translateX per frame; State2 lowers it, and State3 and State4 raise it up to
     * MAX_STEP.
     */
    private float step = 10;
    private State mState;

    private IAnimationEndListener mIAnimationEndListener;

    public CustomTrainView(Context context) {
        super(context);
        init();
        translateX = -width;
    }

    public CustomTrainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTrainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        translateX = -width;
    }

    private void init() {
        mPaint = new Paint();
        // Both bitmaps are decoded once; each source rect covers its whole bitmap, so drawing into
        // a view-sized rect stretches it to fill the view.
        mBitmapTrain = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        mBitmapBG = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
        mOriginalTrainRect = new Rect(0, 0, mBitmapTrain.getWidth(), mBitmapTrain.getHeight());
        mOriginalBGRect = new Rect(0, 0, mBitmapBG.getWidth(), mBitmapBG.getHeight());
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The static frame before startAnimation needs the destination as well.
        if (mDestRect == null) {
            mDestRect = new Rect(0, 0, width, height);
        }
        if (!isStart) {
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect, mPaint);
            canvas.drawBitmap(mBitmapTrain, mOriginalTrainRect, mDestRect, mPaint);
            return;
        }
        if (mDestRect2 == null) {
            // The second background copy sits one width to the right, so scrolling the pair left
            // by up to one width keeps the view covered.
            mDestRect2 = new Rect(width, 0, width * 2, height);
        }
        if (mState == null) {
            mState = new State1();
        }
        mState.onDraw(canvas);
        // Each frame schedules the next; once isStart is false, the next onDraw takes the static
        // branch and returns before posting, which ends the loop.
        AppExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size taken from the measure specs and used for the destination rects and the stage
        // thresholds.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setIAnimationEndListener(IAnimationEndListener mIAnimationEndListener) {
        this.mIAnimationEndListener = mIAnimationEndListener;
    }

    public void startAnimation() {
        isStart = true;
        invalidate();
    }

    public abstract class State {
        private State() {
        }

        /**
         * 真正的绘制逻辑
         */
        public abstract void onDraw(Canvas canvas);
    }

    public class State1 extends State {

        public State1() {
            // Created during onDraw, after measuring, so the train starts one full width off the
            // left edge; at step 10 and width 1000 it slides in over 100 frames.
            translateX = -width;
        }

        @Override
        public void onDraw(Canvas canvas) {
            //draw bg
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect, mPaint);
            canvas.translate(translateX, 0);
            //draw train
            canvas.drawBitmap(mBitmapTrain, mOriginalTrainRect, mDestRect, mPaint);
            translateX += step;
            if (translateX >= 0) {
                mState = new State2();
            }

        }
    }

    public class State2 extends State {
        public State2() {
            translateX = 0;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // A translate with no save, so the train moves together with the background and
            // scrolls off to the left with it.
            canvas.translate(-translateX, 0);
            //draw bg , second bg handle animation
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect, mPaint);
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect2, mPaint);
            //draw train
            canvas.drawBitmap(mBitmapTrain, mOriginalTrainRect, mDestRect, mPaint);
            // step starts below MAX_STEP, so the scroll slows by 0.05 px per frame while step stays
            // above zero, which lets translateX always reach half the width.
            if (step < MAX_STEP && step > 0.1f) {
                step -= 0.05f;
            }
            translateX += step;

            // For example, at width 1000 this stage ends once the scene has moved 500 px.
            if (translateX >= width * 0.5f) {
                mState = new State3();
            }
        }
    }

    public class State3 extends State {

        private float trainTranslateX;
        private float step2;

        public State3() {
            step2 = 2;
            // Starting at -translateX keeps the train where State2 left it, since State2 drew it
            // shifted by the same amount.
            trainTranslateX = -translateX;
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.save();
            //draw bg
            canvas.translate(-translateX, 0);
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect, mPaint);
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect2, mPaint);
            // save and restore limit the background scroll to the two background draws, so the
            // train gets its own offset below.
            canvas.restore();
            //draw train
            canvas.translate(trainTranslateX, 0);
            canvas.drawBitmap(mBitmapTrain, mOriginalTrainRect, mDestRect, mPaint);

            if (step < MAX_STEP) {
                step += 0.05f;
            }
            // step2 starts at 2 and grows by 0.05 per frame, so the train moves right toward
            // offset 0 while the background speeds up.
            step2 += 0.05f;
            translateX += step;
            trainTranslateX += step2;

            // Resetting to 0 after one full width shows no jump, because the second copy then sits
            // exactly where the first one started.
            if (translateX >= width) {
                translateX = 0;
            }
            if (trainTranslateX >= 0) {
                mState = new State4();
            }
        }
    }

    public class State4 extends State {
        @Override
        public void onDraw(Canvas canvas) {
            //draw bg
            canvas.save();
            canvas.translate(-translateX, 0);
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect, mPaint);
            canvas.drawBitmap(mBitmapBG, mOriginalBGRect, mDestRect2, mPaint);
            canvas.restore();
            //draw train
            canvas.drawBitmap(mBitmapTrain, mOriginalTrainRect, mDestRect, mPaint);
            // The train stays at rest while the background speeds up by 0.1 per frame until step
            // reaches MAX_STEP.
            if (step < MAX_STEP) {
                step += 0.1;
            }
            translateX += step;
            if (translateX >= width) {
                translateX = 0;
            }
            endingFlag++;
            // isStart is cleared during this draw, so onDraw still posts one more invalidate, and
            // that redraw paints the static frame.
            if (endingFlag >= MAX_STEP * 10) {
                isStart = false;
                if (mIAnimationEndListener != null) {
                    mIAnimationEndListener.onAnimationEnd();
                }
            }
        }
    }

    public interface IAnimationEndListener {
        void onAnimationEnd();
    }
}
