/*
 * Fills a circle in a settable color, centered in the view, with a diameter equal to the measured
 * width.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
	private int width, height;
	private int mColor = Color.parseColor("#FF5757");
	private Paint mPaint = new Paint();
	Path path = new Path();

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAlpha(255);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		width = 30;
		height = 30;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec sizes are taken as they are, whatever the mode, so wrap_content receives the full
		// size the parent offers.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		setMeasuredDimension(width, height);
		postInvalidate();
	}

	public void setColor(int color) {
		mColor = color;
		mPaint.setColor(mColor);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		path.reset();
		// The halves use integer division: a 41x60 view gives center (20,30) and radius 20. A view
		// shorter than it is wide gets a circle taller than the view.
		path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);
		canvas.drawPath(path, mPaint);
	}
}
