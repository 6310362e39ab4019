/*
 * Builds the car shop scene inside the container given to attach, then on onEnter starts the pet
 * animation and, when the stored dog is bought, following and not sleeping, places a 36dp dog
 * sprite at (120dp, 200dp). attach must run before onEnter because it fills rootView, contextRef
 * and petView, which onEnter reads. The context is held through a WeakReference, so attach and the
 * animation start check that it is still reachable before use. The shared
 * PetGameUtils.resourceManager is attached at the end of attach and released in stop.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.pet.ui.WeatherPetScene;

/**
 * Car shop scene: sets a night background, loops the pet animation three times, and can add the
 * follow dog. Resources attached in attach are released in stop.
 */
public final class CarShopScene4 extends WeatherPetScene {
  public ViewGroup rootView;
  public WeakReference contextRef;
  public CustomedPetView petView;
  public AnimalFrameView dogView;

  public CarShopScene4(SceneHandler sceneManager) {
    super(sceneManager);
  }

  @Override
  public final void stop() {
    super.stop();

    PetGameUtils.resourceManager.release();
  }

  @Override
  public final void onEnter(Intent extra) {
    // The superclass receives null instead of extra; this scene reads nothing from the intent.
    super.onEnter(null);

    // An exception while starting the animation is printed and swallowed, so the dog setup below
    // still runs.
    try {
      if (contextRef != null && contextRef.get() != null) {
        petView.startAnimation();
        // The end listener receives this scene so it can act on it once the pet animation ends.
        petView.setIAnimationEndListener(new ListFragmentOpener2(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Dog dog = GameDBManager.getInstance().getDog();
    // All four checks must pass; a missing dog record (null) skips the whole block.
    if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
      dogView = new AnimalFrameView((Context) contextRef.get());
      RelativeLayout.LayoutParams dogLayoutParams = FragmentUtils.createAnimalLayoutParams(dogView, dog, -2, -2);
      rootView.addView(dogView, dogLayoutParams);
      // The 36dp size and the 120dp/200dp start point go through dpToPx before use.
      int smallSize = AppUtils.dpToPx(36.0f);
      dogView.setAnimalSize(smallSize, smallSize);

      float dogStartX = AppUtils.dpToPx(120.0f);
      float dogStartY = AppUtils.dpToPx(200.0f);
      dogView.setVisibility(View.VISIBLE);
      dogView.setX(dogStartX);
      dogView.setY(dogStartY);
      dogView.setReverse(true);
      dogView.setPixelMap(2131230816);
      dogView.hideHeart();
      dogView.startAnimation();
    }
  }

  @Override
  public final void attach(Context context, ViewGroup container) {
    super.attach(context, container);

    rootView = container;
    contextRef = new WeakReference(context);

    // A null container only logs an error, and nothing is inflated.
    if (rootView == null) {
      AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
    } else {
      // Clearing the container first keeps a repeated attach from stacking a second layout.
      rootView.removeAllViews();
      if (contextRef != null && contextRef.get() != null) {
        View sceneView = LayoutInflater.from((Context) contextRef.get()).inflate(2131493106, null, false);
        rootView.addView(sceneView);
        Calendar calendar = Calendar.getInstance();
        // Night runs from hour 20 through hour 7: 21:00 and 07:59 both swap in the night
        // background, while 08:00 and 19:59 keep the layout's default image.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
          ImageView bgView = sceneView.findViewById(2131296468);
          bgView.setImageResource(2131231533);
        }
      } else {
        AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
      }
    }

    // The pet view is found on rootView after inflation; setClickable(false) keeps it from taking
    // taps.
    petView = rootView.findViewById(2131296752);

    petView.setNeedOpenUmberaller(needUmbrella);
    petView.refreshPetView();
    petView.setLoopCount(3);
    petView.setClickable(false);
    // Paired with release() in stop; entering again without recreating the view does not
    // re-attach.
    PetGameUtils.resourceManager.attach((Context) contextRef.get());
  }
}
