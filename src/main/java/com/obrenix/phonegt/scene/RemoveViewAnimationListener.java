/*
 * Removes a container from the NormalScene's root view when its view animation ends, unless the
 * scene has been stopped. The mode field picks a branch in each callback, but every branch does
 * the same: start and repeat only call empty helpers, and end performs the same guarded removal.
 * So modes 0, 1, 2 and any other value behave alike.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewAnimationListener implements Animation.AnimationListener {
  public final NormalScene owner;

  public final ViewGroup container;

  public final int mode;

  public RemoveViewAnimationListener(final NormalScene scene, final ViewGroup container, final int mode) {
    this.mode = mode;
    this.owner = scene;
    this.container = container;
  }

  /**
   * Modes 0 to 2 call an empty helper and other modes skip the switch, so a repeat has no effect.
   */
  @Override
  public final void onAnimationRepeat(final Animation animation) {
    switch (this.mode) {
      case 0:
        this.skipRepeat(animation);
        return;
      case 1:
        this.skipRepeat(animation);
        return;
      case 2:
        this.skipRepeat(animation);
        return;
    }
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    switch (this.mode) {
      case 0:
        this.skipStart(animation);
        return;
      case 1:
        this.skipStart(animation);
        return;
      case 2:
        this.skipStart(animation);
        return;
    }
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    switch (this.mode) {
      case 0: {
        // The stopped check leaves a stopped scene's view tree unchanged.
        if (!this.owner.stopped) {
          this.owner.sceneRoot.removeView((View)this.container);
        }
        return;
      }
      case 1: {
        if (!this.owner.stopped) {
          this.owner.sceneRoot.removeView((View)this.container);
        }
        return;
      }
      default: {
        if (!this.owner.stopped) {
          this.owner.sceneRoot.removeView((View)this.container);
        }
        return;
      }
    }
  }

  private final void skipRepeat(final Animation animation) {
  }

  private final void skipStart(final Animation animation) {
  }

  private final void skipEnd(final Animation animation) {
  }

  private final void skipFirst(final Animation animation) {
  }

  private final void skipLast(final Animation animation) {
  }

  private final void skipOther(final Animation animation) {
  }
}
