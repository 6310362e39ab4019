/*
 * Restores a FollowDogScene pet after its animation: it becomes clickable, this listener removes
 * itself so it fires only once, and the step and loop count return to 10 by 10 and 2. A stopped
 * scene is left as it is.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class PetLoopAnimationEndListener implements CustomedPetView.IAnimationEndListener {
  public final FollowDogScene owner;

  public PetLoopAnimationEndListener(final FollowDogScene owner) {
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
