/*
 * A car-shop scene that fills the given container with its own layout and shows the pet playing a
 * looping animation. The player's dog appears beside the pet when it is owned, following and
 * awake. attach must run before onEnter, since onEnter uses the container, context reference and
 * pet view that attach sets up. The shared PetGameUtils cache is loaded at the end of attach and
 * released in stop.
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
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class SceneCarShop2 extends WeatherPetScene {

    /**
     * Held weakly so the scene does not keep the context alive; get() returns null once it is
     * collected.
     */
    public WeakReference contextRef;

    public ViewGroup container;
    public CustomedPetView petView;
    public AnimalFrameView followView;

    @Override
    public final void onEnter(Intent args) {
        super.onEnter(null);
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new SceneEndListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold; a missing dog record shows no companion.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            this.followView = new AnimalFrameView((Context) this.contextRef.get());
            RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(this.followView, dog, -2, -2);
            this.container.addView(this.followView, params);
            // 36 dp square at (120 dp, 200 dp); at 3x density that is 108 px placed at (360, 600).
            int size = AppUtils.dpToPx(36);
            this.followView.setAnimalSize(size, size);
            float x = AppUtils.dpToPx(120);
            float y = AppUtils.dpToPx(200);
            this.followView.setVisibility(View.VISIBLE);
            this.followView.setX(x);
            this.followView.setY(y);
            this.followView.setReverse(true);
            this.followView.setPixelMap(R.drawable.dog_stand_black_left);
            this.followView.hideHeart();
            this.followView.startAnimation();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        // Pairs with the cache load at the end of attach.
        PetGameUtils.cache.release();
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference(context);

        // Without a container only an error is logged, saying the root layout is lost.
        if (this.container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clears whatever the previous scene left before inflating this one.
            this.container.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                View view = LayoutInflater.from((Context) this.contextRef.get())
                    .inflate(R.layout.scene_car_shop2, null, false);
                this.container.addView(view);

                Calendar calendar = Calendar.getInstance();
                // Night runs from 20:00 up to 07:59, e.g. hours 21 and 7 pick the night van while
                // 8 keeps the day image.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    ImageView nightView = view.findViewById(R.id.scene_car_shop_night);
                    nightView.setImageResource(R.drawable.van_car_single_night);
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        this.petView = this.container.findViewById(R.id.scene_car_shop_pet);
        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.refreshPetView();
        // Three loops per animation start, and not clickable, so taps do not reach the pet.
        this.petView.setLoopCount(3);
        this.petView.setClickable(false);
        PetGameUtils.cache.load((Context) this.contextRef.get());
    }

    public SceneCarShop2(SceneHandler handler) {
        super(handler);
    }
}
