/*
 * Draws a stack of filled circles around one center that grow and shrink out of step with each
 * other, one circle per entry in waveColors. initTools builds a Paint and a radius holder for each
 * color at the same index. startWave gives each circle its own repeating animator, which writes
 * into that circle's holder and requests a redraw. onDraw paints every circle at its current
 * radius around the center computed in onSizeChanged. stopWave cancels all animators and runs on
 * detach, and startWave calls it first so repeated starts do not stack animators.
 */
package com.obrenix.phonegt.custom;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obrenix.phonegt.R;

import java.util.ArrayList;
import java.util.List;

public class ClearCircleView extends View {
    /**
     * Fallback size in dp for any dimension whose measure spec is not EXACTLY; onMeasure converts
     * it to pixels, e.g. 200dp becomes 400px at a density of 2.0.
     */
    private static final int DEF_VIEW_SIZE = 200;

    /**
     * Milliseconds per circle: it sets the gap between the circles' start delays and, multiplied
     * by the circle count, each animator's duration.
     */
    private static final int UNIT_TIME = 600;

    /**
     * paints, circleRadiusList and waveColors stay index-aligned, so entry i of each list belongs
     * to the same circle.
     */
    private List<Paint> paints;
    private Point circelCenterPoint;
    private List<CircleRadiuEntity> circleRadiusList;
    private List<ValueAnimator> waveAnimators;

    private ArrayList<Integer> waveColors;

    /**
     * Largest radius a circle reaches, half the shorter side, so a fully grown circle just touches
     * the nearer pair of edges.
     */
    private int maxRadius;

    public ClearCircleView(Context context) {
        this(context, null);
    }

    public ClearCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTools();
    }

    private void initTools() {
        paints = new ArrayList<>();
        circleRadiusList = new ArrayList<>();
        waveAnimators = new ArrayList<>();
        waveColors = new ArrayList<>();

        waveColors.add(ContextCompat.getColor(getContext(), R.color.waveColorA));
        waveColors.add(ContextCompat.getColor(getContext(), R.color.waveColorB));
        waveColors.add(ContextCompat.getColor(getContext(), R.color.waveColorC));
        waveColors.add(ContextCompat.getColor(getContext(), R.color.waveColorD));
        // Five colors are added and the last two come from the same resource, so five circles are
        // drawn and animated from four color resources.
        waveColors.add(ContextCompat.getColor(getContext(), R.color.waveColorD));

        for (int c : waveColors) {
            Paint circelPaint = new Paint();
            circelPaint.setColor(c);
            circelPaint.setAntiAlias(true);
            circelPaint.setStrokeJoin(Paint.Join.ROUND);
            circelPaint.setStrokeCap(Paint.Cap.ROUND);
            circelPaint.setStyle(Paint.Style.FILL);
            paints.add(circelPaint);
            CircleRadiuEntity entity = new CircleRadiuEntity();
            circleRadiusList.add(entity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles are drawn in list order, so a later circle covers earlier ones wherever it is
        // larger.
        for (int index = 0; index < paints.size(); index++) {
            Paint ppt = paints.get(index);
            int radious = circleRadiusList.get(index).getRadius();
            canvas.drawCircle(circelCenterPoint.x, circelCenterPoint.y, radious, ppt);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;

        // AT_MOST and UNSPECIFIED are both replaced by an EXACTLY spec of the default size, so
        // wrap_content gives 200dp rather than whatever the parent offers.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_VIEW_SIZE, getResources().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_VIEW_SIZE, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 400 by 300 view the center is (200, 150) and maxRadius is 150.
        circelCenterPoint = new Point(w / 2, h / 2);
        maxRadius = Math.min(w, h) / 2;
    }

    public void startWave() {
        stopWave();
        for (int index = 0; index < waveColors.size(); index++) {
            ValueAnimator waveAnimator = ValueAnimator.ofFloat(0f, 1f);
            // The listener needs its own effectively final copy of the loop index to know which
            // circle it updates.
            int finalI = index;
            waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated fraction is scaled by maxRadius and truncated to whole pixels,
                    // e.g. 0.5 of 150 gives 75.
                    float value = Float.valueOf(animation.getAnimatedValue().toString());
                    CircleRadiuEntity entity = circleRadiusList.get(finalI);
                    entity.setRadius((int) (maxRadius * value));
                    invalidate();
                }
            });
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // Each animator sweeps 0 to 1 over count times UNIT_TIME, 5 x 600 = 3000 ms, then
            // reverses, forever; start delays of 0, 600 ... 2400 ms put the circles out of phase.
            waveAnimator.setDuration(waveColors.size() * UNIT_TIME);
            waveAnimator.setStartDelay(index * UNIT_TIME);
            waveAnimator.start();
            waveAnimators.add(waveAnimator);
        }
    }

    public void stopWave() {
        for (ValueAnimator value : waveAnimators) {
            value.cancel();
        }
        // Clearing the list lets startWave refill it without holding on to cancelled animators.
        waveAnimators.clear();
    }

    /**
     * Mutable holder for one circle's current radius, written by its animator and read in onDraw;
     * it starts at zero, so a circle draws nothing until its animator first updates.
     */
    public class CircleRadiuEntity {
        int radius;

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }


    }
}
