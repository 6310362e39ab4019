/*
 * Car-shop scene that inflates its layout into the given root, shows a night background outside
 * 08:00 to 20:00, and drives a non-clickable pet view. attach must run before onEnter because it
 * fills container, contextRef and petView. onEnter uses those fields to start the pet animation
 * and register CarShopListFragmentListener, which opens the list when the animation ends. When a
 * bought, following, awake dog exists, onEnter also places a small mirrored AnimalFrameView at a
 * fixed spot. stop clears the shared PetGameUtils.cache that attach loaded.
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

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import ui.compat.FragmentUtils;
import app.pet.ui.WeatherPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class CarShopScene8 extends WeatherPetScene {
    public ViewGroup container;
    /**
     * Held weakly so the scene does not keep the Context alive; onEnter checks get() before
     * touching the pet view.
     */
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;
    /**
     * Created only in onEnter when the dog qualifies, so it stays null otherwise.
     */
    public AnimalFrameView animalView;

    public CarShopScene8(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.container = viewGroup;
        this.contextRef = new WeakReference<>(context);
        if (this.container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Removes the previous scene's views so the newly inflated layout is the only child of
            // the root.
            viewGroup.removeAllViews();
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference == null || weakReference.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                // Inflated with a null parent and attachToRoot false, then added by hand. The XML
                // root's layout_ attributes are therefore dropped, and addView supplies default
                // params.
                View inflate = LayoutInflater.from(this.contextRef.get()).inflate(2131493144, (ViewGroup) null, false);
                this.container.addView(inflate);
                Calendar calendar = Calendar.getInstance();
                // Field 11 is Calendar.HOUR_OF_DAY, so hours 20 to 23 and 0 to 7 count as night.
                // For example, 21:30 gives 21 and 07:59 gives 7, and both swap in the night image.
                // 08:00 gives 8 and keeps the layout's default image.
                if (calendar.get(11) >= 20 || calendar.get(11) < 8) {
                    ((ImageView) inflate.findViewById(R.id.imageView_background)).setImageResource(2131231970);
                }
            }
        }
        CustomedPetView customedPetView = (CustomedPetView) this.container.findViewById(R.id.customedPetView_activity_game_main);
        this.petView = customedPetView;
        customedPetView.setNeedOpenUmberaller(this.needUmbrella);
        this.petView.refreshPetView();
        // Loop count and the non-clickable state are set here, before onEnter starts the
        // animation.
        this.petView.setLoopCount(3);
        this.petView.setClickable(false);
        PetGameUtils.cache.load(this.contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.clear();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The incoming intent is not forwarded; the superclass receives null.
        super.onEnter(null);
        // Exceptions while starting the pet are only printed, so the dog setup below still runs.
        try {
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new CarShopListFragmentListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if it exists, has been bought, is set to follow, and PetGameUtils
        // does not report it sleeping.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sides. The view is created inline
            // and stored in animalView before the params are built from it.
            RelativeLayout.LayoutParams layoutParams = FragmentUtils.createAnimalLayoutParams(this.animalView = new AnimalFrameView(this.contextRef.get()), dog, -2, -2);
            this.container.addView(this.animalView, layoutParams);
            // The sprite is a 36dp square placed 120dp from the container's left and 200dp from
            // its top. Each value is converted to pixels for the current density.
            int dpToPx = AppUtils.dpToPx(36.0f);
            this.animalView.setAnimalSize(dpToPx, dpToPx);
            float dpToPx2 = AppUtils.dpToPx(120.0f);
            float dpToPx3 = AppUtils.dpToPx(200.0f);
            this.animalView.setVisibility(View.VISIBLE);
            this.animalView.setX(dpToPx2);
            this.animalView.setY(dpToPx3);
            this.animalView.setReverse(true);
            this.animalView.setPixelMap(2131230816);
            this.animalView.hideHeart();
            this.animalView.startAnimation();
        }
    }
}
