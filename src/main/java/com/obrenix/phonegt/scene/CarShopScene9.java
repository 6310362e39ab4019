/*
 * Builds a car shop pet scene. attach inflates the layout into the given container, switches in a
 * night image during evening hours, configures the pet view and initialises the shared pet cache.
 * onEnter then starts the pet animation with an end listener and, when the stored dog is bought,
 * following and awake, adds a small animated companion to the container. stop releases the cache,
 * so attach and stop bracket its use. attach must run before onEnter because onEnter reads the
 * fields that attach sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.WeatherPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class CarShopScene9 extends WeatherPetScene
{
  public CustomedPetView petView;
  public AnimalFrameView animalView;
  public ViewGroup container;
  public WeakReference<Context> contextRef;

  @Override
  public void onEnter(Intent paramIntent)
  {
    super.onEnter(null);

    try
    {
      // The pet animation starts only while the weakly held context is still alive. Any exception
      // is printed and swallowed, so the companion setup below still runs.
      if ((this.contextRef != null) && (this.contextRef.get() != null))
      {
        this.petView.startAnimation();
        this.petView.setIAnimationEndListener(new ListFragmentAnimationListener(this));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    Dog dog = GameDBManager.getInstance().getDog();
    // The null check comes first, so isBuy, isFollow and the sleep test are never called on a null
    // dog.
    if ((dog != null) && (dog.isBuy()) && (dog.isFollow()) && (!PetGameUtils.isDogSleeping()))
    {
      // Uses contextRef without a null check, so attach must have run first.
      animalView = new AnimalFrameView(this.contextRef.get());
      RelativeLayout.LayoutParams animalLayoutParams = FragmentUtils.createAnimalLayoutParams(animalView, dog, -2, -2);
      container.addView(animalView,animalLayoutParams);
      // Sizes are given in dp and converted to pixels: a 36 dp square placed 120 dp across and 200
      // dp down the container.
      int size = AppUtils.dpToPx(36.0F);
      animalView.setAnimalSize(size,size);
      float moveX = AppUtils.dpToPx(120.0F);
      float moveY = AppUtils.dpToPx(200.0F);
      animalView.setVisibility(View.VISIBLE);
      animalView.setX(moveX);
      animalView.setY(moveY);
      animalView.setReverse(true);
      animalView.setPixelMap(2131230816);
      animalView.hideHeart();
      animalView.startAnimation();
    }
  }

  @Override
  public void attach(Context paramContext, ViewGroup viewGoup)
  {
    super.attach(paramContext, viewGoup);
    // Both fields are set before the null checks, so onEnter sees them even when setup failed.
    this.container = viewGoup;
    this.contextRef = new WeakReference<Context>(paramContext);
    if (this.container == null)
    {
      AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
    }
    else
    {
      // Clearing the container first stops repeated attach calls from stacking a second copy of
      // the layout.
      this.container.removeAllViews();
      if ((this.contextRef == null) || (this.contextRef.get() == null))
      {
          AppUtils.logError("SceneCarShop","界面错误，Context被回收了");
      }
      else
      {
        View view = LayoutInflater.from(this.contextRef.get()).inflate(2131493081, null, false);
        this.container.addView(view);
        Calendar localCalendar = Calendar.getInstance();
        
        // night image from 20:00 until 08:00
        if((localCalendar.get(Calendar.HOUR_OF_DAY) >= 20)||(localCalendar.get(Calendar.HOUR_OF_DAY) < 8))
        	((ImageView)view.findViewById(R.id.car_icon)).setImageResource(R.drawable.ice_night);
        }
      }
    // The pet view is looked up only when the container exists; it stays null when the layout was
    // not inflated, and is then left unconfigured.
    this.petView = (this.container == null) ? null : ((CustomedPetView)this.container.findViewById(R.id.my_pet_view));
    if (this.petView != null)
    {
      // needUmbrella is inherited from the base scene and is handed to the pet view before it
      // refreshes.
      this.petView.setNeedOpenUmberaller(this.needUmbrella);
      this.petView.refreshPetView();
      this.petView.setLoopCount(3);
    }
    PetGameUtils.cache.init(this.contextRef.get());
  }

  @Override
  public void stop()
  {
      super.stop();
    // Releases the cache that attach initialised.
    PetGameUtils.cache.release();
  }

  /**
   * Only forwards the handler to the base scene; the views and context are set later by attach.
   */
  public CarShopScene9(SceneHandler handler)
  {
    super(handler);
  }
}
