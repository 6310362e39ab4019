/*
 * Shows the park scene with the pet. attach rebuilds the root view from the park layout, tints the
 * background for dusk, night or day, finds the pet view and action buttons, and wires feed, play
 * and sleep to PetMoveClickListener 0, 1 and 2. onEnter starts the pet animation and queues
 * PetNameLoader on the action layout, so attach must have run first. onTick reacts to event codes,
 * and stop releases the sprites and calls cache.g.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.i_2;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.OverlayWeatherScene;
import ui.animation.SpriteManager;

import java.lang.ref.WeakReference;

public final class PetParkScene extends OverlayWeatherScene {
    // Set by whoever opens the scene to its simple class name.
    public String tag;
    public ViewGroup rootView;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView10;

    /**
     * Key looked up in SpriteManager when event 1477 arrives.
     */
    public String petName;

    public ImageView feedParkButton;

    public ImageView sleepParkButton, playParkButton;
    public RelativeLayout actionLayout;

    /**
     * Log tag passed to AppUtils.logError by the error branches in attach.
     */
    public String sceneTag;

    /**
     * Count handed to receiveGift; food events are ignored while it is zero or below.
     */
    public int pendingCount;

    public ImageView walkButton;

    public PetParkScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void onTick(int eventType) {

        switch (eventType) {

            case 1477:
                SpriteManager manager = SpriteManager.instance;
                // With no SpriteManager instance, animateAndRemove receives a null icon view.
                ImageView petIcon = manager != null ? manager.getVisibleView(this.petName) : null;
                animateAndRemove(petView10, petIcon, true);
                break;
            case 1478:
                showToast(rootView, 0, "我还有点事情呢");
                break;
            default:

                // Both tests must pass, so a food id with pendingCount 0, or a non-food code such
                // as 1479, does nothing.
                if ( PetGameUtils.isFoodItemId(eventType)) {
                    if ( this.pendingCount > 0) {
                        receiveGift(eventType, this.pendingCount, new i_2(23, this));
                    }
                }
                break;
        }
    }

    // 离开界面的措施 - 通常会有各种回调措施
    @Override
    public final void stop() {
        super.stop();
        // 确保场景销毁时，彻底隐藏宠物
        SpriteManager spriteManager = SpriteManager.instance;
        // The null check lets stop run even when no SpriteManager was ever created.
        if (spriteManager != null) {
            spriteManager.releaseAll();
        }

        PetGameUtils.cache.g() ;
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // Skips the animation when attach never ran or the context is gone; any exception from
            // startAnimation is printed, not thrown.
            if (null != contextRef && null != contextRef.get()) {
                // 启动宠物动画
                petView10.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after layout through the actionLayout queue; actionLayout must have been found in
        // attach.
        actionLayout.post(new PetNameLoader(this, 0));
    }

    @Override
    public final void attach(Context context , ViewGroup rootView) {

        // 调用其父类的方法
        super.attach(context, rootView);

        // 基础数据提取操作
        this.rootView = rootView;
        contextRef = new WeakReference<>(context);

        if (null == rootView) {
            AppUtils.logError(sceneTag, "界面错误，根部局丢失");
        } else {
            // Old scene views are cleared first, so only the park layout stays in the root.
            this.rootView.removeAllViews();

            if (null == contextRef || null == contextRef.get()) {
                AppUtils.logError(sceneTag, "界面错误，Context被回收了");
            } else {
                // 场景加载原本的界面
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                // Inflating with a null parent drops the layout root's layout_ attributes, and
                // addView then gives it default parameters.
                View root = inflater.inflate(R.layout.scene_pet_enjoy_main, null, false);
                this.rootView.addView(root);


                ImageView ivBackground = root.findViewById(R.id.iv_background_hospital);

                // Dinner time is tested before night, so a moment that counts as both gets the
                // Dusk tint.
                if ( PetGameUtils.isDinnerTime()) {
                    PetGameUtils.applyTintFilter( DayPhase.Dusk ,     ivBackground);
                } else if (PetGameUtils.isNightTime()) {
                    PetGameUtils.applyTintFilter( DayPhase.Night ,     ivBackground);
                } else {
                    PetGameUtils.applyTintFilter( DayPhase.Day ,     ivBackground);
                }


            }
        }

        // 宠物动画显示
        petView10 = rootView.findViewById(R.id.pet_view);
        // needUmbrella comes from the weather scene base class and is set on the pet view before
        // refreshPetView is called.
        petView10.setNeedOpenUmberaller(needUmbrella);
        petView10.refreshPetView();
        petView10.setLoopCount(3);

        // 动画按键集合
        walkButton = rootView.findViewById(R.id.iv_action_walk);


        feedParkButton = rootView.findViewById(R.id.iv_action_feed_park);
        playParkButton = rootView.findViewById(R.id.iv_action_go_fish);
        sleepParkButton = rootView.findViewById(R.id.iv_action_sleep);
        // 拿到此布局以后，为上层的按键添加各种实质内容的操作逻辑
        actionLayout = rootView.findViewById(R.id.rl_action_bottom);

        // Index 0 is feed, 1 is the go_fish button and 2 is sleep; the walk button gets no
        // listener here.
        feedParkButton.setOnClickListener(new PetMoveClickListener(this , 0));
        playParkButton.setOnClickListener(new PetMoveClickListener(this , 1));
        sleepParkButton.setOnClickListener(new PetMoveClickListener(this , 2));

    }

}
