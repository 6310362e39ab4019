/*
 * Runs the fishing screen. attach replaces the root contents with the fishing layout and picks the
 * pond picture by time of day. It also finds the pet and the three buttons, wires their listeners
 * and links the scene into infoActivity when one is set. onEnter walks the pet into place and
 * posts a task on the fishing layout. Codes reaching onTick drive the pet's exit, a refusal toast,
 * the fishing button and food gifts; prepare and finish pass touch down and up to fishView, and
 * stop undoes the link and releases sprites and the cache.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.i_2;
import anim.AnimatorEndListener;
import app.pet.ui.OverlayWeatherScene;
import app.pet.ui.SceneCallback;
import app.runtime.AppUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.animation.SpriteManager;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * Describe: 钓鱼场景
 */
public final class FishingScene extends OverlayWeatherScene implements SceneCallback {
    public ViewGroup container;
    public ImageView rightButton;
    public RelativeLayout fishingLayout;
    public ImageView leftButton;
    public ImageView fishingButton;
    public CustomedPetView petView;
    public WeakReference contextRef;
    public FishView fishView;
    public TaskRunnable clickTask;
    public FishState attrUtil;
    /**
     * Key passed to SpriteManager.getVisibleView when code 1477 arrives.
     */
    public String fishName;
    public PetInfoActivity infoActivity;
    /**
     * Gift count handed to receiveGift; food codes are ignored while it is zero or negative.
     */
    public int pendingCount;
    public String tag;

    @Override
    public final void onEnter(Intent data) {
        super.onEnter(data);
        try {
            // The X animator gets a single target value, so it runs from the pet's current
            // translationX to dpToPx(90). playSequentially starts the 500 ms drop of dpToPx(20)
            // only after the 1000 ms slide ends, so the AnimatorEndListener hears the end after
            // about 1.5 s.
            ObjectAnimator aX = ObjectAnimator.ofFloat(petView, "translationX", AppUtils.dpToPx(90f));
            aX.setDuration(1000L);
            float startY = 0.0f;
            float endY = AppUtils.dpToPx(20f);
            ObjectAnimator aY = ObjectAnimator.ofFloat(petView, "translationY", startY, endY);
            aY.setDuration(500L);
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(aX, aY);
            set.addListener(new AnimatorEndListener(24, this));
            set.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to the layout's queue, so the task runs on the UI thread after onEnter returns,
        // even if the animation setup threw.
        fishingLayout.post(new TaskRunnable(this, 3));
    }

    @Override
    public final void attach(Context ctx, ViewGroup rootView) {
        super.attach(ctx, rootView);
        container = rootView;
        contextRef = new WeakReference<>(ctx);
        if (container == null) {
            AppUtils.logError(tag, "界面错误，根部局丢失");
        } else {
            container.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                View view = inflater.inflate(R.layout.scene_fishing, null, false);
                container.addView(view);
                // 设置鱼塘背景图
                ImageView fishpond = view.findViewById(R.id.fishpond_img);
                // Dinner time is tested before night, so if both held the dusk pond would win.
                // randomSeaFish uses the same order, which keeps the picture and the fish list in
                // step.
                if (PetGameUtils.isDinnerTime()) {
                    fishpond.setImageResource(R.drawable.dusk_fishpond);
                } else if (PetGameUtils.isNightTime()) {
                    fishpond.setImageResource(R.drawable.night_fishpond);
                } else {
                    fishpond.setImageResource(R.drawable.fishpond);
                }
            } else {
                AppUtils.logError(tag, "界面错误，Context被回收了");
            }
        }
        // These lookups search the whole root, so they rely on the fishing layout having been
        // inflated above.
        petView = container.findViewById(R.id.petview);
        petView.setNeedOpenUmberaller(needUmbrella);
        petView.refreshPetView();
        leftButton = container.findViewById(R.id.fish_menu);
        fishingButton = container.findViewById(R.id.fish_ic_top_button);
        rightButton = container.findViewById(R.id.fish_close);
        fishingLayout = container.findViewById(R.id.fishing_layout);
        leftButton.setOnClickListener(new OwnerClickListener(this, 0));
        fishingButton.setOnClickListener(new OwnerClickListener(this, 1));
        rightButton.setOnClickListener(new FishClickListener(this));
        // Lets infoActivity point back at this scene; stop clears the link again.
        if (infoActivity != null) infoActivity.pendingDialog = this;
    }

    @Override
    public final void prepare() {
        fishView.touchDown();
    }

    @Override
    public final void onTick(int what) {
        if (what == 1477) {
            animateAndRemove(petView, SpriteManager.instance != null
                    ? SpriteManager.instance.getVisibleView(fishName) : null, true);
        } else if (what == 1478) {
            showToast(container, 0, "我还有点事情呢");
        } else if (what == 1206) {
            // Acts only while the button is not yet visible, so repeated 1206 codes do not restart
            // the pulse; without a rod the button is set GONE.
            if (fishingButton.getVisibility() != View.VISIBLE) {
                if (GameDBManager.getInstance().hasFishingRod()) {
                    fishingButton.setVisibility(View.VISIBLE);
                    // Scales from 1 to 1.1 around the centre. With REVERSE and a repeat count of 2
                    // it plays three 300 ms passes (grow, shrink, grow), about 900 ms in all.
                    ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300L);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(2);
                    fishingButton.startAnimation(animation);
                    // Once the fishing button appears, the pet's animation-end listener is cleared
                    // and the pet itself becomes a click target.
                    petView.setIAnimationEndListener(null);
                    petView.setOnClickListener(new OwnerClickListener(this, 2));
                } else {
                    fishingButton.setVisibility(View.GONE);
                }
            }
        } else if (PetGameUtils.isFoodItemId(what)) {
            if (pendingCount > 0)
                receiveGift(what, pendingCount, new i_2(21, this));
        }
    }

    @Override
    public final void finish() {
        fishView.touchUp();
    }

    @Override
    public final void stop() {
        super.stop();
        if (infoActivity != null) {
            infoActivity.resetClickListeners();
            infoActivity = null;
        }
        // As in onTick, the sprite manager may not exist yet.
        if (SpriteManager.instance != null) SpriteManager.instance.releaseAll();
        PetGameUtils.cache.clear();
    }

    public static Contact randomSeaFish(FishingScene fishingScene) {
        List<Contact> contacts;
        if (PetGameUtils.isDinnerTime()) {
            contacts = GameDBManager.getInstance().getDuskSeaFishList();
        } else {
            if (PetGameUtils.isNightTime()) {
                contacts = GameDBManager.getInstance().getNightSeaFishList();
            } else {
                contacts = GameDBManager.getInstance().getDaySeaFishList();
            }
        }
        // The list must not be empty, since Random.nextInt(0) throws IllegalArgumentException; for
        // a list of 5 the index is 0..4.
        return contacts.get(new Random().nextInt(contacts.size()));
    }

    public FishingScene(SceneHandler dispatcher) {
        super(dispatcher);
    }
}
