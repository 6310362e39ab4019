/*
 * Hands the stored image to RiverScene.startOneShotAnimation whenever the animator this listens to
 * ends, whether it ran forward or in reverse.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class HideAfterAnimationListener extends AnimatorListenerAdapter {
  public final RiverScene owner;
  public final ImageView view;

  public HideAfterAnimationListener(RiverScene owner, ImageView view) {
    super();
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animator animation, boolean isReverse) {
    super.onAnimationEnd(animation, isReverse);
    RiverScene.startOneShotAnimation(view);
  }
}
