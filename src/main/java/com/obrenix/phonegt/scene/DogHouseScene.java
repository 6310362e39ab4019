/*
 * Shows the dog-house scene. attach inflates the layout, switches to a night background depending
 * on the hour and sets up the non-clickable pet view. onEnter starts the pet animation and, when
 * the stored dog is bought, following and awake, adds an animated dog view at a fixed spot. attach
 * must run before onEnter, because onEnter uses the rootView, contextRef and petView that attach
 * sets.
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

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class DogHouseScene extends WeatherPetScene {
    public AnimalFrameView dogView;
    public CustomedPetView petView;
    public ViewGroup rootView;
    public WeakReference contextRef;

    public DogHouseScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.g();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The intent is dropped, and null is passed to the base scene.
        super.onEnter((Intent) null);
        try {
            // The pet animation and its end listener are set only while the Context is alive.
            // Failures are printed, and the dog setup still runs.
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new PetAnimationEndListener5(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold: the dog exists, is bought, follows, and PetGameUtils
        // reports it is not sleeping. Otherwise no dog view is added, and dogView keeps whatever
        // it held before.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            this.dogView = new AnimalFrameView((Context) this.contextRef.get());
            // The layout params from FragmentUtils use -2 (WRAP_CONTENT) for both sizes. setX and
            // setY below then place the view at 120 dp across and 200 dp down.
            RelativeLayout.LayoutParams createAnimalLayoutParams = FragmentUtils.createAnimalLayoutParams(this.dogView, dog, -2, -2);
            this.rootView.addView(this.dogView, createAnimalLayoutParams);
            // The dog frame is sized 36 dp square. It is mirrored, given the dog pixel map and has
            // its heart hidden before its animation starts.
            int dpToPx = AppUtils.dpToPx(36.0f);
            this.dogView.setAnimalSize(dpToPx, dpToPx);
            float dpToPx2 = (float) AppUtils.dpToPx(120.0f);
            float dpToPx3 = (float) AppUtils.dpToPx(200.0f);
            this.dogView.setVisibility(View.VISIBLE);
            this.dogView.setX(dpToPx2);
            this.dogView.setY(dpToPx3);
            this.dogView.setReverse(true);
            this.dogView.setPixelMap(R.drawable.dog);
            this.dogView.hideHeart();
            this.dogView.startAnimation();
        }
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        // The fields are stored before the null checks, so they are set even when the layout
        // cannot be inflated.
        this.rootView = viewGroup;
        this.contextRef = new WeakReference(context);
        if (viewGroup == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            viewGroup.removeAllViews();
            if (this.contextRef == null || this.contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                View inflate = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.dog_house_layout, (ViewGroup) null, false);
                this.rootView.addView(inflate);
                Calendar instance = Calendar.getInstance();
                // Field 11 is Calendar.HOUR_OF_DAY, so the night image is used from 20:00 up to,
                // but not including, 08:00. At 19:59 the default image stays; at 20:00 or 07:59 it
                // switches.
                if (instance.get(11) >= 20 || instance.get(11) < 8) {
                    ((ImageView) inflate.findViewById(R.id.cat_house_anim_im)).setImageResource(R.drawable.home_night);
                }
            }
        }
        this.petView = (CustomedPetView) this.rootView.findViewById(R.id.feed_cat_image);
        // needUmbrella, from the weather scene base, is passed to the pet view before the view is
        // refreshed.
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.refreshPetView();
        this.petView.setLoopCount(3);
        this.petView.setClickable(false);
        // The cache is attached here and released in stop.
        PetGameUtils.cache.a((Context) this.contextRef.get());
    }
}
