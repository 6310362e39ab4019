/*
 * Sets up and runs a pet scene. attach inflates the scene layout into the given container, swaps
 * in a night image between 20:00 and 08:00, and configures the pet view. onEnter then plays the
 * pet animation and, when the stored dog is bought, following and awake, adds an animated animal
 * view at a fixed spot. When the pet animation ends, PetAnimationEndListener3 moves on to a
 * ListSceneHost. attach must run before onEnter, because onEnter uses the container, pet view and
 * context reference that attach sets, and stop releases the PetGameUtils cache that attach
 * preloads.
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
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class CarShopScene5 extends WeatherPetScene {
    public CustomedPetView petView;
    public ViewGroup container;
    public AnimalFrameView animalView;
    /**
     * Holds the Context passed to attach through a weak reference, so the scene does not keep it
     * from being collected; it is read back with get().
     */
    public WeakReference contextRef;

    @Override
    public void onEnter(Intent intent) {
        super.onEnter(null);
        try {
            WeakReference weakReference = this.contextRef;
            // The pet animation only starts while the context from attach is still reachable, and
            // its end listener hands control to the next scene.
            if (weakReference != null && weakReference.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new PetAnimationEndListener3(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The animal is added only if a dog record exists, is bought, is set to follow and is not
        // sleeping; if any check fails, the method returns after the pet animation has already
        // started.
        if (dog == null || !dog.isBuy() || !dog.isFollow() || PetGameUtils.isDogSleeping()) {
            return;
        }
        AnimalFrameView animalView = new AnimalFrameView((Context) this.contextRef.get());
        this.animalView = animalView;
        // The dog is passed to the layout helper with -2 for both sizes, which is the LayoutParams
        // value for wrap_content.
        RelativeLayout.LayoutParams animalLayoutParams = FragmentUtils.createAnimalLayoutParams(animalView, dog, -2, -2);
        this.container.addView(this.animalView, animalLayoutParams);
        // The animal is a 36 dp square placed 120 dp across and 200 dp down in the container,
        // mirrored by setReverse(true) and shown with its heart hidden.
        int animalViewSize = AppUtils.dpToPx(36.0f);
        this.animalView.setAnimalSize(animalViewSize, animalViewSize);
        float animalViewPosX = AppUtils.dpToPx(120.0f);
        float animalViewPosY = AppUtils.dpToPx(200.0f);
        this.animalView.setVisibility(View.VISIBLE);
        this.animalView.setX(animalViewPosX);
        this.animalView.setY(animalViewPosY);
        this.animalView.setReverse(true);
        this.animalView.setPixelMap(0x7f080060);
        this.animalView.hideHeart();
        this.animalView.startAnimation();
    }

    @Override
    public void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.container = viewGroup;
        // The weak context reference is stored before the inflate step, which reads it.
        this.contextRef = new WeakReference<>(context);
        ViewGroup viewGroup2 = this.container;
        if (viewGroup2 == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clears the container so the newly inflated layout is its only child.
            viewGroup2.removeAllViews();
            WeakReference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                View inflate = LayoutInflater.from((Context) this.contextRef.get()).inflate(0x7f0c00f3, null, false);
                this.container.addView(inflate);
                Calendar calendar = Calendar.getInstance();
                // Field 11 is Calendar.HOUR_OF_DAY, so hours 20 to 23 and 0 to 7 get the night
                // image: 21:00 and 07:59 match, while 08:00 and 19:59 keep the layout's default.
                if (calendar.get(11) >= 20 || calendar.get(11) < 8) {
                    ((ImageView)inflate.findViewById(0x7f0900d4)).setImageResource(0x7f08033e);
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }
        // The pet view is found inside the layout just inflated; it plays three loops and ignores
        // clicks.
        CustomedPetView customedPetView = (CustomedPetView)this.container.findViewById(0x7f0901f0);
        this.petView = customedPetView;
        customedPetView.setNeedOpenUmberaller(needUmbrella);
        this.petView.refreshPetView();
        this.petView.setLoopCount(3);
        this.petView.setClickable(false);
        // Preloads the shared PetGameUtils cache, which stop releases.
        PetGameUtils.cache.preload((Context) this.contextRef.get());
    }

    @Override
    public void stop() {
        super.stop();
        PetGameUtils.cache.release();
    }

    public CarShopScene5(SceneHandler host) {
        super(host);
    }
}
