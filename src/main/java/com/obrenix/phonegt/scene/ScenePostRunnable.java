/*
 * Runs one reaction on the StairPlaceScene reached through the wrapped ShopSequenceTask, chosen by
 * the action code.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class ScenePostRunnable implements Runnable {
   public final int action;
   public final ShopSequenceTask scene;

   @Override
   public final void run() {
      StairPlaceScene stairScene;
      // Codes 0 and 2 bounce the scene by -10 and show a style 0 toast with a random kaomoji.
      // Codes 1 and 3 restart the pet animation with a style 1 toast. Any other code does the
      // bounce and toast and is the only case here that also makes the pet view clickable again.
      switch(this.action) {
         case 0:
            stairScene = this.scene.scene;
            StairPlaceScene.bounceWithCallback(stairScene, -10, false);
            stairScene = this.scene.scene;
            stairScene.showToast(stairScene.container, 0, PetGameUtils.randomKaomoji());
            return;
         case 1:
            stairScene = this.scene.scene;
            stairScene.petView.startAnimation();
            stairScene = this.scene.scene;
            stairScene.showToast(stairScene.container, 1, PetGameUtils.randomKaomoji());
            return;
         case 2:
            stairScene = this.scene.scene;
            StairPlaceScene.bounceWithCallback(stairScene, -10, false);
            stairScene = this.scene.scene;
            stairScene.showToast(stairScene.container, 0, PetGameUtils.randomKaomoji());
            return;
         case 3:
            stairScene = this.scene.scene;
            stairScene.petView.startAnimation();
            stairScene = this.scene.scene;
            stairScene.showToast(stairScene.container, 1, PetGameUtils.randomKaomoji());
            return;
         default:
            stairScene = this.scene.scene;
            StairPlaceScene.bounceWithCallback(stairScene, -10, false);
            stairScene = this.scene.scene;
            stairScene.showToast(stairScene.container, 0, PetGameUtils.randomKaomoji());
            stairScene.petView.setClickable(true);
      }
   }
   public ScenePostRunnable(ShopSequenceTask scene,int act){
      this.action=act;
      this.scene=scene;
   }
}
