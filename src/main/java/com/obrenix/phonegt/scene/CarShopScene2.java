/*
 * Builds and runs the car shop scene. attach inflates the decor layout, picks a day or night
 * background and sets up the pet view. onEnter then starts the pet animation and may add a pet
 * that follows. stop tears the scene down. attach must run before onEnter, because onEnter uses
 * the pet view, root view and context reference that attach sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

public final class CarShopScene2 extends WeatherPetScene {
   public AnimalFrameView followPetView;
   public ViewGroup rootView;
   public CustomedPetView petView;
   /**
    * A weak reference to the Context given to attach, so get() returns null once that Context is
    * collected; the guarded branches below test for this.
    */
   public WeakReference contextRef;

   @Override
   public final void stop() {
      super.stop();
      PetGameUtils.GameResourceManager.release();
   }

   @Override
   public final void onEnter(final Intent intent) {
      super.onEnter(null);

      try {
         // The pet animation and its end listener are set up only while the Context is still
         // alive. Any exception is printed and does not stop the rest of onEnter.
         if (this.contextRef != null && this.contextRef.get() != null) {
            this.petView.startAnimation();
            this.petView.setIAnimationEndListener(new PetAnimationEndListener(this));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      Dog dog = GameDBManager.getInstance().getDog();
      // A following pet appears only when a dog record exists, has been bought, is set to follow
      // and is not sleeping. A null dog skips the whole block.
      if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
         this.followPetView = new AnimalFrameView((Context)this.contextRef.get());
         // -2 is WRAP_CONTENT for both sizes. setAnimalSize below then fixes the animal at 36 dp
         // square, and it is placed at x 120 dp, y 200 dp, converted to pixels.
         RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(this.followPetView, dog, -2, -2);
         this.rootView.addView(this.followPetView, params);
         int size = AppUtils.dpToPx(36.0F);
         this.followPetView.setAnimalSize(size, size);
         float x = (float)AppUtils.dpToPx(120.0F);
         float y = (float)AppUtils.dpToPx(200.0F);
         this.followPetView.setVisibility(View.VISIBLE);
         this.followPetView.setX(x);
         this.followPetView.setY(y);
         this.followPetView.setReverse(true);
         this.followPetView.setPixelMap(R.drawable.res_dog_hint_json);
         this.followPetView.hideHeart();
         this.followPetView.startAnimation();
      }

   }

   @Override
   public final void attach(Context context, ViewGroup container) {
      super.attach(context, container);
      this.rootView = container;
      this.contextRef = new WeakReference(context);
      if (this.rootView == null) {
         AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
      } else {
         // Clearing the container first leaves the scene layout as its only content, so attaching
         // again does not stack a second layout.
         this.rootView.removeAllViews();
         View rootLayout;
         if (this.contextRef != null && this.contextRef.get() != null) {
            rootLayout = LayoutInflater.from((Context)this.contextRef.get()).inflate(R.layout.scene_carshop_decor, (ViewGroup)null, false);
            this.rootView.addView(rootLayout);
            ImageView imageView = (ImageView)rootLayout.findViewById(R.id.scene_background);
            if (PetGameUtils.isNightTime()) {
               imageView.setImageResource(R.drawable.mb_shop_night);
            } else {
               imageView.setImageResource(R.drawable.mb_shop_morning);
            }
         } else {
            AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
         }
      }

      this.petView = (CustomedPetView)this.rootView.findViewById(R.id.scene_surface_view);
      this.petView.setNeedOpenUmberaller(this.needUmbrella);
      this.petView.refreshPetView();
      // The pet view starts with clicks turned off and a loop count of three. The umbrella flag
      // comes from the weather base class.
      this.petView.setLoopCount(3);
      this.petView.setClickable(false);
      // The resource manager attached here is released in stop.
      PetGameUtils.GameResourceManager.attach((Context)this.contextRef.get());
   }

   public CarShopScene2(SceneHandler handler) {
      super(handler);
   }
}
