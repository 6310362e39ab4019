/*
 * Pyramid scene that keeps its context only through a weak reference. attach inflates the scene
 * layout into the given container, finds the pet view and two buttons, sets the pet's step and
 * loop count, and wires the buttons to SceneButtonClickListener with actions 0 and 1. onEnter
 * starts the pet animation while the context is still alive, and stop releases the shared pet
 * image cache.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

public final class EgyptScene extends PetSceneBase implements OverlayHost {
    @Override
    public void attach(Context context, ViewGroup group) {
        super.attach(context, group);
        this.container = group;
        this.contextRef = new WeakReference<>(context);
        if (this.container == null){
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            // Old views are cleared before the pyramid layout is added, so attaching again does
            // not stack two copies.
            this.container.removeAllViews();
            View view;
            if (this.contextRef!=null&&this.contextRef.get()!=null){
                // Inflating with a null parent and false leaves the view without parent layout
                // params until addView places it.
                view = LayoutInflater.from(this.contextRef.get()).inflate(
                        R.layout.scene_pyramid, null, false);
                this.container.addView(view);
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        }
        coinButton = this.container.findViewById(R.id.ui_button);
        sideButton = this.container.findViewById(R.id.ui_respawn);
        petView = this.container.findViewById(R.id.pet);
        this.petView.refreshPetView();
        petView.setStep(10f, 10f);
        this.petView.setLoopCount(1);
        coinButton.setOnClickListener(
                new SceneButtonClickListener(this, 0));
        sideButton.setOnClickListener(
                new SceneButtonClickListener(this, 1));

    }
    @Override
    public void stop() {
        super.stop();
        PetGameUtils.cache.release();
    }
    @Override
    public void showOverlay() {
    }
    @Override
    public void onEnter(Intent intent) {
        // The incoming intent is not passed on; the base class always receives null here.
        super.onEnter(null);
        try {
            if (this.contextRef!=null&&this.contextRef.get()!=null) {
                petView.startAnimation();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public CustomedPetView petView;
    public EgyptScene(SceneHandler handler) {
        super(handler);
    }
    public ViewGroup container;
    public ImageView coinButton, sideButton;
    public WeakReference<Context> contextRef;
}
