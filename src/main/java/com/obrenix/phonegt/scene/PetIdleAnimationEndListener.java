/*
 * When the pet view's animation ends on a StairPlaceScene that is not stopped, makes the pet
 * clickable again and detaches this one-shot listener. It then resets the step to 10 by 10 with a
 * loop count of 2.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetIdleAnimationEndListener implements CustomedPetView.IAnimationEndListener {
  public final StairPlaceScene owner;

  public PetIdleAnimationEndListener(final StairPlaceScene owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationEnd() {
    if (this.owner.stopped) {
      return;
    }
    this.owner.petView.setClickable(true);
    this.owner.petView.setIAnimationEndListener(null);
    this.owner.petView.setStep(10.0f, 10.0f);
    this.owner.petView.setLoopCount(2);
  }
}
