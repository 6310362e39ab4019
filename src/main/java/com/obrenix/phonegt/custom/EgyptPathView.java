/*
 * Draws a growing trail of dots, each a white circle of radius 6 with a red circle of radius 4 on
 * it, gathered in two shared paths that are never cleared. Dots come either from updateLine, which
 * adds one for each step that is a multiple of gap, or from the State classes, which walk a
 * PathMeasure by percent and schedule the next redraw until the path ends. State2 and State3 reset
 * percent and hand over to the next state at their path's end; State1 and State4 just stop adding
 * dots. The view's own onDraw paints the two paths only, so a state advances only when something
 * calls its onDraw.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class EgyptPathView extends View {

    /**
     * The state whose onDraw adds the next dot; State2 and State3 replace it with the following
     * state.
     */
    private State mCurrentState;

    /**
     * Outer circles of every dot, painted white.
     */
    private Path mDrawPath;
    /**
     * Inner circles, painted red over the outer ones so each dot keeps a white ring about 2px
     * wide.
     */
    private Path mDrawPath2;

    private Paint mPaint;

    /**
     * Reused output buffer for getPosTan; it starts at (136dp, 230dp) and is overwritten by each
     * sampled point.
     */
    private float[] position = new float[2]; // 当前点的实际位置
    private float length;

    private Path mPath1;
    private Path mPath2;
    private Path mPath3;
    private Path mPath4;


    private PathMeasure mPathMeasure1;
    private PathMeasure mPathMeasure2;
    private PathMeasure mPathMeasure3;
    private PathMeasure mPathMeasure4;

    /**
     * Distance walked along the current path in pixels; shared by all states and reset to 0 at
     * each hand-over.
     */
    private int percent;
    /**
     * Dot spacing for State1 and updateLine: a dot is added only when the step is a multiple of
     * this 10dp value.
     */
    private int gap = AppUtils.dpToPx(10);

    public EgyptPathView(Context context) {
        this(context, null);
    }

    public EgyptPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgyptPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.position[0] = AppUtils.dpToPx(136F);
        this.position[1] = AppUtils.dpToPx(230F);

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With FILL_AND_STROKE the 4px stroke grows each circle by 2px beyond its radius.
        mPaint.setStrokeWidth(4f);

        mDrawPath = new Path();
        mDrawPath2 = new Path();
    }


    public interface State {
        void onDraw(Canvas canvas);
    }

    private void setPath(Path mPath1,   Path mPath2,  Path mPath3, Path mPath4) {

        this.mPath1 = mPath1;
        this.mPath2 = mPath2;
        this.mPath3 = mPath3;
        this.mPath4 = mPath4;
    }



    public class State1 implements  State {
        private State1() {}

        @Override
        public void onDraw(Canvas canvas) {


            // State1 moves one pixel per frame, so if gap is 30px a 300px path gets 10 dots, at 0,
            // 30 … 270, over 300 frames about 10 ms apart.
            if(percent < mPathMeasure1.getLength()){

                ///绘制
                if(percent % gap == 0) {

                    mPathMeasure1.getPosTan(percent, position, null);
                    mDrawPath.addCircle(position[0],position[1], 6, Path.Direction.CW);
                    mDrawPath2.addCircle(position[0],position[1], 4, Path.Direction.CW);
                }

                percent++;

                // A redraw is scheduled only while the path lasts; at its end State1 stays current
                // and schedules nothing.
                postInvalidateDelayed(10);
            }

            //更新整个视图
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mDrawPath, mPaint);

            mPaint.setColor(Color.RED);
            canvas.drawPath(mDrawPath2, mPaint);
        }
    }

    public class State2 implements  State {
        private State2() {}

        @Override
        public void onDraw(Canvas canvas) {

            // Moves 8dp per frame and adds a dot every time: with 24px steps a 100px path gets
            // dots at 0, 24, 48, 72 and 96.
            if(percent < mPathMeasure2.getLength()) {

                mPathMeasure2.getPosTan(percent, position, null);
                mDrawPath.addCircle(position[0],position[1], 6, Path.Direction.CW);
                mDrawPath2.addCircle(position[0],position[1], 4, Path.Direction.CW);

                percent += AppUtils.dpToPx(8);

                postInvalidateDelayed(10);

            }else{
                // Reset before switching so State3 starts at the beginning of its own path.
                percent = 0;
                mCurrentState = new State3();
                // Asks for the frame in which the new state draws its first dot.
                invalidate();

            }


            //更新整个视图
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mDrawPath, mPaint);

            mPaint.setColor(Color.RED);
            canvas.drawPath(mDrawPath2, mPaint);



        }
    }

    public class State3 implements  State {
        private State3() {}

        @Override
        public void onDraw(Canvas canvas) {

            if(percent < mPathMeasure3.getLength()) {

                mPathMeasure3.getPosTan(percent, position, null);
                mDrawPath.addCircle(position[0],position[1], 6, Path.Direction.CW);
                mDrawPath2.addCircle(position[0],position[1], 4, Path.Direction.CW);

                percent += AppUtils.dpToPx(8);

                postInvalidateDelayed(10);

            }else{
                // Hands over to State4 the same way State2 hands over to State3.
                percent = 0;
                mCurrentState = new State4();
                invalidate();

            }

            //更新整个视图
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mDrawPath, mPaint);

            mPaint.setColor(Color.RED);
            canvas.drawPath(mDrawPath2, mPaint);
        }
    }

    public class State4 implements  State {
        private State4() {}

        @Override
        public void onDraw(Canvas canvas) {
            // Last state: past the end it only repaints the dots and schedules nothing more.
            if(percent < mPathMeasure4.getLength()) {

                mPathMeasure4.getPosTan(percent, position, null);
                mDrawPath.addCircle(position[0],position[1], 6, Path.Direction.CW);
                mDrawPath2.addCircle(position[0],position[1], 4, Path.Direction.CW);

                percent += AppUtils.dpToPx(8);

                postInvalidateDelayed(10);

            }

            //更新整个视图
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mDrawPath, mPaint);

            mPaint.setColor(Color.RED);
            canvas.drawPath(mDrawPath2, mPaint);
        }
    }

    /**
     * Paints the gathered dots only; adding dots is left to updateLine and the states.
     */
    @Override
    public void onDraw(Canvas canvas) {

        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mDrawPath, mPaint);

        mPaint.setColor(Color.RED);
        canvas.drawPath(mDrawPath2, mPaint);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * With gap 30, steps 0, 30 and 60 add a dot and step 31 does not. No redraw is requested, so
     * the dot shows on the next one.
     */
    public void updateLine(int step, float x,float y) {

        if (step % gap == 0) {
            mDrawPath.addCircle(x, y, 6, Path.Direction.CW);
            mDrawPath2.addCircle(x, y, 4, Path.Direction.CW);

        }

    }
}
