/*
 * A weather-aware pet scene with a school backdrop; attach must run before onEnter. attach
 * inflates the layout into the given container, keeps the context weakly, and switches to a night
 * background by hour. It also configures the pet view and starts the shared PetGameUtils cache.
 * onEnter then starts the pet animation with a list-opening end listener, and stop halts the
 * cache.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import pet.dispatch.SceneHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class SchoolScene extends WeatherPetScene {
    public ViewGroup container = null;
    /**
     * The reference is weak so the scene does not keep its context alive; a null get() means the
     * context was collected.
     */
    public WeakReference contextRef;
    public CustomedPetView petView;


    public SchoolScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        try {
            // Animation is skipped when attach never ran or the context was collected; any
            // exception here is printed rather than propagated.
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                petView.setIAnimationEndListener(new ListOpenListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.stop();
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference(context);
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            AppUtils.logError("SceneSchool", "界面错误，根部局丢失");
        } else {
            // Clearing the container first stops layouts from an earlier attach stacking under
            // this one.
            viewGroup.removeAllViews();
            Reference reference = this.contextRef;
            if (reference == null || reference.get() == null) {
                AppUtils.logError("SceneSchool", "界面错误，Context被回收了");
            } else {
                View rootView = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.layout_scene_sch, (ViewGroup) null, false);
                this.container.addView(rootView);
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Night runs from 20:00 through 07:59. Hour 20 or hour 7 picks the dark image,
                // while hour 8 keeps the layout's default.
                if (hour >= 20 || hour < 8) {
                    ImageView imageView = rootView.findViewById(R.id.content_bg);
                    imageView.setImageResource(R.drawable.dark_sch);
                }
            }
        }
        this.petView = this.container.findViewById(R.id.petView);
        this.petView.setNeedOpenUmberaller(needUmbrella);
        this.petView.refreshPetView();
        // The step values scale with screen density; with a scale of 2 the step is 60 by 4.
        this.petView.setStep(30.0f * AppUtils.scale, AppUtils.scale * 2.0f);
        this.petView.setLoopCount(3);
        this.petView.setClickable(false);
        // The cache started here is stopped again in stop().
        PetGameUtils.cache.start((Context) this.contextRef.get());
    }

}
