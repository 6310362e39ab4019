/*
 * A weather-aware scene with a pet, two side buttons and a marriage image, whose money changes
 * arrive as event bus messages. attach inflates the layout, picks night and holiday art, wires the
 * three click listeners and registers for events; stop unregisters. onEnter animates the pet and
 * posts a shop step. Events with code 666684 credit the full amount, a fifth, or a negative
 * amount, depending on ice truck ownership and the amount's sign, and some cases queue follow-up
 * tasks at 1.5 s and 3 s. The static helpers bounce the marriage image and pace animation steps
 * with sleeps that abort after stop.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.ui.WeatherPetScene;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import pet.dispatch.SceneHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StairPlaceScene2 extends WeatherPetScene {

    public ViewGroup container = null;
    /**
     * The reference is weak so a retained scene does not hold on to the context.
     */
    public WeakReference contextRef;
    public CustomedPetView petView;
    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView marriageImage;

    /**
     * Bounces the marriage image down by offset pixels and back over 400 ms, then passes clickable
     * to the listener, which sets clickability.
     */
    public static void bounceMarriageImage(StairPlaceScene2 stairPlaceScene2, int offset, boolean clickable) {

        // Keyframes 0, offset, 0 make a down-and-back bounce for a positive offset; for example,
        // an offset of 20 dips the image by 20 px.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(stairPlaceScene2.marriageImage, "translationY", 0.0f, (float) offset, 0.0f);
        animatorY.setDuration(400L);
        animatorY.start();
        // The listener is added after start; the end callback still comes because the 400 ms run
        // finishes on a later frame.
        animatorY.addListener(new ClickableToggleAnimatorListener(stairPlaceScene2, clickable, 1));


    }

    public StairPlaceScene2(SceneHandler host) {
        super(host);
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // The animation starts only with a live context. Any exception inside is printed, so
            // the post below still runs.
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView.startAnimation();
                this.petView.setIAnimationEndListener(new PetClickResetListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shop step is posted to the pet view's queue, so it runs on a later pass of the main
        // looper even when the animation was skipped.
        this.petView.post(new ShopEventTask(this, 2));
    }

    @Override
    public final void stop() {
        super.stop();
        // This pairs with the registration at the end of attach, so a stopped scene receives no
        // more payment events.
        AppUtils.unregisterEventBus(this);
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        this.contextRef = new WeakReference(context);
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            AppUtils.logError("SceneStairPlace", "界面错误，根部局丢失");
        } else {
            // Clearing the container prevents views from an earlier attach from piling up.
            viewGroup.removeAllViews();
            Reference reference = this.contextRef;
            if (reference == null || reference.get() == null) {
                AppUtils.logError("SceneStairPlace", "界面错误，Context被回收了");
            } else {
                View layoutView = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_stairplace, (ViewGroup) null, false);
                this.container.addView(layoutView);
                if (PetGameUtils.isNightTime()) {
                    ImageView imageView = layoutView.findViewById(R.id.content_bg);
                    imageView.setImageResource(R.drawable.scene_stairplace_dark);
                }
            }
            // The holiday card covers the whole container (-1 is MATCH_PARENT) and is added after
            // the background, so it draws on top. FIT_START aligns it to the top-left.
            if (PetGameUtils.isNewYearSeason()) {
                ImageView holidayImageView = new ImageView((Context) this.contextRef.get());
                RelativeLayout.LayoutParams holidayLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                holidayImageView.setScaleType(ImageView.ScaleType.FIT_START);
                this.container.addView(holidayImageView, holidayLayoutParams);
                holidayImageView.setImageResource(R.drawable.holiday_card);
            }
        }
        this.petView = this.container.findViewById(R.id.wheelView);
        this.petView.refreshPetView();
        this.petView.setClickable(false);
        this.petView.setLoopCount(3);

        this.petView.setNeedOpenUmberaller(this.needUmbrella);
        this.leftButton = this.container.findViewById(R.id.leftBtn);
        this.rightButton = this.container.findViewById(R.id.rightBtn);
        this.marriageImage = this.container.findViewById(R.id.marriageImage);
        Friend friend = GameDBManager.getInstance().getFriend(10007);
        // The marriage image is hidden (8 is View.GONE) once friend 10007 is married. Otherwise
        // its drawable must be an AnimationDrawable for the cast and start to work.
        if (friend != null && friend.isMarry()) {
            this.marriageImage.setVisibility(8);
        } else {
            ((AnimationDrawable) this.marriageImage.getDrawable()).start();
        }

        // Kind picks each button's action: 0 for the left button, 1 for the marriage image, 2 for
        // the right button.
        this.leftButton.setOnClickListener(new IceTruckClickListener(this, 0));
        this.marriageImage.setOnClickListener(new IceTruckClickListener(this, 1));
        this.rightButton.setOnClickListener(new IceTruckClickListener(this, 2));
        AppUtils.registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        // Only code 666684 is handled, and its payload must be a non-null Integer, or the unboxing
        // cast throws.
        if (messageEvent != null && messageEvent.code == 666684) {
            Object payload = messageEvent.payload;
            int amount = (Integer) payload;
            // With an ice truck, the full amount is credited whatever its sign, and the toast
            // shows it; for example, 30 adds 30 coins.
            if (GameDBManager.getInstance().hasIceTruck()) {
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + amount);
                showToast(this.container, 1, String.format("金币:%d", payload));
            } else if (amount <= 0) {
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + amount);
                showToast(this.container, 1, "你浪费了很多食物！");
                postDelayed(new ShopEventTask(this, 0), 1500L);
                postDelayed(new GiftRewardRunnable(this, amount, 0), 3000L);
            } else {
                GameDBManager instance = GameDBManager.getInstance();
                int money = GameDBManager.getInstance().getMoney();
                // A positive amount without a truck pays a fifth, rounded down: 23 gives 4, and 4
                // gives 0.
                instance.saveMoney(money + (amount / 5));

                showToast(this.container, 1, "谢谢你的帮助！");
                // The follow-ups run 1.5 s and 3 s later, and the reward task receives the full
                // amount, not the fifth.
                postDelayed(new ShopEventTask(this, 1), 1500L);
                postDelayed(new GiftRewardRunnable(this, amount, 1), 3000L);
            }
        }
    }

    // Sleeps on the calling thread and aborts the animation sequence once the scene has stopped
    public static void sleepOrAbort(StairPlaceScene2 stairPlaceScene2, int i) throws InterruptedException {

        // i is in milliseconds. The stop check comes after the sleep, so a stop during the wait is
        // caught, and the exception thrown unwinds the caller's sequence.
        Thread.sleep(i);
        if (stairPlaceScene2.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

}
