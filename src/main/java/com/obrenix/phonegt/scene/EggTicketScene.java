/*
 * Runs an egg ticket scene. attach inflates the layout, refreshes the pet view and puts a click
 * listener on the egg image. onEnter shakes that image and, for a bought, following, awake dog,
 * adds an animated companion, schedules a delayed message and starts worker thread 9, which stop
 * later halts. moveAnimal picks each new target and per-axis speed for the companion. shakeView,
 * showRotatingIcon and showToast add short-lived views and animations and register listeners for
 * when those animations end. stop also releases the shared pet cache.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.listeners2.NetworkWorker;
import app.runtime.AppUtils;
import app.pet.ui.DualViewRemoveListener;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class EggTicketScene extends PetSceneBase {
	public WeakReference<Context> mcontext;
	public ViewGroup container;
	public CustomedPetView petView;
	public ImageView ticketView;
	public AnimalFrameView animalView;
	public NetworkWorker animationThread;
	
	public float speed;
	
	/**
	 * Reads the stored balance and writes back the balance plus num, so a negative num deducts.
	 * The read and the write are two separate calls.
	 */
	public static void addMoney(int num) {
		int money = GameDBManager.getInstance().getMoney();
		GameDBManager.getInstance().saveMoney(money + num);
	}


	/**
	 * 创建View
	 */
	@Override
	public void attach(Context context, ViewGroup container) {
		super.attach(context, container);
		this.container = container;
		mcontext = new WeakReference<Context>(context);
		if(this.container == null){
			AppUtils.logError("SceneEggTicket","界面错误，根部局丢失");
		}else{
			// Removing old children first means repeated attach calls leave only one inflated
			// layout.
			this.container.removeAllViews();
			if(mcontext == null || mcontext.get() == null){
				AppUtils.logError("SceneEggTicket","界面错误，Context被回收了");
			}else{
				View sence10ViewRoot = LayoutInflater.from(mcontext.get()).inflate(R.layout.scene10_egg_ticket,null,false);
				this.container.addView(sence10ViewRoot);
			}
		}
		// These lookups run after both branches, so they depend on the layout having been inflated
		// into the container.
		petView = (CustomedPetView)this.container.findViewById(R.id.my_pet_view);
		petView.refreshPetView();
		ticketView = (ImageView) this.container.findViewById(R.id.egg);
		// The egg uses click id 1; onEnter registers id 0 on the companion, so both share one
		// listener class.
		ticketView.setOnClickListener(new SceneClickListener4(this, 1));
	}
	/**
	 * OnResume事件
	 */
	@Override
	public void onEnter(Intent paramIntent) {
		super.onEnter(null);
		// shakeView animates ticketView, so attach must have set that field before onEnter runs.
		shakeView(0);
		Dog mDog = GameDBManager.getInstance().getDog();
		if ((mDog != null) && (mDog.isBuy()) && (mDog.isFollow())
				&& (!PetGameUtils.isDogSleeping())) {
			PetGameUtils.updateDogStatus();
			this.animalView = new AnimalFrameView(mcontext.get());
			RelativeLayout.LayoutParams animalLayoutParams = FragmentUtils.createAnimalLayoutParams( animalView,mDog, -2, -2);
			container.addView(animalView, animalLayoutParams);
			// The companion is a 36 dp square placed 120 dp to the right and 200 dp down,
			// converted to pixels with dpToPx.
			int size = AppUtils.dpToPx(36.0F);
			this.animalView.setAnimalSize(size, size);
			float moveX = AppUtils.dpToPx(120.0F);
			float moveY = AppUtils.dpToPx(200.0F);
			this.animalView.setVisibility(View.VISIBLE);
			this.animalView.setReverse(true);
			this.animalView.setX(moveX);
			this.animalView.setY(moveY);
			this.animalView.hideHeart();
			animalView.setPixelMap(2131230816);
			this.animalView.startAnimation();

			// Schedules message 0 after 500 ms and starts move thread 9, which is stopped in
			// stop.
			postDelayed(new SceneStringRunnable(this, 0), 500L);
			animalView.setOnClickListener(new SceneClickListener4(this, 0));
			animationThread = new NetworkWorker(9, this);
			animationThread.start();
		}
	}

	public void moveAnimal(AnimalFrameView animal) {
		// When chance is above 90, the animal heads at speed 2 toward a point 40 dp right of and
		// 62 dp below the pet. Otherwise it wanders at speed 1.
		int chance = FragmentUtils.randomInt(100);
		long step = 0;
		if (chance > 90) {
			animal.setPixelMap(R.drawable.animals_6);
			animal.targetX = petView.getX() + + AppUtils.dpToPx(40.0f);
			animal.targetY = petView.getY() + + AppUtils.dpToPx(62.0f);
			animal.status = 2;

			speed = 2;
			int health = animal.getAnimal().getHealth();
			// Health rises only when chance is also above 95 and health is below 100, and Math.min
			// caps it: 99 becomes 100. The value is read from the animal's data but written to a
			// freshly loaded dog, which is then saved.
			if (health < 100 && chance > 95) {
				Dog mDog = GameDBManager.getInstance().getDog();
				mDog.setHealth(Math.min(health + 1, 100));
				GameDBManager.getInstance().setDog(mDog);
			}
			step = FragmentUtils.randomStep(6, 1000, 2000);
		} else {
			animal.setPixelMap(R.drawable.animals_9);
			Random random = new Random();
			// The wander target has x anywhere from 0 to 250 dp and y from 200 to 240 multiplied
			// by AppUtils.scale.
			float x = random.nextFloat()*AppUtils.dpToPx(250.0f);
			float y = (random.nextFloat()*40.0f + 200.0f)*AppUtils.scale;
			animal.status = 1;
			animal.targetX = x;
			animal.targetY = y;
			speed = 1;
			step = FragmentUtils.randomStep(6, 1000, 2000);
		}
		animal.startAnimation();
		animal.stopTime = step;
		// Direction is 0 when the target lies left of the current x, otherwise 1.
		animal.direction = (animal.getX() > animal.targetX ? 0 : 1);
		float wX = FragmentUtils.distanceX(animal, animal.targetX);
		float wY = FragmentUtils.distanceY(animal, animal.targetY);
		// The longer axis moves at full speed and the shorter one is scaled so both arrive
		// together. For example, wX 100, wY 50 and speed 2 give speedX 2 and speedY 50/(100/2) =
		// 1.
		if (wX > wY) {
			animal.speedX = speed;
			animal.speedY = (wY / (wX / speed));
		} else {
			animal.speedY = speed;
			animal.speedX = (wX / (wY / speed));
		}
	}

	/**
	 * 生命周期
	 */
	@Override
	public void stop() {
		super.stop();
		// The reference is dropped even if setStop throws, so a later onEnter creates a fresh
		// worker.
		if (this.animationThread != null)
			try {
				this.animationThread.setStop(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		this.animationThread = null;
		PetGameUtils.cache.release();
	}

	/**
	 * 按钮震动
	 */
	public void shakeView(int type) {
		// This is a 200 ms move on translationY from -10 px back to 0. Types 0 and 1 repeat twice,
		// type 2 repeats ten times, and any other type plays once.
		long a = 200L;
		ObjectAnimator scanAnimator = ObjectAnimator.ofFloat(ticketView,"translationY", new float[] { -10.0F, 0.0F });
		scanAnimator.setDuration(a);
		if (type == 0) {
			scanAnimator.setRepeatCount(2);
		} else if (type == 1) {
			scanAnimator.setRepeatCount(2);
		} else if (type == 2) {
			scanAnimator.setRepeatCount(10);
		}
		scanAnimator.start();
		scanAnimator.addListener(new AnimationResultListener(this, type, 2));
	}
	/**
	 * Centres a 140 dp wheel that turns from 180 to 0 degrees over 2 s, with a 70 dp image of the
	 * drawable resource passed as type on top. Both views and the container go to the end
	 * listener.
	 */
	public void showRotatingIcon(int type){
		ImageView drawImage = new ImageView(mcontext.get());
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-2,-2);;
			mLayoutParams.width = AppUtils.dpToPx(140.0F);
			mLayoutParams.height = AppUtils.dpToPx(140.0F);
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		drawImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(drawImage,mLayoutParams);
		drawImage.setImageResource(R.drawable.ticket_wheel);
		ObjectAnimator rotateAni = ObjectAnimator.ofFloat(drawImage,"rotation",new float[]{180.0f,0.0f});
		rotateAni.setDuration(2000);
		rotateAni.start();
		ImageView draw = new ImageView(mcontext.get());
		mLayoutParams = new RelativeLayout.LayoutParams(-2,-2);;
			mLayoutParams.width = AppUtils.dpToPx(70.0F);
			mLayoutParams.height = AppUtils.dpToPx(70.0F);
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		draw.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(draw,mLayoutParams);
		draw.setImageResource(type);
		rotateAni.addListener(new DualViewRemoveListener(this,rotateAni,draw,drawImage,container,2));
	}

	public void showToast(String message){
		// Inflates a 180 by 40 dp toast centred in the container and slides it up by its own
		// height over 1 s. The end listener receives the toast view.
		final ViewGroup toast = (ViewGroup)LayoutInflater.from(mcontext.get()).inflate(R.layout.scene1_toast,null,false);
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0F),AppUtils.dpToPx(40.0F));
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(toast,mLayoutParams);
		toast.setBackgroundResource(R.drawable.icon_toast_bg);
		((TextView)toast.findViewById(R.id.toast_text)).setText(message);
		TranslateAnimation itemHideAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,0.0F,
			Animation.RELATIVE_TO_SELF,-1.0F);
		itemHideAni.setDuration(1000);
		toast.startAnimation(itemHideAni);
		itemHideAni.setAnimationListener(new FadeOutListener(this,toast,0));
	}

	public EggTicketScene(SceneHandler handler) {
		super(handler);
	}
}
