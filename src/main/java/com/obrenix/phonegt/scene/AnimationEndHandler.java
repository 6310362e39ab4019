/*
 * When the courtyard pet view's animation ends, this handler makes the view clickable again and
 * then removes itself as the listener, so it fires once per registration.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

public final class AnimationEndHandler implements CustomedPetView.IAnimationEndListener {
   public final CourtyardScene scene;

   @Override
   public final void onAnimationEnd() {
      this.scene.petView.setClickable(true);
      this.scene.petView.setIAnimationEndListener(null);
   }

   public AnimationEndHandler(CourtyardScene scene) {
      this.scene = scene;
   }
}
