/*
 * Shows the hospital scene. attach clears the root view, paints a background colour, inflates the
 * hospital layout, swaps in a night background between 20:00 and 08:00, and calls cache.a. onEnter
 * slides the car image out to the left over two seconds, and stop undoes the cache step with
 * cache.g. attach must run before onEnter, because onEnter reads the rootView and contextRef that
 * attach sets.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.WeatherPetScene;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class HospitalScene extends WeatherPetScene {

    public ViewGroup rootView;
    public WeakReference<Context> contextRef;
    public TranslateAnimation carAnimation;

    public HospitalScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void stop() {
        super.stop();
        PetGameUtils.cache.g();
    }


    @Override
    public final void onEnter(Intent widgetInfo) {
        super.onEnter(null);

        // contextRef is null until attach runs, and its referent may already be cleared; in either
        // case no animation starts.
        Context context = (null == contextRef ? null : contextRef.get());

        if (null != context) {
            try {
                ImageView carView = rootView.findViewById(R.id.img_hospital);
                // X moves from 0 to -1 parent widths, so on a 1080 px wide parent the car travels
                // 1080 px to the left and out of view; Y stays at 0.65 of the parent height.
                carAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, -1,
                        Animation.RELATIVE_TO_PARENT, 0.65f,
                        Animation.RELATIVE_TO_PARENT, 0.65f);
                carAnimation.setInterpolator(new LinearInterpolator());
                carAnimation.setDuration(2000);

                carView.startAnimation(carAnimation);

                // The listener is set after startAnimation, which works because the animation only
                // begins on the next drawn frame.
                carAnimation.setAnimationListener(new SceneAnimationListener(3, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void attach(Context context, ViewGroup rootView) {
        super.attach(context, rootView);
        this.rootView = rootView;
        contextRef = new WeakReference<>(context);

        if (null == this.rootView) {
            AppUtils.logError("SceneGotoHospital", "界面错误，根部局丢失");
        } else {
            // Eight hex digits are read as AARRGGBB, so the colour is fully opaque.
            this.rootView.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
            this.rootView.removeAllViews();

            if (null == this.contextRef || null == this.contextRef.get()) {
                AppUtils.logError("SceneGotoHospital", "界面错误，Context被回收了");
            } else {
                LayoutInflater inflater = LayoutInflater.from(this.contextRef.get());
                View root = inflater.inflate(R.layout.scene_hospital, null, false);

                this.rootView.addView(root);

                // 背景处理：20 点到 8 点之间使用夜间背景
                Calendar calendar = Calendar.getInstance();
                // An hour of 21 or 7 picks the night image, while hours 8 through 19 keep the
                // layout's default one.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20
                        || calendar.get(Calendar.HOUR_OF_DAY) < 8) {

                    ImageView ivBackground = root.findViewById(R.id.dependentLayout);
                    ivBackground.setImageResource(R.drawable.bg_night_hosspital);

                }
            }
        }
        // Paired with cache.g() in stop.
        PetGameUtils.cache.a(contextRef.get());
    }
}
