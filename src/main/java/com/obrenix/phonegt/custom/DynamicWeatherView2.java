/*
 * A TextureView that draws a pluggable WeatherType on its own thread, starting a frame at most
 * every 50 ms. The surface texture listener drives the thread: when the texture is available it is
 * started, and when the texture is destroyed the volatile flag is cleared and the thread joined.
 * Each frame locks the texture's canvas, draws a fixed white string and then the type, and posts
 * the canvas. The size given to the type is a fixed 275dp square, not the view's measured size.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

public class DynamicWeatherView2 extends TextureView implements Runnable, TextureView
        .SurfaceTextureListener {
    /**
     * View宽高
     */

    private int mViewWidth = AppUtils.dpToPx(275F);
    /**
     * Both are fixed at 275dp when the view is built and never reassigned, so they are what
     * setType passes and what the getters return.
     */
    private int mViewHeight = AppUtils.dpToPx(275F);



    /**
     * 天气类型
     */
    private WeatherType mType;

    public DynamicWeatherView2(Context context) {
        this(context, null);
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    /**
     * Render thread from the latest onSurfaceTextureAvailable; set to null once joined.
     */
    private Thread mThread;
    /**
     * Canvas of the frame in progress, shared between draw's try and finally.
     */
    private Canvas mCanvas;

    /**
     * volatile so the render loop sees the false written on the UI thread by
     * onSurfaceTextureDestroyed.
     */
    private volatile boolean isRunning;

    public DynamicWeatherView2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicWeatherView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    Paint paint = new Paint();

    private void initView() {
        setSurfaceTextureListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);

        paint.setColor(Color.WHITE);

        // Runs from the constructor, before setType can be called, so mType is always null here
        // and the type gets its size in setType instead.
        if (mType != null) {
            mType.onSizeChanged(getContext(), mViewWidth, mViewHeight);
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // One new thread per available texture; any earlier one was joined when its texture was
        // destroyed.
        mThread = new Thread(this);
        isRunning = true;
        mThread.start();

        Log.d("petdev",getWidth()+" " + getHeight());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the loop, waits for the render thread to finish its current frame, then lets
        // the view release the SurfaceTexture by returning true.
        isRunning = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status instead of dropping it; mThread is still cleared
                // below even if the join was cut short.
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void run() {
        // Frame pacing: a draw taking 12 ms is followed by a 38 ms sleep, one taking 50 ms or more
        // by none, so frames start at least 50 ms apart.
        while (isRunning) {
            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis();
            if ((end - start) < 50) {
                SystemClock.sleep(50 -  (end - start));
            }
        }
    }

    private void draw() {
        try {
            mCanvas = lockCanvas();
            if (mCanvas != null) {
                // The fixed string is drawn first each frame, so the type paints over it.
                mCanvas.drawText("sdasdASDASdasdasddasdasd",100, 100, paint);

                // The type draws with isClearCanvas false.
                if (mType != null && mViewWidth != 0 && mViewHeight != 0) {
                    mType.onDraw(mCanvas, false);
                }

            }
        } catch (Exception e) {
            // Errors from locking or drawing are logged and the loop keeps running.
            Log.e("petdev","error -- ");
            e.printStackTrace();
        }finally {
            // Being in finally, the canvas is posted even when the type's onDraw throws.
            if (mCanvas != null) {
                unlockCanvasAndPost(mCanvas);
            }
        }
    }


    /**
     * Sizes the type at once with the fixed square so it is ready for the next frame; null stops
     * the type drawing while the string still appears.
     */
    public void setType(WeatherType type) {
        this.mType = type;
        if (type != null) {
            type.onSizeChanged(getContext(), mViewWidth, mViewHeight);
        }
    }


    public interface WeatherType {

        public void onSizeChanged(Context context, int viewWidth, int viewHeight);

        public void onDraw(Canvas canvas, boolean isClearCanvas);

    }

}
