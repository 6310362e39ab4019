/*
 * Shows the car shop layout in the scene's root view, plays the pet animation and can place a
 * following dog sprite. attach must run first. It stores the root and a weak context reference,
 * replaces the root's children with the inflated layout, swaps one image at night and sets up the
 * pet view. onEnter then starts the pet animation, whose end goes to FragmentSwitchListener. It
 * also adds the dog sprite when the stored dog is bought, following and not sleeping. stop calls
 * the superclass and then PetGameUtils.cache.g().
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
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class CarShopScene17
extends WeatherPetScene {
    public AnimalFrameView frameView;
    public ViewGroup rootView;
    /**
     * A weak reference keeps the scene from holding the Context alive, so each use checks get()
     * first.
     */
    public WeakReference contextRef;
    /**
     * Set in attach from the inflated layout; onEnter relies on it.
     */
    public CustomedPetView petImage;

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.g();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        // Any exception while starting the pet animation is printed and swallowed, so the dog
        // setup below still runs.
        try {
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petImage.startAnimation();
                this.petImage.setIAnimationEndListener(new FragmentSwitchListener(this));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // All four conditions must hold; a null dog skips the sprite entirely.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            this.frameView = new AnimalFrameView((Context)this.contextRef.get());
            // The -2 sizes are WRAP_CONTENT before the helper adjusts the params for this dog.
            RelativeLayout.LayoutParams layoutParams = FragmentUtils.createAnimalLayoutParams(this.frameView, dog, -2, -2);
            this.rootView.addView(this.frameView, layoutParams);
            // The sprite is a 36 dp square.
            int n = AppUtils.dpToPx(36.0f);
            this.frameView.setAnimalSize(n, n);
            // Fixed position 120 dp, 200 dp; visibility 0 is VISIBLE.
            float x = AppUtils.dpToPx(120.0f);
            float y = AppUtils.dpToPx(200.0f);
            this.frameView.setVisibility(0);
            this.frameView.setX(x);
            this.frameView.setY(y);
            this.frameView.setReverse(true);
            this.frameView.setPixelMap(R.drawable.shopdogfront0);
            this.frameView.hideHeart();
            this.frameView.startAnimation();
        }
    }

    public CarShopScene17(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.rootView = viewGroup;
        this.contextRef = new WeakReference(context);
        if (this.rootView == null) {
            AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
        } else {
            // Removes any views left from an earlier scene before the shop layout is inflated.
            this.rootView.removeAllViews();
            if (this.contextRef == null || this.contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from((Context)this.contextRef.get());
                View view = layoutInflater.inflate(R.layout.scene_car_shop, null, false);
                this.rootView.addView(view);
                // Field 11 below is HOUR_OF_DAY, so hours 22 and 7 both switch the image, while 8
                // and 19 keep the layout's default.
                Calendar calendar = Calendar.getInstance();
                // Between 20:00 and 08:00 the alternative image is shown
                if (calendar.get(11) >= 20 || calendar.get(11) < 8) {
                    ((ImageView)view.findViewById(R.id.gz)).setImageResource(R.drawable.gz_1);
                }
            }
        }
        // The pet view is looked up in the root after inflation, using the inherited needUmbrella
        // value.
        this.petImage = (CustomedPetView)this.rootView.findViewById(R.id.petImage);
        this.petImage.setNeedOpenUmberaller(needUmbrella);
        this.petImage.refreshPetView();
        // The pet animation loops three times and the view ignores taps.
        this.petImage.setLoopCount(3);
        this.petImage.setClickable(false);
        PetGameUtils.cache.a((Context)this.contextRef.get());
    }
}
