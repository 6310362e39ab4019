/*
 * When the animator it listens to ends, slides the friend's pet and the player's pet back to their
 * resting position together over 1000 ms. Mode 0 starts them on the left and any other mode on the
 * right. The distance comes from AppUtils.clickCounter, read at the moment the animation ends and
 * used as pixels.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import app.runtime.AppUtils;
import com.obrenix.phonegt.custom.CustomedVisitView;
import ui.compat.FragmentUtils;

public final class SlideInAnimatorListener
  extends AnimatorListenerAdapter {
  public final int mode;
  public final FriendScene scene ;
  public SlideInAnimatorListener(FriendScene scene, int mode) {
    this.mode = mode;
    this.scene=scene;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    FriendScene scene3 = scene;
    switch (mode) {
      case 0:{
        // Slide both pets in from the left
        int visitCount = AppUtils.clickCounter;
        CustomedVisitView view = scene3.friendPetView;
        float offset = -visitCount;
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[] { offset, 0.0F });
        slideAnimator.setDuration(1000L);
        ObjectAnimator visitAnimator = ObjectAnimator.ofFloat(scene3.playerPetView, "translationX", new float[] { offset, 0.0F });
        // withDuration is given the player pet's animator with the same 1000 ms as the friend
        // pet's animator, and playTogether starts both at once.
        AnimatorSet set = FragmentUtils.withDuration(visitAnimator, 1000L);
        set.playTogether(slideAnimator, visitAnimator);
        set.start();
        return;
      }
      default:{
        // Slide both pets in from the right
        int visitCount = AppUtils.clickCounter;
        CustomedVisitView view = scene3.friendPetView;
        // Same as mode 0 but with a positive start, e.g. 300 starts at +300 and moves to 0.
        float offset = visitCount;
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[] { offset, 0.0F });
        slideAnimator.setDuration(1000L);
        ObjectAnimator visitAnimator = ObjectAnimator.ofFloat(scene3.playerPetView, "translationX", new float[] { offset, 0.0F });
        AnimatorSet set = FragmentUtils.withDuration(visitAnimator, 1000L);
        set.playTogether(slideAnimator, visitAnimator);
        set.start();
        return;
      }
    } 

  }
}
