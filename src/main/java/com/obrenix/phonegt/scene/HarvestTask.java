/*
 * Drives an outdoor pet scene built on OverlayWeatherScene. attach has to run before the others.
 * It clears the container, inflates a background tinted for the time of day and wires three
 * buttons to SceneButtonListener modes. onEnter starts the pet animation while the context is
 * still alive and then posts a BackgroundTask to the overlay layout. stop releases the sprite
 * manager and the shared cache after the parent's own stop.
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
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.OverlayWeatherScene;
import ui.animation.SpriteManager;

import java.lang.ref.WeakReference;

/**
 * Scene built on OverlayWeatherScene. Views are bound in attach, and onTick reacts to codes
 * 1477 and 1478 and to food item ids.
 */
public final class HarvestTask
  extends OverlayWeatherScene {
    // Set by whoever opens the scene to its simple class name.
    public String tag;

  public ImageView actionButtonA;
  public ImageView actionButtonB;
  public ImageView actionButtonC;
  public ImageView actionButtonD;
  /**
   * Held weakly so the scene does not keep the Context alive; each use here checks get() for null
   * before using it.
   */
  public WeakReference contextRef;
  public ViewGroup container;
  public String imageKey;
  public String logTag;
  public CustomedPetView petView;
  /**
   * Amount passed to receiveGift when a food item event arrives; zero or less means no gift is
   * made.
   */
  public int pendingValue;
  public RelativeLayout overlayLayout;
  public HarvestTask(SceneHandler core) {
    super(core);
  }
  @Override
  public final void onTick(int eventCode) {
		if (eventCode == 1477) {
			SpriteManager instance = SpriteManager.instance;
			// With no SpriteManager instance, a null view is passed on to animateAndRemove.
			ImageView view = (instance != null) ? instance.getVisibleView(imageKey) : null;
			animateAndRemove(petView, view, true);
		} else if (eventCode == 1478) {
			showToast(container, 0, "\u6211\u8fd8\u6709\u70b9\u4e8b\u60c5\u5462");
		} else if (PetGameUtils.isFoodItemId(eventCode)) {
			int value = pendingValue;
			if (value > 0) {
				receiveGift(eventCode, value, new androidx.fragment.app.i_2(15, this));
			}
		}
	}
  @Override
  public final void stop() {
		super.stop();
		SpriteManager.instance.releaseAll();
		PetGameUtils.cache.release();
	}
  @Override
  public final void onEnter(Intent intent) {
		super.onEnter(intent);
		// Errors from starting the pet animation are printed and swallowed, so the BackgroundTask
		// below is still posted.
		try {
			WeakReference ref = contextRef;
			if (ref != null && ref.get() != null) {
				petView.startAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		overlayLayout.post(new BackgroundTask(this, 0));
	}
  @Override
  public final void attach(Context context, ViewGroup container) {
    super.attach(context, container);
    this.container = container;
    contextRef = new WeakReference(context);
    ViewGroup root = this.container;
    String tag= logTag;
    if (root == null) {
      AppUtils.logError(tag, "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
    } else {
      // Clearing first means a repeated attach replaces the old layout instead of stacking another
      // copy.
      root.removeAllViews();
      WeakReference ref = contextRef;
      if (ref != null && ref.get() != null) {
        WeakReference ctx = contextRef;
        LayoutInflater inflater = LayoutInflater.from((Context)ctx.get());
        
        View layout = inflater.inflate(R.layout.scene_background, null, false);
        this.container.addView(layout);
        ImageView background = layout.findViewById(R.id.imageview);
        // Tint the background for the current time of day
        if (PetGameUtils.isDinnerTime()) {
          PetGameUtils.applyTintFilter(DayPhase.Dusk, background);
        } else if (PetGameUtils.isNightTime()) {
          PetGameUtils.applyTintFilter(DayPhase.Night, background);
        } else {
          PetGameUtils.applyTintFilter(DayPhase.Day, background);
        }
      } else {
        AppUtils.logError(tag, "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
      }
    } 
    petView = (CustomedPetView)container.findViewById(R.id.petview);
    petView.setNeedOpenUmberaller(needUmbrella);
    petView.refreshPetView();
    petView.setLoopCount(3);
    actionButtonA = container.findViewById(R.id.action_button_a);
    actionButtonB = container.findViewById(R.id.action_button_b);
    actionButtonC = container.findViewById(R.id.action_button_c);
    actionButtonD = container.findViewById(R.id.action_button_d);
    overlayLayout = container.findViewById(R.id.overlay_layout);
    // Only buttons B, C and D get listeners, as SceneButtonListener modes 0, 1 and 2; button A is
    // looked up but given none here.
    ImageView view = actionButtonB;
    view.setOnClickListener(new SceneButtonListener(this, 0));
    actionButtonC.setOnClickListener(new SceneButtonListener(this, 1));
    actionButtonD.setOnClickListener(new SceneButtonListener(this, 2));
  }
}
