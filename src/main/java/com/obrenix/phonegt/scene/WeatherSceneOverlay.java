/*
 * Weather scene that rebuilds its container in attach. There it tints the background by time of
 * day, sets up the pet with the umbrella flag and three loops, and wires the menu and finish
 * buttons to MenuClickListener. onEnter then slides the pet right and then up, and stop flushes
 * the shared game cache after the base stop. attach must run before onEnter, which animates
 * petView6.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;

import anim.AnimatorEndListener;
import app.pet.ui.OverlayWeatherScene;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

/* 天气场景，宠物可打伞 */
public final class WeatherSceneOverlay extends OverlayWeatherScene {

    /* TAG */
    public String tag;
    /* 根布局 */
    public ViewGroup container;
    /* 弱引用持有Context */
    public WeakReference contextRef;

    /* 宠物 */
    public CustomedPetView petView6;

    public ImageView closeButton;

    public WeatherSceneOverlay(SceneHandler host) {
        super(host);
    }

    @Override
    public void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference<Context>(context);
        if (null == this.container) {
            AppUtils.logError(tag, "界面错误，根部局丢失");
        } else {
            // Removing the old children first keeps a repeated attach from leaving two layouts in
            // the container.
            this.container.removeAllViews();
            if (null == this.contextRef || null == this.contextRef.get()) {
                AppUtils.logError(tag, "界面错误，Context被回收了");
            } else {
                View viewRoot = LayoutInflater.from((Context) contextRef.get()).inflate(2131493076, null, false);
                this.container.addView(viewRoot);
                /* 设置背景滤镜 */
                ImageView backGround = viewRoot.findViewById(R.id.background);
                // Dinner time is tested first, so the dusk tint wins if dinner time and night time
                // both hold. The day tint is used only when neither holds.
                if (PetGameUtils.isDinnerTime()) {
                    PetGameUtils.applyTintFilter(DayPhase.Dusk, backGround);
                } else if (PetGameUtils.isNightTime()) {
                    PetGameUtils.applyTintFilter(DayPhase.Night, backGround);
                } else {
                    PetGameUtils.applyTintFilter(DayPhase.Day, backGround);
                }
            }
        }
        petView6 = container.findViewById(R.id.pet_view);
        /* 设置宠物动画可以打伞 */
        petView6.setNeedOpenUmberaller(needUmbrella);
        // The umbrella flag set just above takes needUmbrella, inherited from OverlayWeatherScene,
        // as it stands when attach runs.
        petView6.refreshPetView();
        petView6.setLoopCount(3);

        closeButton = container.findViewById(R.id.finish);
        ImageView menuButton = container.findViewById(R.id.menu);
        // Type 0 enters a PetPlayScene with menu_id 0, and type 1 opens the shop scene.
        menuButton.setOnClickListener(new MenuClickListener(this, 0));
        closeButton.setOnClickListener(new MenuClickListener(this, 1));
    }

    @Override
    public void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // With a single target value, each animator runs from the view's current translation
            // to that target.
            ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(petView6, "translationX", AppUtils.dpToPx(40.0F));
            translateAnimationX.setDuration(1000L);
            ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(petView6, "translationY", AppUtils.dpToPx(-20.0F));
            translateAnimationY.setDuration(500L);
            AnimatorSet animationSet = new AnimatorSet();
            // playSequentially runs X for 1000 ms and then Y for 500 ms, so the set ends after
            // 1500 ms with the pet 40 dp right and 20 dp up.
            animationSet.playSequentially(translateAnimationX, translateAnimationY);
            animationSet.addListener(new AnimatorEndListener(3, this));
            animationSet.start();
        } catch (Exception e) {
            // Failures are only printed, which leaves the pet where attach placed it.
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        super.stop();
        PetGameUtils.cache.flush();
    }
}
