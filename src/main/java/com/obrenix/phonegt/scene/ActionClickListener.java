/*
 * Routes a click to one of two actions chosen by the integer given at construction: 0 opens the
 * dog state screen with the scene's context, and any other value opens the sweep scene.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.util.PetGameUtils;

public final class ActionClickListener implements View.OnClickListener {
   public final CourtyardPetScene scene;
   public final int action;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
         case 0:
            PetGameUtils.showDogStateFragment(this.scene.context.get());
            return;
         default:
            this.scene.host.openSweepScene(null);
      }
   }

   public ActionClickListener(CourtyardPetScene scene, int action) {
      this.action = action;
      this.scene = scene;
   }
}
