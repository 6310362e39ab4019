/*
 * Runs one step of a FriendScene sequence, reached through WeddingEventTask.owner: type 0 shows a
 * bubble with fixed text, 1 slides both pets left to -AppUtils.clickCounter, 2 slides them from 0
 * to +clickCounter, and any other type shows a mood gain of 5. Both slides run 1000 ms and attach
 * a SlideInAnimatorListener with mode 0 or 1 so the scene can continue.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.obrenix.phonegt.custom.CustomedVisitView;

import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class SlideAnimRunnable implements Runnable {
  public final WeddingEventTask owner;
  public final int type;

  public SlideAnimRunnable(WeddingEventTask owner, int type) {
    super();
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    WeddingEventTask task = owner;
    switch (type) {
      default:
        FriendScene.showMoodUp(task.owner, 5);
        break;

      case 0:
        FriendScene.showBubble(task.owner, 1, "Yoo!\u51fa\u53bb\u73a9\u54af~");
        break;

      case 1:
        int px = AppUtils.clickCounter;
        FriendScene scene = task.owner;
        CustomedVisitView friendPetView = scene.friendPetView;
        // With one value given, the animator starts from the view's current translationX and ends
        // at -clickCounter.
        ObjectAnimator friendPetAnim = ObjectAnimator.ofFloat(friendPetView, "translationX", (float) (-px));
        friendPetAnim.setDuration(1000);

        ObjectAnimator myPetAnim = ObjectAnimator.ofFloat(scene.playerPetView, "translationX", (float) (-px));

        // withDuration receives 1000 with myPetAnim, and friendPetAnim sets its own 1000 ms, so
        // the two pets move in step.
        AnimatorSet animatorSet = FragmentUtils.withDuration(myPetAnim, 1000);
        animatorSet.playTogether(friendPetAnim, myPetAnim);
        animatorSet.start();
        animatorSet.addListener(new SlideInAnimatorListener(scene, 0));
        break;

      case 2:
        int px2 = AppUtils.clickCounter;
        FriendScene scene2 = task.owner;
        CustomedVisitView friendPetView2 = scene2.friendPetView;
        // Both animators start explicitly at 0, so this slide begins from the resting position
        // whatever offset came before.
        ObjectAnimator friendPetAnim2 = ObjectAnimator.ofFloat(friendPetView2, "translationX", 0.0f, px2);
        friendPetAnim2.setDuration(1000);

        ObjectAnimator myPetAnim2 = ObjectAnimator.ofFloat(scene2.playerPetView, "translationX", 0.0f, px2);

        AnimatorSet animatorSet2 = FragmentUtils.withDuration(myPetAnim2, 1000);
        animatorSet2.playTogether(friendPetAnim2, myPetAnim2);
        animatorSet2.start();
        animatorSet2.addListener(new SlideInAnimatorListener(scene2, 1));
        break;
    }
  }
}
