/*
 * Draws up to 19 drawables in a horizontal strip that slides without stopping and wraps around,
 * each slot a fixed distance from the next. An infinite linear ValueAnimator writes a 0..1
 * fraction into mProgress, and onDraw turns that fraction into one offset shared by every slot.
 * startMoving only records the request until the view is attached and has a width.
 * onAttachedToWindow and onSizeChanged call it again when auto-start or an earlier request is set.
 * Setters that change size, spacing or duration rebuild a running animator, which resumes at the
 * current fraction.
 */
package com.obrenix.phonegt.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obrenix.phonegt.R;

/**
 * A classic endless-runner style moving background.
 *
 * Drawables are placed at fixed X positions first, then all of them move
 * together, so spacing stays constant. The shared translation is animated over
 * one full cycle of all items and wraps around.
 */
public class MovingSushiView extends View
{
	public static final int DIRECTION_LEFT_TO_RIGHT = 0;
	public static final int DIRECTION_RIGHT_TO_LEFT = 1;

	/**
	 * Slots are filled from the resources sushifood_1 to sushifood_19, and one animation cycle
	 * moves the strip by 19 spacings.
	 */
	private static final int SUSHI_COUNT = 19;
	private static final int DEFAULT_SIZE_DP = 38;
	private static final int DEFAULT_WIDTH_DP = 200;
	private static final long DEFAULT_DURATION_MS = 4000L;

	private final Drawable[] mSushiDrawables = new Drawable[SUSHI_COUNT];
	private Drawable mFallbackDrawable;

	private ValueAnimator mAnimator;
	private long mDuration = DEFAULT_DURATION_MS;
	private int mDirection = DIRECTION_LEFT_TO_RIGHT;
	private boolean mAutoStart = true;
	/**
	 * Set by startMoving and cleared only by stopMoving, so a request made before layout, or
	 * before a detach, is repeated later.
	 */
	private boolean mStartRequested;

	/**
	 * Fraction of one full cycle, in 0..1. It is kept across restarts and detaches, so motion
	 * resumes where it stopped.
	 */
	private float mProgress;
	private float mSushiSize = dp(DEFAULT_SIZE_DP);
	private float mSushiSpacing = mSushiSize * 1.25F;
	/**
	 * True once spacing comes from XML or a setter. After that, size changes no longer reset
	 * spacing to 1.25 times the size.
	 */
	private boolean mSpacingExplicit;

	public MovingSushiView(Context context)
	{
		this(context, null);
	}

	public MovingSushiView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MovingSushiView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovingSushiView, defStyleAttr, 0);
			try
			{
				mFallbackDrawable = a.getDrawable(R.styleable.MovingSushiView_sushi_drawable);
				mSushiSize = a.getDimension(R.styleable.MovingSushiView_sushi_size, mSushiSize);
				mSpacingExplicit = a.hasValue(R.styleable.MovingSushiView_sushi_spacing);
				mSushiSpacing = a.getDimension(R.styleable.MovingSushiView_sushi_spacing, mSushiSize * 1.25F);
				mDuration = Math.max(1L, a.getInt(R.styleable.MovingSushiView_sushi_move_duration, (int) DEFAULT_DURATION_MS));
				mAutoStart = a.getBoolean(R.styleable.MovingSushiView_sushi_auto_start, true);
				mDirection = a.getInt(R.styleable.MovingSushiView_sushi_direction, DIRECTION_LEFT_TO_RIGHT);
			}
			finally
			{
				a.recycle();
			}
		}
		loadSushiDrawables();
	}

	public void setSushiDrawableAt(int index, int drawableResId)
	{
		// Indexes are 1-based, matching the sushifood_N names, so index 1 fills the first slot.
		if (index < 1 || index > SUSHI_COUNT)
		{
			throw new IllegalArgumentException("Sushi index must be 1.." + SUSHI_COUNT);
		}
		mSushiDrawables[index - 1] = getResources().getDrawable(drawableResId, getContext().getTheme()).mutate();
		invalidate();
	}

	public void setSushiDrawable(int drawableResId)
	{
		setSushiDrawable(getResources().getDrawable(drawableResId, getContext().getTheme()));
	}

	public void setSushiDrawable(Drawable drawable)
	{
		mFallbackDrawable = drawable == null ? null : drawable.mutate();
		invalidate();
	}

	public void setSushiSizeDp(float sizeDp)
	{
		setSushiSizePx(dp(sizeDp));
	}

	public void setSushiSizePx(float sizePx)
	{
		// A size of 0 makes onDraw draw nothing. Unless spacing was set explicitly, it then also
		// becomes 0.
		mSushiSize = Math.max(0F, sizePx);
		if (!mSpacingExplicit)
		{
			mSushiSpacing = mSushiSize * 1.25F;
		}
		// Measured height comes from the size, so layout must run again, and the scaled animation
		// duration depends on size as well.
		requestLayout();
		restartIfMoving();
		invalidate();
	}

	public void setSushiSpacingDp(float spacingDp)
	{
		setSushiSpacingPx(dp(spacingDp));
	}

	public void setSushiSpacingPx(float spacingPx)
	{
		mSpacingExplicit = true;
		mSushiSpacing = Math.max(1F, spacingPx);
		restartIfMoving();
		invalidate();
	}

	public void setMoveDuration(long durationMs)
	{
		mDuration = Math.max(1L, durationMs);
		restartIfMoving();
	}

	public void setDirection(int direction)
	{
		if (direction != DIRECTION_LEFT_TO_RIGHT && direction != DIRECTION_RIGHT_TO_LEFT)
		{
			throw new IllegalArgumentException("Unknown sushi direction: " + direction);
		}
		mDirection = direction;
		// Direction only flips the sign of the offset in onDraw, so the animator keeps running
		// unchanged.
		invalidate();
	}

	public void startMoving()
	{
		mStartRequested = true;
		// The request is remembered, and onAttachedToWindow or onSizeChanged retries once a width
		// exists.
		if (!isAttachedToWindow() || getWidth() <= 0)
		{
			return;
		}

		cancelAnimator();
		float cycleRange = mSushiSpacing * SUSHI_COUNT;
		float viewWidth = getWidth() + mSushiSize * 2F;
		// mDuration is the time to cross the view plus one item on each side, and the animator
		// covers a whole cycle at that speed. Example at 1 px per dp: size 38 and spacing 47.5
		// give a 902.5 px cycle and a 276 px view, so 4000 ms becomes about 13080 ms.
		long scaledDuration = Math.max(1L, Math.round(mDuration * cycleRange / viewWidth));
		mAnimator = ValueAnimator.ofFloat(0F, 1F);
		mAnimator.setDuration(scaledDuration);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setRepeatMode(ValueAnimator.RESTART);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(animation -> updateProgressFromAnimator(this, animation));
		mAnimator.start();
		// Seeking after start resumes from the stored fraction, so a rebuild does not jump the
		// strip back to its start.
		mAnimator.setCurrentPlayTime(Math.round(mProgress * scaledDuration));
	}

	public void stopMoving()
	{
		mStartRequested = false;
		cancelAnimator();
	}

	public void resetPosition()
	{
		mProgress = 0F;
		invalidate();
	}

	public float getSushiSizePx()
	{
		return mSushiSize;
	}

	public boolean isMoving()
	{
		return mAnimator != null && mAnimator.isRunning();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mAutoStart || mStartRequested)
		{
			// Posted so that startMoving runs from the message queue, after the current pass, when
			// a width may already be set.
			post(this::startMoving);
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Only the animator is dropped; mStartRequested and mProgress stay, so reattaching resumes
		// the motion.
		cancelAnimator();
		super.onDetachedFromWindow();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int desiredWidth = Math.round(dp(DEFAULT_WIDTH_DP));
		int desiredHeight = Math.round(mSushiSize);
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width changes the scaled duration, so the animator is rebuilt with it.
		if (w > 0 && (mAutoStart || mStartRequested) && isAttachedToWindow())
		{
			startMoving();
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mSushiSize <= 0 || mSushiSpacing <= 0)
		{
			return;
		}

		float cycleRange = mSushiSpacing * SUSHI_COUNT;
		// Example: a progress of 0.5 with a 902.5 px cycle gives a shared offset of 451.25 px.
		float movement = mProgress * cycleRange;
		if (mDirection == DIRECTION_RIGHT_TO_LEFT)
		{
			movement = -movement;
		}
		float centerY = getHeight() / 2F;
		int halfSize = Math.round(mSushiSize / 2F);

		for (int i = 0; i < SUSHI_COUNT; i++)
		{
			// A slot without its own drawable uses the fallback. A slot with neither stays empty
			// but keeps its place in the spacing.
			Drawable drawable = mSushiDrawables[i] != null ? mSushiDrawables[i] : mFallbackDrawable;
			if (drawable == null)
			{
				continue;
			}

			// All items share the same movement, and a fixed spacing gives a
			// continuous runner-like roll with an even gap.
			float centerX = (i * mSushiSpacing + movement) % cycleRange;
			if (centerX < 0)
			{
				// Java's % keeps the sign of the left operand, so right-to-left offsets need one
				// cycle added to stay in range.
				centerX += cycleRange;
			}
			// The computed position becomes the item's right edge. Example: slot 2 at offset
			// 451.25 gives 546.25, so the item is centred at 527.25 and spans 508 to 546.
			centerX -= halfSize;
			if (centerX < -halfSize || centerX > getWidth() + halfSize)
			{
				continue;
			}

			drawable.setBounds(Math.round(centerX) - halfSize,
							   Math.round(centerY) - halfSize,
							   Math.round(centerX) + halfSize,
							   Math.round(centerY) + halfSize);
			drawable.draw(canvas);
		}
	}

	private void loadSushiDrawables()
	{
		for (int i = 0; i < SUSHI_COUNT; i++)
		{
			// getIdentifier returns 0 for a missing name, and such slots stay null and use the
			// fallback drawable.
			int drawableResId = getResources().getIdentifier("sushifood_" + (i + 1), "drawable", getContext().getPackageName());
			if (drawableResId != 0)
			{
				mSushiDrawables[i] = getResources().getDrawable(drawableResId, getContext().getTheme()).mutate();
			}
		}
	}

	private void updateProgress(float progress)
	{
		mProgress = progress;
		invalidate();
	}

	private static void updateProgressFromAnimator(MovingSushiView view, ValueAnimator animation)
	{
		view.updateProgress((float) animation.getAnimatedValue());
	}

	/**
	 * Only a running animator is rebuilt; a stopped view picks up new values on its next
	 * startMoving.
	 */
	private void restartIfMoving()
	{
		if (isMoving())
		{
			startMoving();
		}
	}

	private void cancelAnimator()
	{
		if (mAnimator != null)
		{
			// Listeners are removed before cancel so the old animator writes no further progress,
			// and mProgress keeps its last value for resuming.
			mAnimator.removeAllListeners();
			mAnimator.removeAllUpdateListeners();
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	private float dp(float value)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
