/*
 * Drives a scripted CarShopScene6 sequence, one step per mode, through a GameTask whose target
 * holds the scene. Modes 0, 1 and 5 animate the pet and visit views, and modes 2 and 3 show
 * floating dialogue lines. Mode 4 overlays two centered images during a two-second spin, and mode
 * 6 plays a one-shot hint animation. Any other mode falls out of the switch and builds, attaches
 * and enters a new CarShopScene6.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.task.DispatchRunnable;
import com.obrenix.phonegt.game.PetFragment;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

/**
 * Runs one step of the CarShopScene6 sequence chosen by mode; holder.target is always cast to
 * CarShopScene6, so it must hold that scene.
 */
public final class SceneActionRunnable2 implements Runnable {
    public final int mode;
    public final androidx.viewpager2.adapter.GameTask holder;

    public SceneActionRunnable2(androidx.viewpager2.adapter.GameTask holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        androidx.viewpager2.adapter.GameTask holder = this.holder;
        switch (mode) {
            // Mode 0 passes 14.5 dp and 2 dp to setStep, sets six loops, and starts the pet and
            // visit views together.
            case 0:
                ((CarShopScene6)holder.target).petView.setStep(AppUtils.dpToPx(14.5f), AppUtils.dpToPx(2.0f));
                ((CarShopScene6)holder.target).petView.setLoopCount(6);
                ((CarShopScene6)holder.target).petView.startAnimation();
                ((CarShopScene6)holder.target).visitView.startAnimation();
                return;
            case 1: {
                ((CarShopScene6)holder.target).petView.setStep(10.0f, 10.0f);
                ((CarShopScene6)holder.target).petView.setLoopCount(2);
                // Mode 1 slides the pet 30 dp left over 1.6 s while it plays two loops; the 10.0f
                // step values just above are used as given, without dpToPx.
                ObjectAnimator animator = ObjectAnimator.ofFloat(((CarShopScene6)holder.target).petView, "translationX", new float[]{-AppUtils.dpToPx(30.0f)});
                animator.setDuration(1600L);
                animator.start();
                ((CarShopScene6)holder.target).petView.startAnimation();
                return;
            }
            case 2:
                CarShopScene6.showFloatingText((CarShopScene6)holder.target, "神父: 你愿意嫁给ta吗?", 180);
                return;
            case 3:
                CarShopScene6.showFloatingText((CarShopScene6)holder.target, "我愿意!", 100);
                return;
            case 4:
                CarShopScene6 carShopScene6 = (CarShopScene6)holder.target;
                carShopScene6.getClass();
                ImageView imageView = new ImageView((Context) carShopScene6.contextRef.get());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.width = AppUtils.dpToPx(140.0f);
                layoutParams.height = AppUtils.dpToPx(140.0f);
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the 140 dp image and the 70 dp
                // image added next share the center of rootView, and the smaller one is drawn on
                // top because it is added later.
                layoutParams.addRule(13);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                carShopScene6.rootView.addView(imageView, layoutParams);
                imageView.setImageResource(0x7f08086b);
                // The large image turns from 360 to 0 degrees over 2 s; DualViewRemoveListener is
                // given both images and rootView.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{360.0f, 0.0f});
                animator.setDuration(2000L);
                animator.start();
                ImageView imageView2 = new ImageView((Context) carShopScene6.contextRef.get());
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.width = AppUtils.dpToPx(70.0f);
                layoutParams2.height = AppUtils.dpToPx(70.0f);
                layoutParams2.addRule(13);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                carShopScene6.rootView.addView(imageView2, layoutParams2);
                imageView2.setImageResource(0x7f08021d);
                animator.addListener(new DualViewRemoveListener(carShopScene6, animator, imageView2, imageView, carShopScene6.rootView, 0));
                return;
            case 5:
                ((CarShopScene6)holder.target).visitView.startAnimation();
                return;
            case 6: {
                CarShopScene6 carShopScene62 = (CarShopScene6)holder.target;
                carShopScene62.hintView = carShopScene62.rootView.findViewById(0x7f090120);
                carShopScene62.hintView.setImageResource(0x7f08006b);
                // The cast expects the drawable set just above to be an animation list;
                // setOneShot(true) plays it once instead of looping, and DispatchRunnable 16 is
                // posted with the drawable one second later.
                AnimationDrawable animationDrawable = (AnimationDrawable)carShopScene62.hintView.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.start();
                carShopScene62.petView.postDelayed(new DispatchRunnable(carShopScene62, animationDrawable, 16, false), 1000L);
                return;
            }
        }
        // Every case above returns, so only unmatched modes get here; the handler's host is cast
        // to PetFragment.
        SceneHandler handler = ((CarShopScene6)holder.target).host;
        handler.getClass();
        // The new scene is built with 1, attached to the fragment's activity and scene container,
        // and then entered, in the same order PetAnimationEndListener3 uses.
        CarShopScene6 carShopScene63 = new CarShopScene6(handler, 1);
        PetFragment petFragment = (PetFragment)handler.host;
        carShopScene63.attach(petFragment.getActivity(), petFragment.sceneContainer);
        carShopScene63.onEnter(null);
    }
}
