/*
 * Shows one animal as a frame-animated image, with a selection marker and a row of heart icons
 * whose count tracks the animal's mood. setAnimal must come first, because addMood and subMood
 * read the animal and add or remove one heart each. Together they keep mood between 1 and 5. The
 * public target, speed, stop-time, direction and status fields are never read in this class, so
 * callers use them to drive movement.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;

public class AnimalFrameView extends RelativeLayout {

	/**
	 * Values for the public status field, which this class only stores.
	 */
	public static final int STATUS_STOP = 0;
	public static final int STATUS_WALK = 1;
	public static final int STATUS_RUN = 2;
	public static final int STATUS_SLEEP = 3;
	public float targetY, targetX, speedX, speedY;

	public long stopTime;
	public int direction;

	// 是否处于选中状态
	private boolean isSelect;
	private Animal mAnimal;
	private LinearLayout mDlHeart;
	private ImageView mFrameView, mSelect;
	private int resID;
	public int status = STATUS_STOP;

	public AnimalFrameView(Context context) {
		this(context, null);
	}

	public AnimalFrameView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimalFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each heart is a 10dp icon added to the end of the row, so subMood can drop the newest one by
	 * removing the last child.
	 */
	private void addHeart() {
		ImageView img = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = AppUtils.dpToPx(10);
		params.height = AppUtils.dpToPx(10);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setImageResource(R.drawable.heart);
		mDlHeart.addView(img, params);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.animalframeview_layout, this);
		mFrameView = (ImageView) findViewById(R.id.iv_pixel_animal_frame);
		mDlHeart = (LinearLayout) findViewById(R.id.ll_main_heart);
		mSelect = (ImageView)findViewById(R.id.frame_view_select);
	}

	/**
	 * Does nothing once mood reaches 5. Otherwise it raises mood by one and adds exactly one
	 * heart, keeping the heart count and mood in step.
	 */
	public void addMood() {
		if (mAnimal.getMood() == 5) {
			return;
		}
		mAnimal.setMood(mAnimal.getMood() + 1);
		if (mAnimal.getMood() > 5) {
			mAnimal.setMood(5);
		}
		addHeart();
	}

	/**
	 * Setting resource 0 removes the current drawable from the image view.
	 */
	public void destroy() {
		if (mFrameView != null) {
			mFrameView.setImageResource(0);
			mFrameView.destroyDrawingCache();
		}
	}

	public Animal getAnimal() {
		return mAnimal;
	}

	public ImageView getFrameView() {
		return mFrameView;
	}

	public int getResID() {
		return resID;
	}
	
	public boolean getSelect(){
		return isSelect;
	}

	public void hideHeart() {
		mDlHeart.setVisibility(View.GONE);
	}

	public void setAnimal(Animal animal) {
		mAnimal = animal;
		// A null animal still gets one heart. Hearts already in the row are not removed first.
		int mood = animal == null ? 1 : animal.getMood();
		for (int i = 0; i < mood; i++) {
			addHeart();
		}
	}

	public void setAnimalSize(int width, int height) {

		ViewGroup.LayoutParams params = mFrameView.getLayoutParams();

		params.width = width;
		params.height = height;

		mFrameView.setLayoutParams(params);

	}

	public void setPixelMap(int resId) {
		resID = resId;
		mFrameView.setImageResource(resId);
	}

	public void setReverse(boolean isReverse) {
		// A scale of -1 mirrors the image horizontally, flipping which way the animal faces
		// without loading another resource.
		mFrameView.setScaleX(isReverse ? -1 : 1);
	}

	public void setSelect(boolean select) {
		try {
			isSelect = select;
			// On deselect, hearts and marker become INVISIBLE rather than GONE, so the layout
			// keeps their space. hideHeart uses GONE instead.
			mDlHeart.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
			mSelect.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
			if (select) {
				/**
				 * 延迟1.5秒后隐藏心形
				 */
				this.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Only the hearts are hidden after the delay; the selection marker stays
						// visible until setSelect(false) is called.
						if (mDlHeart.getVisibility() == View.VISIBLE) {
							mDlHeart.setVisibility(View.INVISIBLE);
						}

					}

				}, 1500);
			}
		} catch (Exception e) {
			AppUtils.logError("AnimalFrameView:", e.toString());
		}

	}

	/**
	 * 播放当前的帧动画
	 */
	public void startAnimation() {
		if(mFrameView != null){
			Drawable drawable = mFrameView.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
				animationDrawable.start();
			}
		}
	}

	/**
	 * 提供一个重载的方法，可传入指定的动画播放
	 */
	public void startAnimation(int resID) {
		if(mFrameView != null){
			// Nothing happens when the id equals the stored one, so an animation already showing
			// is not restarted. setPixelMap also stores the id, so startAnimation(id) right after
			// setPixelMap(id) does nothing; use startAnimation() instead.
			if (this.resID != resID) {
				this.resID = resID;
				mFrameView.setImageResource(resID);
				/**
				 * 获取动画
				 */
				Drawable drawable = mFrameView.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.start();
				}
			}
		}
	}

	/**
	 * 停止当前的帧动画
	 */
	public void stopAnimation() {
		Drawable drawable = mFrameView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			animationDrawable.stop();
		}
	}

	public void subMood() {
		if (mAnimal.getMood() == 1) {
			return;
		}
		mAnimal.setMood(mAnimal.getMood() - 1);
		// Removes the newest heart to match the decrement; mood never goes below 1.
		mDlHeart.removeViewAt(mDlHeart.getChildCount() - 1);
	}
}
