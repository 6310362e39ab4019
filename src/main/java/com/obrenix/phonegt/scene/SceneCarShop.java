/*
 * Shows the train-carriage scene in which the pet arrives. attach inflates the carriage layout,
 * tints its background for the time of day, hides the pet and wires a click listener with code 0
 * on the clickable image. onEnter either shows an arrival tip and hands off to a delayed task, or
 * reveals the pet straight away and plays its animation twice. showTip slides a centred message
 * upward and passes it to a listener when the slide ends. The resource manager is initialised in
 * attach and released in stop.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

import app.pet.ui.OverlayPetScene;
import pet.dispatch.SceneHandler;
import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;

/**
 * 购物场景
 */

public final class SceneCarShop extends OverlayPetScene {
    public CustomedPetView petView4;
    public ImageView clickImage;
    public WeakReference<Context> contextRef;
    public ViewGroup rootLayout;
    public int sceneId;

    public SceneCarShop(SceneHandler handler){
        super(handler);
    }

    @Override
    public final void onEnter(Intent data) {
        super.onEnter(data);
        // data must be non-null. A missing scene_id gives 0, and a missing showtips defaults to
        // true, so the tip path is the default.
        sceneId = data.getIntExtra("scene_id",0);
        boolean needTip = data.getBooleanExtra("showtips",true);
        if(needTip){
            showTip("列车已到站，请下车~");
            // The task is created with code 23 and this scene. It runs after 1000 ms, the same
            // length as the tip's slide.
            petView4.postDelayed(new SceneTask(23, this), 1000);
        }else{
            petView4.setVisibility(View.VISIBLE);
            petView4.refreshPetView();
            petView4.setStep(10,10);
            petView4.setLoopCount(2);
            petView4.startAnimation();
            // Resources are released as soon as the animation is started here, although stop
            // releases them again.
            PetGameUtils.resourceManager.release();
        }

    }

    @Override
    public final void attach(Context context, ViewGroup parent) {
        super.attach(context, parent);
        rootLayout = parent;
        contextRef = new WeakReference<>(context);
        if (rootLayout == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            rootLayout.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                final View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_carriage, null, false);
                rootLayout.addView(view);
                //判断当前的时间段
                ImageView imageView = view.findViewById(R.id.iv_bg_backgroud);
                // Dinner time is checked first, so Dusk wins if both checks hold. When neither
                // holds the image gets the Day tint.
                if(PetGameUtils.isDinnerTime()){
                    PetGameUtils.applyTintFilter(DayPhase.Dusk,imageView);
                }else if(PetGameUtils.isNightTime()) {
                    PetGameUtils.applyTintFilter(DayPhase.Night,imageView);
                }else{
                    PetGameUtils.applyTintFilter(DayPhase.Day,imageView);
                }
            }
        }
        // These lookups use rootLayout even when the inflate branch above was skipped.
        clickImage = rootLayout.findViewById(R.id.ic_petview3);
        petView4 = rootLayout.findViewById(R.id.petview4);
        // The pet starts hidden; onEnter shows it, either at once or after the tip.
        petView4.setVisibility(View.INVISIBLE);
        // Clicks on the image go to a listener created with action code 0 and this scene.
        clickImage.setOnClickListener(new ClickActionListener(0, this));
        // stop releases what this initialises.
        PetGameUtils.resourceManager.init(contextRef.get());
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.resourceManager.release();
    }

    public final void showTip(String tips) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_easefly_tip,
                null, false);
        // The tip box is 180 by 40 dp and centred in the root.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180), AppUtils.dpToPx(40));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(view, param);
        view.setBackgroundResource(R.drawable.ic_dialog_bg);
        ((TextView) view.findViewById(R.id.tv_info)).setText(tips);
        // Y moves from 0 to -1.0 of the view's own height. The 40 dp tip therefore slides up by 40
        // dp over 1000 ms, with X fixed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(1000);
        view.startAnimation(animation);
        // The listener gets this scene, the tip view and the code 28. It is set after the
        // animation starts, so it applies from the first frame.
        animation.setAnimationListener(new AnimationCallbackListener(this, view,28));
    }
}
