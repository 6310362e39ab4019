/*
 * Handles a click by action code: 0 opens the guide scene, and any other value bounces the play
 * button by -10 with a callback, but only when AppUtils.allowClick() returns true.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

public final class DelayedClickListener implements View.OnClickListener {
   public final PetHomeScene scene;
   public final int action;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
         case 0:
            this.scene.host.openGuideScene();
            return;
         default:
            if (AppUtils.allowClick()) {
               PetSceneBase.bounceView(this.scene.playButton, -10, new androidx.fragment.app.i_2(13, this));
            }

      }
   }

   public DelayedClickListener(PetHomeScene scene,int act){
      this.action=act;
      this.scene=scene;
   }

}
