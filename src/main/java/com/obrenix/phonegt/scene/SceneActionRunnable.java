/*
 * Carries out one of several EatFoodScene actions, chosen by mode, reaching the scene through the
 * owning SceneTimerTask. Modes 0 and 2 pop a text bubble that rises over the scene, mode 1 fades
 * the food and the pet out, and mode 3 restarts the pet animation with a quick-feed effect. Any
 * other mode resets both views and moves the host on to the sweep scene.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.ui.AnimationEndListener;
import app.pet.ui.SingleViewRemoveListener;
import app.runtime.AppUtils;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;

public final class SceneActionRunnable implements Runnable {
  public final SceneTimerTask owner;

  public final int mode;

  public SceneActionRunnable(final SceneTimerTask owner, final int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        final EatFoodScene owner = this.owner.scene;
        owner.foodView.startAnimation();
        owner.petView.startAnimation();
        // The bubble is inflated without a parent, sized 100 by 30 times AppUtils.scale (for
        // example 200 by 60 pixels at scale 2), and centred in the container, since rule 13 is
        // CENTER_IN_PARENT.
        final ViewGroup viewGroup = (ViewGroup)LayoutInflater.from((Context)owner.contextRef.get()).inflate(2131493154, (ViewGroup)null, false);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(100.0f * AppUtils.scale), (int)(AppUtils.scale * 30.0f));
        layoutParams.addRule(13);
        owner.container.addView((View)viewGroup, (ViewGroup.LayoutParams)layoutParams);
        ((TextView)viewGroup.findViewById(2131297213)).setText((CharSequence)"yoo~yoo~");
        // All four values are relative to the bubble's own size, so over one second it moves up by
        // one full height from where it sits.
        final TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        animation.setDuration(1000L);
        viewGroup.startAnimation((Animation)animation);
        animation.setAnimationListener((Animation.AnimationListener)new SingleViewRemoveListener(owner, owner.container, viewGroup, 0));
        return;
      case 1:
        final EatFoodScene owner2 = this.owner.scene;
        // Both fades take alpha from 1 to 0 over one second and play together in one set, whose
        // end listener is given mode 1.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat((Object)owner2.foodView, "alpha", new float[] { 1.0f, 0.0f });
        ofFloat.setDuration(1000L);
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat((Object)owner2.petView, "alpha", new float[]{1.0f, 0.0f});
        final AnimatorSet set = FragmentUtils.withDuration(ofFloat2, 1000L);
        set.playTogether(new Animator[] { ofFloat, ofFloat2 });
        set.addListener((Animator.AnimatorListener)new AnimatorSetEndListener(1, owner2, set));
        set.start();
        return;
      case 2:
        final EatFoodScene owner3 = this.owner.scene;
        final ViewGroup viewGroup2 = (ViewGroup)LayoutInflater.from((Context)owner3.contextRef.get()).inflate(2131493154, (ViewGroup)null, false);
        // This bubble is sized in dp, 160 by 30, instead of by the raw scale factor used in mode
        // 0, and gets its own background.
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(160.0f), AppUtils.dpToPx(30.0f));
        layoutParams2.addRule(13);
        owner3.container.addView((View)viewGroup2, (ViewGroup.LayoutParams)layoutParams2);
        viewGroup2.setBackgroundResource(2131232772);
        ((TextView)viewGroup2.findViewById(2131297213)).setText((CharSequence)"\u5f00\u5fc3\uff08*(*^_^*)*\uff09");
        final TranslateAnimation animation2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        animation2.setDuration(1000L);
        viewGroup2.startAnimation((Animation)animation2);
        animation2.setAnimationListener((Animation.AnimationListener)new AnimationEndListener(owner3, animation2, viewGroup2, 2));
        return;
      case 3:
        this.owner.scene.petView.startAnimation();
        EatFoodScene.showQuickFeedEffect(this.owner.scene, 400);
        return;
    }
    // Stops the food's movement with a zero step, restores the pet's 10 by 10 step, refreshes the
    // shared cache, then hands control to the sweep scene.
    this.owner.scene.foodView.setStep(0.0f, 0.0f);
    this.owner.scene.petView.setStep(10.0f, 10.0f);
    PetGameUtils.cache.update();
    this.owner.scene.host.openSweepScene(null);
  }
}
