/*
 * Shows the restaurant scene in which the pet is served a chosen dish. attach inflates the
 * restaurant layout and uses a night window image between 20:00 and 08:00. It passes the umbrella
 * flag to the pet view and initialises the shared resource manager. onEnter reads menu_id: six
 * known ids show the matching dish and start task 8 on the background pool, and any other id fades
 * the pet out. sleepOrAbort lets a background sequence sleep and then bail out once the scene's
 * stopped flag is set. stop destroys the pet view and releases resources.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import anim.AnimatorEndListener;
import app.pet.ui.WeatherPetScene;
import pet.dispatch.SceneHandler;
import app.runtime.ThreadPools;
import app.runtime.AppUtils;

/**
 * 餐馆场景
 */

public final class SceneRestaurant extends WeatherPetScene {
    public CustomImageView foodImage;
    public CustomedPetView petView;
    public WeakReference<Context> contextRef;
    public ViewGroup rootLayout;

    public SceneRestaurant(SceneHandler handler){
        super(handler);
    }

    //休眠后若已退出界面则中止动画
    public static void sleepOrAbort(SceneRestaurant scene, int millis) throws InterruptedException {
        // The stopped flag is read only after the full sleep, so a stop during the wait is noticed
        // on waking. An interrupt propagates as InterruptedException.
        Thread.sleep(millis);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    @Override
    public final void attach(Context context, ViewGroup parent) {
        super.attach(context, parent);
        rootLayout = parent;
        contextRef = new WeakReference<>(context);
        if (rootLayout == null) {
            AppUtils.logError("SceneRestaurant", "界面错误，根部局丢失");
            return;
        } else {
            rootLayout.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError("SceneRestaurant", "界面错误，Context被回收了");
                return;
            } else {
                final View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.layout_restaurant, null, false);
                rootLayout.addView(view);
                //判断是不是夜晚
                Calendar calendar = Calendar.getInstance();
                // The hour is read twice from the same Calendar snapshot. For example, 21 or 7
                // gives the night image, while 8 to 19 keeps the layout's default image.
                if(calendar.get(Calendar.HOUR_OF_DAY) >= 20 || calendar.get(Calendar.HOUR_OF_DAY)<8){
                    ImageView imageView = view.findViewById(R.id.iv_bg_backgroud);
                    imageView.setImageResource(R.drawable.window_night);
                }
            }
        }
        // These lookups run only after the layout was inflated; a null root or a collected
        // Context returns early above.
        foodImage = rootLayout.findViewById(R.id.cv_restaurant_food);
        petView = rootLayout.findViewById(R.id.petview_restaurant);
        // needUmbrella is not declared here, so it comes from the superclass state.
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        // Must run after the Context check, which returns early if contextRef.get() is null. stop
        // releases what this initialises.
        PetGameUtils.resourceManager.init(contextRef.get());
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        // attach returned early without the layout, so there is nothing to show.
        if (petView == null) {
            return;
        }
        // A missing menu_id gives 0, which matches no dish and takes the fade-out branch.
        int menuId = intent.getIntExtra("menu_id",0);
        // Every dish branch does the same steps with a different drawable. It shows the food view,
        // sets the image, makes the view non-clickable and starts the delayed task.
        if(menuId == 1404){
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.fish1_left_mid3);
            foodImage.setClickable(false);
            runAfterDelay();
        }else if(menuId == 1413){
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.sushi2_mid3);
            foodImage.setClickable(false);
            runAfterDelay();
        }else if(menuId == 1423){
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.chips3);
            foodImage.setClickable(false);
            runAfterDelay();
        }else if(menuId == 1433) {
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.hotdog4);
            foodImage.setClickable(false);
            runAfterDelay();
        }else if(menuId == 1443) {
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.milkshake3);
            foodImage.setClickable(false);
            runAfterDelay();
        }else if(menuId == 1453){
            foodImage.setVisibility(View.VISIBLE);
            foodImage.setImageResource(R.drawable.noodle1_mid3);
            foodImage.setClickable(false);
            runAfterDelay();
        }else{
            // Fades the pet's alpha from 1 to 0 over 1000 ms instead of serving food.
            ObjectAnimator animator= ObjectAnimator.ofFloat(petView,"alpha",1,0);
            animator.setDuration(1000);
            animator.start();
            // The end listener is created with code 22 and this scene. It is added after start,
            // but still before the 1000 ms fade finishes.
            animator.addListener(new AnimatorEndListener(22, this));
        }
    }

    /**
     * Shared by all six dish branches. It submits task code 8 bound to this scene.
     */
    public final void runAfterDelay(){
        // The delayed step runs on the background executor, not the main thread, so it must not
        // block onEnter.
        ThreadPools.pools.execute(new SceneTask(8, this));
    }

    @Override
    public final void stop() {
        super.stop();
        // petView stays null when attach returned early, so the null check avoids a crash on stop.
        if(petView != null){
            petView.destroy();
        }
        PetGameUtils.resourceManager.release();
    }
}
