/*
 * Performs one restaurant step, chosen by type, for a SceneTask whose target is a SceneRestaurant.
 * Type 0 starts the food and pet animations, type 3 restarts only the pet, and type 1 fades both
 * views out together. Types 2, 4 and 5 float a label up from the center of the root layout. Any
 * other type resets step sizes and opens the sweep scene. Each floating label goes to an
 * AnimationEndHandler3 with its own mode (3, 2 or 1), which receives the scene and the label.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;

public final class PetActionRunnable2 implements Runnable {
	public final int type;
	public final SceneTask owner;

	public PetActionRunnable2(SceneTask self, int type) {
		this.type = type;
		this.owner = self;
	}
	@Override
	public final void run() {
		switch (type) {
			case 0:
				((SceneRestaurant)owner.target).foodImage.startAnimation();
				((SceneRestaurant)owner.target).petView.startAnimation();
				return;
			case 1:
				{
					// Fade out both views together
					SceneRestaurant scene = (SceneRestaurant)owner.target;
					ObjectAnimator animator = ObjectAnimator.ofFloat(scene.foodImage, "alpha", new float[] { 1.0f, 0.0f });
					animator.setDuration(1000L);
					ObjectAnimator petAnimator = ObjectAnimator.ofFloat(scene.petView, "alpha", new float[] { 1.0f, 0.0f });
					// The food fade is set to 1000 ms, and withDuration is given the same 1000 ms
					// for the pet's animator. playTogether then starts both fades at once.
					AnimatorSet set = FragmentUtils.withDuration(petAnimator, 1000L);
					set.playTogether(animator, petAnimator);
					// The listener is attached before start, so mode 3 of AnimatorSetEndListener
					// sees this set's end together with the scene and the set itself.
					set.addListener(new AnimatorSetEndListener(3, scene, set));
					set.start();
					return;
				}
			case 2:
				{
					SceneRestaurant scene = (SceneRestaurant)owner.target;
					LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
					ViewGroup floatLayout = (ViewGroup)inflater.inflate(2131493154, null, false);
					// This label is 160dp wide, against 100dp for the others, since it holds
					// longer text.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160.0F), AppUtils.dpToPx(30.0F));
					layoutParams.addRule(13);
					scene.rootLayout.addView(floatLayout, layoutParams);
					floatLayout.setBackgroundResource(2131232772);
					TextView textView = floatLayout.findViewById(2131297213);
					textView.setText("我先回家了");
					// Relative-to-self values slide the label up by its own 30dp height over 1000
					// ms, the same slide used in types 4 and 5.
					Animation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
					translate.setDuration(1000);
					floatLayout.startAnimation(translate);
					translate.setAnimationListener(new AnimationEndHandler3(scene, floatLayout, 3));
					return;
				}
			case 3:
				((SceneRestaurant)owner.target).petView.startAnimation();
				return;
			case 4:
				{
					SceneRestaurant scene = (SceneRestaurant)owner.target;
					LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
					ViewGroup floatLayout = (ViewGroup)inflater.inflate(2131493153, null, false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0F), AppUtils.dpToPx(30.0F));
					layoutParams.addRule(13);
					scene.rootLayout.addView(floatLayout, layoutParams);
					ImageView iconView = floatLayout.findViewById(2131296737);
					TextView textView = floatLayout.findViewById(2131297213);
					iconView.setImageResource(2131231517);
					textView.setText("+100");
					Pet pet = GameDBManager.getInstance().getPet();
					// Pet food rises by 100 and status index 32 is removed before setPet saves the
					// pet. The reward is stored before the label even starts moving.
					pet.addPetFood(100);
					pet.removePetStatusIndex(32);
					GameDBManager.getInstance().setPet(pet);
					Animation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
					translate.setDuration(1000);
					floatLayout.startAnimation(translate);
					translate.setAnimationListener(new AnimationEndHandler3(scene, floatLayout, 2));
					return;
				}
			case 5:
				{
					SceneRestaurant scene = (SceneRestaurant)owner.target;
					LayoutInflater inflater = LayoutInflater.from(scene.contextRef.get());
					ViewGroup floatLayout = (ViewGroup)inflater.inflate(2131493154, null, false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(100.0F), AppUtils.dpToPx(30.0F));
					layoutParams.addRule(13);
					scene.rootLayout.addView(floatLayout, layoutParams);
					TextView textView = floatLayout.findViewById(2131297213);
					textView.setText("￥-400");
					// The new balance is the current one minus 400, e.g. 1000 becomes 600, and it
					// is saved before the label animates.
					GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() - 400);
					Animation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
					translate.setDuration(1000);
					floatLayout.startAnimation(translate);
					translate.setAnimationListener(new AnimationEndHandler3(scene, floatLayout, 1));
					return;
				}
			default:
				((SceneRestaurant)owner.target).foodImage.setStep(0.0f, 0.0f);
				((SceneRestaurant)owner.target).petView.setStep(10.0f, 10.0f);
				((SceneRestaurant)owner.target).host.openSweepScene(null);
				return;
		}
	}
}
