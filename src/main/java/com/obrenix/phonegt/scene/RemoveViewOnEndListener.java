/*
 * Removes a floating view from a SceneAdvert's root layout once its view animation ends, whatever
 * the mode. The start and repeat callbacks do nothing. Unlike RemoveViewAnimationListener5, it
 * makes no check on whether the scene has stopped.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewOnEndListener
  implements Animation.AnimationListener {
  public final int mode;
  public final SceneAdvert owner;
  /**
   * FloatTextRunnable2 passes the floating reward label it added to rootLayout here.
   */
  public final ViewGroup container;

  public RemoveViewOnEndListener(SceneAdvert scene, ViewGroup container, int mode) {
    this.mode = mode;
    this.owner=scene;
    this.container=container;
  }

  private final void emptyHandlerA(Animation animation) {
  }

  private final void emptyHandlerB(Animation animation) {
  }

  private final void emptyHandlerC(Animation animation) {
  }

  private final void emptyHandlerD(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (mode) {
      case 0:{
        this.owner.rootLayout.removeView(this.container);
        return;
      }
      default:
        owner.rootLayout.removeView(container);
        return;
    } 
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    switch (mode) {
      case 0: break;
      case 1: return;
    } 
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    switch (mode) {
      case 0: break;
      case 1: return;
    } 
  }
}
