/*
 * Fills its whole area with one colour to tint the content beneath it by time of day;
 * updateSceneTime picks the colour and invalidates, and onDraw fills the view rectangle with it.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.util.DayPhase;

/**
 * 遮罩层视图
 * 功能：根据时间段在视图上绘制半透明颜色遮罩
 */
public class MaskOverlayView extends View {
    /**
     * Created with anti-aliasing in each constructor; its colour is kept equal to maskColor by
     * initPaint and updateSceneTime.
     */
    private final Paint maskPaint;
    private int maskColor = Color.TRANSPARENT;


    public MaskOverlayView(Context context) {
        super(context);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    @SuppressWarnings("unused")
    public MaskOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    @SuppressWarnings("unused")
    public MaskOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    /**
     * 初始化画笔配置
     */
    private void initPaint() {
        maskPaint.setColor(Color.TRANSPARENT);
    }


    /*** 更新时间场景配置
     * @param dayPhase 更新时间
     * */
    public void updateSceneTime(DayPhase dayPhase) {
        int baseColor = Color.WHITE;
        float alpha = 0f;

        // A null dayPhase throws NullPointerException here. Dusk gives alpha 89 (0.35 × 255 =
        // 89.25, truncated) and Night gives 114; every other phase gives alpha 0 over white.
        switch (dayPhase) {
            case Dusk:
                baseColor = Color.argb(255, 255, 140, 64);
                alpha = 0.35f;
                break;
            case Night:
                baseColor = Color.argb(255, 20, 30, 71);
                alpha = 0.45f;
                break;
            default:
                break;
        }

        maskColor = Color.argb(
                (int) (alpha * 255f),
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)
        );
        maskPaint.setColor(maskColor);
        invalidate();
    }

    /**
     * 绘制遮罩层
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing only while maskColor still holds the initial TRANSPARENT; the alpha-zero
        // white set for other phases is a different int, so it is drawn but cannot be seen.
        if (maskColor == Color.TRANSPARENT) return;
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
    }

}
