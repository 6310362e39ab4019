/*
 * Shows the pet's home scene. attach swaps the root view's content for the home layout, tints the
 * background by time of day, finds the pet view, pet icon and action buttons, and gives feed, play
 * and sleep a SceneClickListener3 with indices 0, 1 and 2. onEnter starts the pet animation and
 * posts PetTypeLoader to the action layout's queue. onTick handles the 1477, 1478 and food-gift
 * events, and stop releases all sprites and calls cache.g.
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

public final class PetRoomScene extends OverlayWeatherScene {
    // Set by whoever opens the scene to its simple class name.
    public String tag;
    public ViewGroup rootView;
    public WeakReference<Context> contextRef;
    public CustomedPetView petView9;

    /**
     * Key used to fetch the pet's visible sprite view on event 1477.
     */
    public String petName;

    public ImageView feedButton;

    public ImageView sleepButton, petImage, playButton;
    public RelativeLayout actionLayout;

    /**
     * Tag passed to AppUtils.logError by the error branches in attach.
     */
    public String sceneTag;

    /**
     * Gift count; food events only reach receiveGift while it is above zero.
     */
    public int pendingCount;

    public PetRoomScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void onTick(int eventType) {

        switch (eventType) {

            // 1477 hands the pet view and its sprite icon to animateAndRemove; the icon is null
            // when no SpriteManager exists.
            case 1477:
                SpriteManager manager = SpriteManager.instance;
                ImageView petIcon = manager != null ? manager.getVisibleView(this.petName) : null;
                animateAndRemove(petView9, petIcon, true);
                break;
            // 1478 shows a fixed message in a toast on the root view.
            case 1478:
                showToast(rootView, 0, "我还有点事情呢");
                break;
            default:

                // For example, a food id with pendingCount 2 calls receiveGift with 2, while with
                // pendingCount 0 nothing happens.
                if ( PetGameUtils.isFoodItemId(eventType)) {
                    if ( this.pendingCount > 0) {
                        receiveGift(eventType, this.pendingCount, new i_2(19, this));
                    }
                }
                break;
        }
    }

    // 离开界面的措施 - 通常会有各种回调措施
    @Override
    public final void stop() {
        // super.stop runs first; the release below has no null check, so SpriteManager.instance
        // must exist whenever stop is called.
        super.stop();
        // 确保场景销毁时，彻底隐藏宠物
        SpriteManager.instance.releaseAll();

        PetGameUtils.cache.g() ;
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            // Skips the animation if attach never stored a live context; exceptions are printed,
            // not thrown.
            if (null != contextRef && null != contextRef.get()) {
                // 启动宠物动画
                petView9.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // actionLayout is only found in attach, so calling onEnter before attach throws here.
        actionLayout.post(new PetTypeLoader(this, 0));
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
            this.rootView.removeAllViews();

            if (null == contextRef || null == contextRef.get()) {
                AppUtils.logError(sceneTag, "界面错误，Context被回收了");
            } else {
                // 场景加载原本的界面
                LayoutInflater inflater = LayoutInflater.from(contextRef.get());
                View root = inflater.inflate(R.layout.scene_pet_home_main, null, false);
                this.rootView.addView(root);


                ImageView ivBackground = root.findViewById(R.id.iv_background_hospital);

                // Dinner time wins over night when both hold, because it is tested first.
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
        petView9 = rootView.findViewById(R.id.pet_view);
        petView9.setNeedOpenUmberaller(needUmbrella);
        petView9.refreshPetView();
        petView9.setLoopCount(3);

        // 动画按键集合
        feedButton = rootView.findViewById(R.id.iv_action_feed);
        petImage = rootView.findViewById(R.id.iv_pet_icon);
        playButton = rootView.findViewById(R.id.iv_action_go_fish);
        sleepButton = rootView.findViewById(R.id.iv_action_sleep);
        // 拿到此布局以后，为上层的按键添加各种实质内容的操作逻辑
        actionLayout = rootView.findViewById(R.id.rl_action_bottom);

        // Indices 0, 1 and 2 send feed, play and sleep to the matching branch of
        // SceneClickListener3.
        feedButton.setOnClickListener(new SceneClickListener3(this , 0));
        playButton.setOnClickListener(new SceneClickListener3(this , 1));
        sleepButton.setOnClickListener(new SceneClickListener3(this , 2));

    }

}
