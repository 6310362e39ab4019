/*
 * Plays one of two effects on the NormalScene owned by the wrapped GameActionTask. Action 0 shows
 * a rotating image with a heart on top. Any other action restarts the pet animation and shows a
 * stat increase.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.runtime.AppUtils;

import com.obrenix.phonegt.R;

public final class SpawnEffectRunnable implements Runnable {
   public final int action;
   public final GameActionTask scene;

   @Override
   public final void run() {
      switch(this.action) {
         case 0:

            NormalScene owner = this.scene.owner;

            // Both images are centred in the scene root (rule 13 is CENTER_IN_PARENT) and are
            // built with the owner's Context, which must still be alive.
            ImageView imageView = new ImageView((Context)owner.contextRef.get());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.width = AppUtils.dpToPx(140.0F);
            params.height = AppUtils.dpToPx(140.0F);
            params.addRule(13);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            owner.sceneRoot.addView(imageView, params);
            imageView.setImageResource(R.drawable.img_bird_effect);
            // Rotation runs from 360 to 0 degrees over 2000 ms, one full counter-clockwise turn.
            // The 70 dp heart added below does not move.
            ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{360.0F, 0.0F});
            rotateAnim1.setDuration(2000L);
            rotateAnim1.start();
            ImageView view2 = new ImageView((Context)owner.contextRef.get());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
            params2.width = AppUtils.dpToPx(70.0F);
            params2.height = AppUtils.dpToPx(70.0F);
            params2.addRule(13);
            view2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            owner.sceneRoot.addView(view2, params2);
            view2.setImageResource(R.drawable.res_focus_heart);
            // Both views, the root and code 8 go to the listener. It is attached after start() but
            // still receives the end of the 2000 ms run.
            rotateAnim1.addListener(new DualViewRemoveListener(owner, rotateAnim1, view2, imageView, owner.sceneRoot, 8));
            return;
         default:
            this.scene.owner.petView.startAnimation();
            this.scene.owner.showStatIncrease(1, 100);
      }
   }

   public SpawnEffectRunnable(GameActionTask scene,int act){
      this.action=act;
      this.scene=scene;
   }

}
