/*
 * Builds a forest scene with a pet, a door button and a gift icon whose image and item id depend
 * on a counter kept in GameDBManager. attach clears the container, inflates the layout and binds
 * the views and click listeners. onEnter reads giftIcon and petView, so it must run after attach.
 * On entry the counter grows by 30 for each day since the stored day, and a one-time tip bubble
 * may slide in. Two static helpers show a spinning popup and add to a crop amount.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;
import app.game.ClickHandler;
import app.listeners2.AnimationCallbackListener;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;

import java.lang.ref.WeakReference;

public final class ForestGiftScene extends PetSceneBase implements OverlayHost {
    public ViewGroup rootView;
    /**
     * Held weakly so the scene does not keep the Context alive; each use reads it again and may
     * get null.
     */
    public WeakReference<Context> contextRef;
    public CustomedPetView petView;
    public ImageView doorButton;
    public ImageView giftIcon;
    /**
     * Item id chosen in onEnter from the gift counter: 700, 702 or 709. It keeps its previous
     * value when the counter is below 10.
     */
    public int giftItemId;

    public ForestGiftScene(SceneHandler handler) {
        super(handler);
    }

    /**
     * Stacks two centred views on the root: a 140 dp image turned once from 360 to 0 degrees over
     * 1500 ms, and a 70 dp icon added after it so it draws on top. Both views, the animator and
     * the root go to DualViewRemoveListener with kind 9.
     */
    public static void addSpinnerWithIcon(ForestGiftScene scene, int imageResId) {
        ImageView topImage = new ImageView(scene.contextRef.get());
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-2, -2);
        topParams.width = AppUtils.dpToPx(140.0f);
        topParams.height = AppUtils.dpToPx(140.0f);
        topParams.addRule(13);
        topImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        scene.rootView.addView(topImage, topParams);
        topImage.setImageResource(2131232875);
        ObjectAnimator anim = ObjectAnimator.ofFloat(topImage, "rotation", 360.0f, 0.0f);
        anim.setDuration(1500L);
        anim.start();
        ImageView bottomImage = new ImageView(scene.contextRef.get());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
        iconParams.width = AppUtils.dpToPx(70.0f);
        iconParams.height = AppUtils.dpToPx(70.0f);
        iconParams.addRule(13);
        bottomImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        scene.rootView.addView(bottomImage, iconParams);
        bottomImage.setImageResource(imageResId);
        anim.addListener(new DualViewRemoveListener(scene, anim, bottomImage, topImage, scene.rootView, 9));
    }

    /**
     * Adds 1 to the first crop sub-menu whose id equals menuId and writes the whole crops contact
     * back. With no crops contact or no match, nothing is stored.
     */
    public static void addCropAmount(ForestGiftScene scene, int menuId) {
        Contact materialContact = GameDBManager.getInstance().getCropsContact();
        if (materialContact != null) {
            for (Contact contact : materialContact.getSubMenus()) {
                if (contact.getMenuId() == menuId) {
                    contact.setAmount(contact.getAmount() + 1);
                    GameDBManager.getInstance().setCropsContact(materialContact);
                    return;
                }
            }
        }
    }

    @Override
    public final void showOverlay() {
        LinearLayout messageLayout = (LinearLayout) this.rootView.findViewById(2131296814);
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(new ClickHandler(24));
        View leaveButton = messageLayout.findViewById(2131296370);
        leaveButton.setOnClickListener(new ForestClickListener(this, 2));
        messageLayout.findViewById(2131296366).setOnClickListener(new HideOnClickListener(messageLayout, 2));
    }

    @Override
    public final void stop() {
        super.stop();
        // Releases the shared PetGameUtils cache after the base class has stopped.
        PetGameUtils.cache.release();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        Context context = null;
        // Starts the pet animation only while the context is still reachable. Any exception is
        // logged, and the rest of entry still runs.
        try {
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                context = this.contextRef.get();
            }
            if (context != null) {
                this.petView.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int days = PetGameUtils.daysBetween(GameDBManager.getInstance().getForestGiftDay(), System.currentTimeMillis());
        Log.d("song", String.format("相差%d天", Integer.valueOf(days)));
        int forestGiftNum = GameDBManager.getInstance().getForestGiftNum();
        // A zero gap keeps both the counter and the stored day. A negative gap only moves the
        // stored day to now, while a positive gap also saves the grown counter. Example: a counter
        // of 5 after 2 days gives 5 + 60 = 65.
        if (days != 0) {
            if (days < 0) {
                GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
            } else if (days >= 1) {
                // each elapsed day adds 30 to the gift counter
                forestGiftNum += days * 30;
                GameDBManager.getInstance().setForestGiftDay(System.currentTimeMillis());
                GameDBManager.getInstance().setForestGiftNum(forestGiftNum);
            }
        }
        // Below 10 the icon is not touched here. A counter of 10 to 39 gives item 700, 40 to 69
        // gives 702, and 70 and up gives 709, so the example 65 lands on 702.
        if (forestGiftNum >= 10) {
            if (forestGiftNum < 40) {
                this.giftIcon.setImageResource(2131232391);
                this.giftIcon.setVisibility(View.VISIBLE);
                this.giftItemId = 700;
            } else if (forestGiftNum < 70) {
                this.giftIcon.setImageResource(2131231151);
                this.giftIcon.setVisibility(View.VISIBLE);
                this.giftItemId = 702;
            } else if (forestGiftNum >= 70) {
                this.giftIcon.setImageResource(2131231310);
                this.giftIcon.setVisibility(View.VISIBLE);
                this.giftItemId = 709;
            }
        }
        // The static flag is cleared first, so the tip shows once until something sets it again.
        if (GameDBManager.showForestTips) {
            GameDBManager.showForestTips = false;
            ViewGroup bubbleContainer = (ViewGroup) LayoutInflater.from(this.contextRef.get()).inflate(2131493154, (ViewGroup) null, false);
            RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(180.0f), AppUtils.dpToPx(40.0f));
            bubbleParams.addRule(13);
            this.rootView.addView(bubbleContainer, bubbleParams);
            bubbleContainer.setBackgroundResource(2131232774);
            ((TextView) bubbleContainer.findViewById(2131297213)).setText("那边是伐木林！");
            // Measured against its own size, the bubble moves from its place to one full height
            // above it over 1 s.
            Animation fadeIn = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
            fadeIn.setDuration(1000L);
            bubbleContainer.startAnimation(fadeIn);
            // Kind 1 takes the popup off this scene's container (the other kinds cast to other scenes).
            fadeIn.setAnimationListener(new AnimationCallbackListener(this, bubbleContainer, 1));
        }
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        this.rootView = viewGroup;
        this.contextRef = new WeakReference<>(context);
        ViewGroup viewGroup2 = this.rootView;
        if (viewGroup2 == null) {
            AppUtils.logError("SceneEgypt", "界面错误，根部局丢失");
        } else {
            // Clears earlier content before inflating, so the layout is not stacked twice on a
            // reused container.
            viewGroup2.removeAllViews();
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                View view = LayoutInflater.from(this.contextRef.get()).inflate(2131493127, (ViewGroup) null, false);
                this.rootView.addView(view);
            } else {
                AppUtils.logError("SceneEgypt", "界面错误，Context被回收了");
            }
        }
        // These lookups run even when inflation was skipped above. They fill the door, gift icon
        // and pet fields that onEnter reads.
        this.doorButton = (ImageView) this.rootView.findViewById(2131296588);
        this.giftIcon = (ImageView) this.rootView.findViewById(2131296651);
        CustomedPetView customedPetView = (CustomedPetView) this.rootView.findViewById(2131296752);
        this.petView = customedPetView;
        customedPetView.refreshPetView();
        // The pet view gets a step of 10 by 10 and a single loop before onEnter starts its
        // animation.
        this.petView.setStep(10.0f, 10.0f);
        this.petView.setLoopCount(1);
        // ForestClickListener kind 0 serves the door and kind 1 the gift icon; showOverlay uses
        // kind 2.
        this.doorButton.setOnClickListener(new ForestClickListener(this, 0));
        this.giftIcon.setOnClickListener(new ForestClickListener(this, 1));
    }
}
