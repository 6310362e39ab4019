/*
 * A transparent SurfaceView that draws a pluggable WeatherType over and over on a background
 * thread. The surface callbacks drive the thread's life: surfaceCreated builds and starts a new
 * DrawThread, surfaceDestroyed clears its flag, and setRunning can change the flag of the current
 * thread. The thread draws only once a type is set and onSizeChanged has filled the stored size.
 * The type learns the real view size from onSizeChanged or setType, whichever runs once both are
 * known. The type and the stored size are read by the drawing thread and written from the UI
 * thread.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 动态天气背景View
 *
 */

public class DynamicWeatherView extends SurfaceView implements SurfaceHolder
        .Callback {
    /**
     * Holder of this view's surface; the drawing thread locks and posts canvases through it.
     */
    private SurfaceHolder mHolder;
    private Context mContext;

    /**
     * View宽高
     */
    private int mViewWidth;
    /**
     * Both stay 0 until onSizeChanged runs, and while they are 0 the draw loop locks no canvas.
     */
    private int mViewHeight;

    /**
     * 天气类型
     */
    private WeatherType mType;

    /**
     * 绘图线程
     */
    private DrawThread mDrawThread;

    public DynamicWeatherView(Context context) {
        this(context, null);
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("petdev", "onSizeChanged " + w + " " + h);

        // The stored size is a fixed 275dp square, not w and h; it serves only as the laid-out
        // signal the draw loop checks and as the getters' result.
        mViewWidth = AppUtils.dpToPx(275F);
        mViewHeight = AppUtils.dpToPx(275F);

        // A type set after the first layout is told the size in setType instead.
        if (mType != null) {
            mType.onSizeChanged(mContext, w, h);
        }
    }
    /**
     * With no thread yet (before the first surfaceCreated) this does nothing. Setting false ends
     * run(), and a later true only changes the field, because the finished thread is never started
     * again.
     */
    public void setRunning(boolean isRunning) {
        if (mDrawThread != null && mDrawThread.isRunning != isRunning) {
            this.mDrawThread.isRunning = isRunning;
        }
    }

    /**
     * Passing null keeps the thread looping but stops drawing, since the loop locks a canvas only
     * when a type is set.
     */
    public void setType(WeatherType type) {
        this.mType = type;
        if (type != null && getWidth() != 0 && getHeight() != 0) {
            type.onSizeChanged(mContext, getWidth(), getHeight());
        }
    }


    /**
     * Only changes z-order; unlike surfaceCreated it starts no thread.
     */
    public void start(){
        // 将SurfaceView置于最顶层（在任何窗口都夹在上面）
        setZOrderOnTop(true);
    }
    public void stop(){
        // 取消SurfaceView置于最顶层
        setZOrderOnTop(false);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.d("petdev", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("petdev", "surfaceCreated");
        // Each new surface gets a fresh thread; the one from the previous surface had its flag
        // cleared in surfaceDestroyed.
        mDrawThread = new DrawThread();
        mDrawThread.setRunning(true);
        mDrawThread.start();

        // 将SurfaceView置于最顶层（在任何窗口都夹在上面）
        setZOrderOnTop(true);
        // Switches from the TRANSPARENT format set in the constructor to TRANSLUCENT once the
        // surface exists.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("petdev", "surfaceDestroyed");
        // Only clears the flag; the loop ends after its current pass.
        mDrawThread.setRunning(false);
    }

    public interface WeatherType {

        public void onSizeChanged(Context context, int viewWidth, int viewHeight);

        public void onDraw(Canvas canvas, boolean isClearCanvas);

    }

    /**
     * Inner (non-static) class so the loop reads the view's holder, type and size directly; the
     * private constructor leaves creation to this view.
     */
    public class DrawThread extends Thread {
        /**
         * Set from the UI thread through setRunning on either class and read at the top of each
         * loop pass.
         */
        private boolean isRunning = false;

        private DrawThread() {}

        public void setRunning(boolean running) {
            isRunning = running;
        }

        @Override
        public void run() {
            while (isRunning) {
                Canvas canvas = null;
                try {
                    // 锁定画布
                    if (mType != null && mViewWidth != 0 && mViewHeight != 0) {
                        // lockCanvas can return null; that pass then draws nothing and skips the
                        // sleep.
                        canvas = mHolder.lockCanvas();
                        if (canvas != null) {

                            // isClearCanvas is always false here, so the type paints onto the
                            // locked canvas as it is.
                            mType.onDraw(canvas, false);
                            // The 20 ms pause limits the loop to about 50 frames a second plus
                            // draw time; it runs while the canvas is still locked, before the
                            // finally posts it.
                            SystemClock.sleep(20);
                        }
                    }
                } catch (Exception e) {
                    // A failing onDraw is printed and the loop keeps going; the finally still
                    // posts the canvas.
                    e.printStackTrace();
                } finally {
                    // A canvas locked in the pass where running was cleared is posted as well.
                    if (canvas != null) {
                        // 释放画布，提交画布
                        mHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }

            // The loop has ended; the callback stays registered so a new surface starts a new thread.
        }
    }

}
