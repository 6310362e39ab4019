/*
 * A car-shop scene. attach inflates the layout into the given container, looks up the pet, car,
 * arrow and button views, and wires the buttons to ActionClickListener3 with action codes 0 to 5.
 * onEnter then hands RoomStepTask step 1 to a thread pool. showFloatingText and showStepTwo work
 * on the views that attach found, so attach has to run before them. The static sceneActive flag
 * reads true from the end of attach until stop.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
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

import anim.AnimatorEndListener;
import app.pet.ui.PetSceneBase;
import app.pet.ui.OverlayHost;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;

import java.lang.ref.WeakReference;

public final class CarShopScene13 extends PetSceneBase implements OverlayHost {

    /**
     * Static, so it is shared by every instance: set true as the last step of attach and false in
     * stop.
     */
    public static boolean sceneActive;

    /**
     * Held weakly so the scene does not keep the Context alive; get() can return null after
     * collection, and attach checks for that before inflating.
     */
    public WeakReference<Context> contextRef;
    public ViewGroup container;
    public ImageView carImage;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView prevButton;
    public ImageView nextButton;
    public View bannerView;
    public ImageView cancelButton;
    public ImageView confirmButton;
    public ImageView infoButton;
    public String text;
    public CustomedPetView petView;
    public boolean inited;
    public boolean paused;

    public CarShopScene13(SceneHandler host) {
        super(host);
    }

    @Override
    public final void stop() {
        super.stop();
        sceneActive = false;
        PetGameUtils.cache.reload();
    }

    @Override
    public final void onEnter(Intent intent) {
        // The incoming intent is not forwarded; the base class receives null.
        super.onEnter(null);

        // RoomStepTask step 1 runs on a pool thread rather than the UI thread.
        ThreadPools.pools.execute(
                new RoomStepTask(this, 1));
    }

    /**
     * Blocks the calling thread for time milliseconds, then throws IllegalStateException if the
     * scene was stopped in the meantime, so a worker sequence ends instead of going on with a
     * closed scene. Because it sleeps, it must not be called on the UI thread.
     */
    public static void delayThenCheck(CarShopScene13 scene, int time) throws InterruptedException {
        Thread.sleep(time);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * With direction 1 the pet slides 140 dp to the left (translationX -140 dp) and the left arrow
     * flashes. With -1, setScaleX mirrors the pet, it slides 140 dp to the right, and the right
     * arrow flashes. The pet's frame animation runs with loop count 4, and AnimatorEndListener
     * kind 10 gets the end of the 1.5 s slide.
     */
    public static void playCarAnimation(CarShopScene13 scene, int direction) {
        ObjectAnimator animator;
        scene.petView.setStep(10f, 10f);
        scene.petView.setLoopCount(4);
        scene.petView.setScaleX(direction);
        animator = ObjectAnimator.ofFloat(scene.petView, "translationX", -direction * AppUtils.dpToPx(140));
        animator.setDuration(1500);
        animator.start();

        scene.petView.startAnimation();
        animator.addListener(new AnimatorEndListener(10, scene));
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(direction == 1 ? scene.leftArrow : scene.rightArrow, "alpha", 0f, 1f);
        arrowAnim.setDuration(400);
        // A repeat count of 2 plays the fade-in three times, 1200 ms in all.
        arrowAnim.setRepeatCount(2);
        arrowAnim.start();
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference<>(context);
        ViewGroup group = this.container;
        if (group == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Clears whatever the container already holds before this scene's layout is added.
            group.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                // Inflated without a parent, so the layout root's own LayoutParams are not applied
                // and addView gives it the container's defaults.
                View mainView = LayoutInflater.from(contextRef.get())
                        .inflate(
                                R.layout.scene_car_shop,
                                null
                        );
                this.container.addView(mainView);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        petView = this.container.findViewById(R.id.image_cp);
        petView.refreshPetView();
        petView.setClickable(false);

        carImage = this.container.findViewById(R.id.image_car);
        leftArrow = this.container.findViewById(R.id.image_toleft);
        rightArrow = this.container.findViewById(R.id.image_toright);
        // Both arrows start disabled, so their click listeners below get no taps until
        // setEnabled(true) is called on them.
        leftArrow.setEnabled(false);
        rightArrow.setEnabled(false);
        prevButton = this.container.findViewById(R.id.image_shop_prev);
        nextButton = this.container.findViewById(R.id.image_shop_next);
        bannerView = this.container.findViewById(R.id.text_shop_title);
        cancelButton = this.container.findViewById(R.id.button_cancel);
        confirmButton = this.container.findViewById(R.id.button_confirm);
        infoButton = this.container.findViewById(R.id.button_detail);

        // Action codes handed to ActionClickListener3: 3 left arrow, 4 right arrow, 5 confirm, 0
        // cancel, 1 previous, 2 next.
        leftArrow.setOnClickListener(new ActionClickListener3(this, 3));
        rightArrow.setOnClickListener(new ActionClickListener3(this, 4));

        confirmButton.setOnClickListener(new ActionClickListener3(this, 5));
        cancelButton.setOnClickListener(new ActionClickListener3(this, 0));
        prevButton.setOnClickListener(new ActionClickListener3(this, 1));
        nextButton.setOnClickListener(new ActionClickListener3(this, 2));

        sceneActive = true;
    }

    @Override
    public final void showOverlay() {
    }

    /**
     * Does nothing once the scene is stopped. Otherwise it adds a 180 by 40 dp hint centred in the
     * container and slides it up by its own height, which is 40 dp, over one second.
     */
    public final void showFloatingText(String text) {
        if (stopped) {
            return;
        }
        ViewGroup mainView = (ViewGroup) LayoutInflater.from(
                contextRef.get()).inflate(R.layout.view_hint_1, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(180),
                AppUtils.dpToPx(40)
        );
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(mainView, p);
        mainView.setBackgroundResource(R.drawable.bgd_line);
        TextView label = mainView.findViewById(R.id.text_txt);
        label.setText(text);
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        );
        anim.setDuration(1000);
        // 开始动画
        mainView.startAnimation(anim);
        // The listener is set after startAnimation; it handles the end of the hint.
        // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
        anim.setAnimationListener(new AnimationCallbackListener(this, mainView, 1));
    }

    /**
     * Touches views, so it must run on the UI thread. It swaps the arrows for the cancel and
     * confirm buttons, changes the car image, and queues RoomStepTask steps 2 and 3 at 1 s and 2.5
     * s, which puts them 1.5 s apart.
     */
    public final void showStepTwo() {
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        carImage.setImageResource(R.drawable.image_car2);
        postDelayed(new RoomStepTask(this, 2), 1000);
        postDelayed(new RoomStepTask(this, 3), 2500);
    }
}
