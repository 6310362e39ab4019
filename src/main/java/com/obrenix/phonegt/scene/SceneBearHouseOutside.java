/*
 * Builds the area outside the bear's house. initLayout inflates the layout, tints the background
 * for the current time of day, and looks up the pet, house and arrow views. Taps on the house and
 * the arrow switch scenes. execute slides the pet in and, when the slide ends, changes the pet's
 * loop count and step. destroy also removes any scene touch filter.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.TravalWeatherScene;
import com.obrenix.phonegt.util.SceneTimeHelper;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;

/**
 * 场景：熊的家门口
 *
 */

public class SceneBearHouseOutside extends TravalWeatherScene {
	private String TAG = "SceneBearHouseOutside";
	private WeakReference<Context> mContext;

	private CustomedPetView mCustomedPetView;

	private ViewGroup componentContainer;
	private ImageView mImgArrowLeft; // 向左移动场景箭头
    private ImageView mImgHouse;

	public SceneBearHouseOutside(BaseSceneChanger baseSceneChanger) {
		super(baseSceneChanger);
	}

	/**
	 * 在构造方法后加载运行，添加场景中额外的控件，及组件路由
	 *
	 * 一般这时候你需要在dependentLayout上刷空间和对应的触发器
	 */
	@Override
	public void initLayout(Context context, ViewGroup dependentLayout) {
		// updateBG must run first because initComponents searches the layout it inflates, and
		// initListener needs the views found there.
		super.initLayout(context, dependentLayout);
		componentContainer = dependentLayout;
		mContext = new WeakReference<Context>(context);
		updateBG();
		initComponents();
		initListener();

	}

	@Override
	public void execute(Intent intent) {
		super.execute(intent);
		playPetMoveAnimation();
	}

	/**
	 * 切换场景背景
	 *
	 * 这个方法实际上只是在更新默认背景
	 */
	private void updateBG() {
		if (componentContainer == null) {
			LogUtil.error(TAG, "界面错误，根部局丢失");
			return;
		}
		// Clearing first means a repeated init does not stack a second copy of the layout.
		componentContainer.removeAllViews();
		if (mContext == null || mContext.get() == null) {
			LogUtil.error(TAG, "界面错误，Context被回收了");
			return;
		} else {
			View v = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_bearhouse_out, null, false);
			componentContainer.addView(v);

			// The time tint is applied to each freshly inflated layout, so it is chosen again on
			// every init.
			checkNight(v);

		}
	}

	/**
	 * 检查背景
	 */
	private void checkNight(View bg) {
		// Dusk is tested before night, so when both hold, the dusk tint wins; every other time
		// counts as day.
		ImageView dependentLayout = (ImageView) bg.findViewById(R.id.dependentLayout);
		if (TimeUtil.isDusk()) {
			SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Dusk, dependentLayout);
		} else {
			if (TimeUtil.isNight()) {
				SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Night, dependentLayout);
			} else {
				SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.Day, dependentLayout);
			}
		}
	}

	/**
	 * 释放场景
	 */
	@Override
	public void destroy() {
		super.destroy();
		TouchFilterManager.getInstance().removeToucherFilter();
	}

	private void initListener() {
        mImgHouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBaseSceneChanger.changeToBearHouseInside(0); // 切换场景
            }
        });

		mImgArrowLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaseSceneChanger.changeToBusstop(0); // 切换场景
			}
		});


	}

	/**
	 * 初始化场景中的组件
	 */
	private void initComponents() {
		mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
		// The umbrella flag from the weather base class is set before refreshPetView is called.
		mCustomedPetView.setNeedOpenUmberaller(isNeedToOpenUmberaller);
		mCustomedPetView.refreshPetView();
		mCustomedPetView.setLoopCount(3);

        mImgArrowLeft = (ImageView) componentContainer.findViewById(R.id.img_arrow_left);

        mImgHouse = (ImageView) componentContainer.findViewById(R.id.img_house);
	}

	/**
	 * 播放中部宠物移动的动画
	 */
	private void playPetMoveAnimation() {
		try {
			// Each single-value ObjectAnimator runs from the view's current translation to its
			// target: dip2px(40) right over 1000 ms, then dip2px(-20) vertically over 500 ms,
			// played one after the other.
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(mCustomedPetView, "translationX",
					DisplayUtil.dip2px(40f));
			anim1.setDuration(1000);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(mCustomedPetView, "translationY",
					DisplayUtil.dip2px(-20f));
			anim2.setDuration(500);

			AnimatorSet set = new AnimatorSet();
			set.playSequentially(anim1, anim2);
			set.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// After the slide, the pet loops once with a step of 10 on each axis,
					// replacing the 3 loops set in initComponents.
					mCustomedPetView.setLoopCount(1);
					mCustomedPetView.setStep(10.0f, 10.0f);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			set.start();
		} catch (Exception e) {
			// Animation errors are printed and swallowed so that execute still returns normally.
			e.printStackTrace();
		}
	}

}
