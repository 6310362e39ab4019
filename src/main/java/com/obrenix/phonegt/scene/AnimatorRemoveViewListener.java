/*
 * Removes an animated ImageView from the scene's container when its animator ends, after
 * cancelling that animator and freeing the view's drawing cache.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public final class AnimatorRemoveViewListener extends AnimatorListenerAdapter {
  public final StairPlaceScene owner;

  public final ObjectAnimator animator;

  public final ImageView view;

  public AnimatorRemoveViewListener(final StairPlaceScene owner, final ObjectAnimator animator, final ImageView imgView) {
    this.owner = owner;
    this.animator = animator;
    this.view = imgView;
  }

  @Override
  public final void onAnimationEnd(final Animator animator, final boolean isReverse) {
    super.onAnimationEnd(animator, isReverse);
    // On a stopped scene nothing is cancelled or removed, so its view tree is left as it is.
    if (this.owner.stopped) {
      return;
    }
    this.animator.cancel();
    this.view.destroyDrawingCache();
    this.owner.container.removeView((View)this.view);
  }
}
