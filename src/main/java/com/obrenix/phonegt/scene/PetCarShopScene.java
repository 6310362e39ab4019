/*
 * Builds the car-shop scene on attach. It clears container, inflates the scene layout into it, and
 * adds a separate two-button panel to PetFragment's root view, with the buttons wired to
 * FeedClickListener indices 0 and 1. stop undoes the parts placed outside the scene: it clears the
 * shared PetGameUtils cache, destroys the pet view and removes the panel from PetFragment's root.
 * The context is held only through a WeakReference, so attach checks that it is still present
 * before inflating.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pet.ui.WeatherPetScene;
import app.callbacks.NoOpClickListener;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

// 场景：SceneCarShop
// 功能：加载场景布局（夜间切换背景），并在宠物界面根布局上添加带左右按钮的面板
public final class PetCarShopScene extends WeatherPetScene {

    /**
     * Set in attach and read with get() before inflating. If the context has been collected,
     * inflation is skipped and an error is logged.
     */
    public WeakReference contextRef;
    public ViewGroup container;
    public CustomedPetView petView;
    public CustomImageView bgImage;
    public Button leftButton;
    public Button rightButton;
    /**
     * Lives in PetFragment.instance.rootView, not in container. It stays null when that root was
     * missing during attach.
     */
    public View petPanel;

    public PetCarShopScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    @Override
    public void stop() {
        super.stop();
        // The cache is reached through the class, so clearing it here affects every other user of
        // PetGameUtils.cache.
        PetGameUtils.cache.clear();
        if (petView != null) {
            petView.destroy();
        }
        // Both checks matter: petPanel is null if attach never added it, and the root may already
        // be gone when the scene stops.
        if (petPanel != null && PetFragment.instance.rootView != null) {
            PetFragment.instance.rootView.removeView(petPanel);
        }
    }

    @Override
    public void onEnter(Intent bundle) {
        // The incoming intent is dropped and null is passed up, so the parent never sees it.
        super.onEnter(null);
    }

    @Override
    public void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);

        container = viewGroup;
        contextRef = new WeakReference(context);
        // 获取界面根部局指定部局
        if (container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Removing the old views first keeps views from an earlier scene out of the new
            // layout.
            container.removeAllViews();
            if (contextRef != null && contextRef.get() != null) {
                View sceneView = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_car_shop, null, false);
                container.addView(sceneView);
                Calendar c = Calendar.getInstance();
                // Night runs from hour 20 through hour 7 local time. At 20:00 and at 07:59 the
                // night background is used; from 08:00 it is not.
                if (c.get(Calendar.HOUR_OF_DAY) >= 20 || c.get(Calendar.HOUR_OF_DAY) < 8) {
                    ImageView hintImage = sceneView.findViewById(R.id.ivBackground);
                    hintImage.setImageResource(R.drawable.bg_nighttime);
                }

                // 加载单个左右两键viewPet区域
                ViewGroup rootLayout5 = PetFragment.instance.rootView;
                // The panel goes into PetFragment's root rather than container. Clearing container
                // therefore leaves it in place, and stop removes it.
                if (rootLayout5 != null) {
                    petPanel = LayoutInflater.from((Context) contextRef.get()).inflate(
                            R.layout.view_really_left_right, null, false
                    );
                    rootLayout5.addView(
                            petPanel, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    );
                    ((TextView) petPanel.findViewById(R.id.tvHint)).setText(
                            GameDBManager.getString(R.string.wishing_hint)
                    );
                    ((ImageView) petPanel.findViewById(R.id.ivLeft)).setImageResource(R.drawable.icon_carpet);
                    // Giving the full-screen panel a click listener makes it consume taps, so they
                    // don't reach the views beneath it.
                    petPanel.setOnClickListener(new NoOpClickListener());
                }
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }

        // 初始化 ImageView 和 Button
        petView = container.findViewById(R.id.ivPetAnimation);
        bgImage = container.findViewById(R.id.containerView);
        petView.setNeedOpenUmberaller(needUmbrella);
        bgImage.setImageResource(R.drawable.station_modern);

        // The buttons are looked up in petPanel, not container, because they belong to the panel
        // layout.
        leftButton = petPanel.findViewById(R.id.btnLeft);
        rightButton = petPanel.findViewById(R.id.btnRight);

        // 为按钮设置点击事件监听器
        leftButton.setOnClickListener(new FeedClickListener(this, 0));
        // Indices 0 and 1 let a single FeedClickListener class tell the left button from the
        // right.
        rightButton.setOnClickListener(new FeedClickListener(this, 1));
    }
}
