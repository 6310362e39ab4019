/*
 * Draws rain as a BaseType layer of DynamicWeatherView2. generate makes 60 drops at random
 * positions, with a random length, a per-frame fall speed and an alpha. Each onDraw draws every
 * drop as a vertical white line, then moves it down by its speed.
 */
package com.obrenix.phonegt.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class RainTypeImpl extends BaseType
{

    private RainHolder currentRain;
    private Paint mPaint;
    private ArrayList<RainHolder> mRains;

    public RainTypeImpl(Context context, DynamicWeatherView2 view)
    {
        super(context, view);
        init();
    }

	private void init()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4f);
        mRains = new ArrayList<>();
	}

	public class RainHolder
	{
		int x;
		int y;

		int length;
		int speed;
		int alpha;

		public RainHolder(int x, int y, int length, int speed, int alpha)
		{
			this.x = x;
			this.y = y;
			this.length = length;
			this.speed = speed;
			this.alpha = alpha;
		}

	}

	@Override
	public void generate()
	{
		mRains.clear();
		for (int i = 0; i < 60; i++)
		{
			RainHolder holder = new RainHolder(getRandom(1, getWidth()),
											   getRandom(1, getHeight()),
											   getRandom(dp2px(16F), dp2px(26F)),
											   getRandom(dp2px(5F), dp2px(9F)),
											   getRandom(20, 100));
			mRains.add(holder);
		}
	}

	@Override
	public void onDraw(Canvas canvas, boolean skipFrame)
	{
		// The clear happens before the skip check, so a skipped frame is blank and its drops do
		// not move.
		clearCanvas(canvas);
		if (skipFrame)
		{
			return;
		}

		for (int i = 0; i < mRains.size(); i++)
		{
			currentRain = mRains.get(i);
			mPaint.setAlpha(currentRain.alpha);
			canvas.drawLine(currentRain.x, currentRain.y, currentRain.x, currentRain.y + currentRain.length, mPaint);
		}

		for (int i = 0; i < mRains.size(); i++)
		{
			currentRain = mRains.get(i);
			currentRain.y = currentRain.y + currentRain.speed;
			if (currentRain.y > getHeight())
			{
				// A drop below the bottom restarts one length above the top, so it slides back in
				// rather than appearing at once.
				currentRain.y = -currentRain.length;
			}
		}
	}
}
