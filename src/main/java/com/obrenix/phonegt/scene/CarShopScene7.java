/*
 * Runs a weather-aware scene that inflates its layout and swaps one image for a night version
 * between 20:00 and 08:00. On entry it animates the pet and, if the owned dog follows and is
 * awake, adds a dog sprite at a fixed spot. attach must come before onEnter, because onEnter uses
 * the petView, rootLayout and contextRef it sets. attach also starts PetGameUtils.cache with the
 * context, and stop stops it again.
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

import app.pet.ui.WeatherPetScene;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

public final class CarShopScene7 extends WeatherPetScene {

    public AnimalFrameView dogFrame;
    public ViewGroup rootLayout;
    public CustomedPetView petView;
    public WeakReference<Context> contextRef;

    @Override
    public void stop() {
        super.stop();
        // Pairs with the cache.start in attach and runs after the base class cleanup.
        PetGameUtils.cache.stop();
    }

    @Override
    public void onEnter(Intent data) {
        super.onEnter(null);
        try {
            // Without a live context the pet is not animated; exceptions are printed, and the dog
            // setup below still runs.
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                petView.setIAnimationEndListener(new SceneAnimationEndListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only when a dog record exists, has been bought, is following and is not
        // sleeping.
        if (dog != null && dog.isBuy() && dog.isFollow()) {
            if (!PetGameUtils.isDogSleeping()) {
                dogFrame = new AnimalFrameView(contextRef.get());
                // The AnimalFrameView is added to the root first, then sized to 36 dp square and
                // placed at 120 dp, 200 dp, facing reversed, with its heart hidden.
                RelativeLayout.LayoutParams rlp = FragmentUtils.createAnimalLayoutParams(dogFrame, dog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootLayout.addView(dogFrame, rlp);
                int size = AppUtils.dpToPx(36);
                dogFrame.setAnimalSize(size, size);
                float x = AppUtils.dpToPx(120);
                float y = AppUtils.dpToPx(200);
                dogFrame.setVisibility(View.VISIBLE);
                dogFrame.setX(x);
                dogFrame.setY(y);
                dogFrame.setReverse(true);
                dogFrame.setPixelMap(2131230816);
                dogFrame.hideHeart();
                dogFrame.startAnimation();
            }
        }
    }

    public CarShopScene7(SceneHandler handler) {
        super(handler);
    }

    @Override
    public void attach(Context content, ViewGroup rootLayout) {
        super.attach(content, rootLayout);
        this.rootLayout = rootLayout;
        this.contextRef = new WeakReference<>(content);
        if (this.rootLayout == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            this.rootLayout.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                View contentView = LayoutInflater.from(contextRef.get()).inflate(2131493088, null, false);
                this.rootLayout.addView(contentView);
                Calendar instance = Calendar.getInstance();
                // The hour window is 20 through 23 and 0 through 7. For example, 21:00 or 03:00
                // gets the night image, while 08:00 or 19:00 keeps the layout default.
                if (instance.get(Calendar.HOUR_OF_DAY) >= 20 || instance.get(Calendar.HOUR_OF_DAY) < 8) {
                    ImageView imageView = contentView.findViewById(2131296468);
                    imageView.setImageResource(2131231199);
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }
        petView = rootLayout.findViewById(2131296752);
        // needUmbrella comes from WeatherPetScene and is passed on before refreshPetView is
        // called.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        petView.setLoopCount(3);
        petView.setClickable(false);
        // Starts the shared cache with this scene's context; stop is its counterpart.
        PetGameUtils.cache.start(contextRef.get());
    }
}
