/*
 * Removes a floating view from a FriendScene's root when its view animation ends. Each mode does
 * the same thing: if the scene has not been stopped, the container is removed from sceneRoot. The
 * start and repeat callbacks do nothing.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewAnimationListener5
  implements Animation.AnimationListener {
  /**
   * The view to take out. ViewGroup.removeView only has an effect when this is a direct child of
   * sceneRoot.
   */
  public final ViewGroup container;
  public final int mode;
  public final FriendScene scene;

  public RemoveViewAnimationListener5(FriendScene scene, ViewGroup container, int mode) {
    this.mode = mode;
    this.scene=scene;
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

  private final void emptyHandlerE(Animation animation) {
  }

  private final void emptyHandlerF(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (mode) {
      case 0:{
        FriendScene scene = this.scene;
        // Once the scene is stopped the container stays where it is, so nothing touches sceneRoot
        // after stop.
        if (!scene.stopped)
          scene.sceneRoot.removeView(container); 
        return;
      }
      case 1:{
        FriendScene scene = this.scene;
        if (!scene.stopped)
          scene.sceneRoot.removeView(container); 
        return;
      }
      default:{
        FriendScene scene = this.scene;
        if (!scene.stopped)
          scene.sceneRoot.removeView(container); 
        return;
      }
    } 
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    switch (mode) {
      case 0: break;
      case 1: break;
      case 2: break;
      default:
        break;
    } 
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    switch (mode) {
      case 0: break;
      case 1: break;
      case 2: break;
      default:
        break;
    } 
  }
}
