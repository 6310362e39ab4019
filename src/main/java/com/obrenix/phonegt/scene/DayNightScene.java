/*
 * Scene whose background is tinted by time of day, with three image buttons, a pet view and
 * sprite-based item handling. attach inflates the layout, applies the tint, and wires the three
 * buttons to SceneButtonClickListener2 with indices 0 to 2. It also caches views in fields that
 * onTick and onEnter read later. onEnter starts the pet and posts a GameDataLoader to the content
 * layout, so the loader runs on a later turn of the UI thread. onTick sends codes 1477 and 1478 to
 * two sprite animations and food item codes to receiveGift. stop releases all sprites and the
 * shared cache.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.DayPhase;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.pet.ui.OverlayWeatherScene;
import ui.animation.SpriteManager;

import java.lang.ref.WeakReference;

public final class DayNightScene extends OverlayWeatherScene {
    // Set by whoever opens the scene to its simple class name.
    public String tag;

    public ImageView backgroundImage;
    public CustomedPetView petView11;
    public ViewGroup container;
    public WeakReference<Context> contextRef;
    public ImageView firstButton;
    public ImageView secondButton;
    public ImageView thirdButton;
    public RelativeLayout contentLayout;
    /**
     * Tag passed to AppUtils.logError when attach finds no root or no Context.
     */
    public String logTag;
    /**
     * Key used to look up the on-screen item image in SpriteManager for onTick.
     */
    public String iconKey;
    /**
     * Passed unchanged as the state argument to animateView and receiveGift.
     */
    public int stateCode;

    public DayNightScene(SceneHandler sceneHandler) {
        super(sceneHandler);
    }

    @Override
    public final void attach(Context context, ViewGroup viewGroup) {
        super.attach(context, viewGroup);
        container = viewGroup;
        contextRef = new WeakReference<>(context);
        if (container == null) {
            AppUtils.logError(logTag, "界面错误，根部局丢失");
        } else {
            container.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError(logTag, "界面错误，Context被回收了");
            } else {
                // A null parent means the XML root's layout_ attributes are dropped, and addView
                // applies default params.
                View inflate = LayoutInflater.from(contextRef.get()).inflate(2131493078, null, false);
                container.addView(inflate);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView_background);
                // Dinner time is tested first, so if both PetGameUtils checks are true at once,
                // Dusk wins over Night. Any other time gets the Day tint.
                if (PetGameUtils.isDinnerTime())
                    PetGameUtils.applyTintFilter(DayPhase.Dusk, imageView);
                else if (PetGameUtils.isNightTime())
                    PetGameUtils.applyTintFilter(DayPhase.Night, imageView);
                else
                    PetGameUtils.applyTintFilter(DayPhase.Day, imageView);
            }
        }

        petView11 = container.findViewById(R.id.customedPetView_activity_game_main);
        petView11.setNeedOpenUmberaller(needUmbrella);
        petView11.refreshPetView();
        petView11.setLoopCount(3);

        backgroundImage = container.findViewById(R.id.imageView_scene_background);
        firstButton = container.findViewById(R.id.imageView_scene_first_button);
        secondButton = container.findViewById(R.id.imageView_scene_second_button);
        thirdButton = container.findViewById(R.id.imageView_scene_third_button);

        contentLayout = container.findViewById(R.id.relativeLayout_activity_game_main);

        // One listener class serves all three buttons, and only the index 0, 1 or 2 tells them
        // apart.
        firstButton.setOnClickListener(new SceneButtonClickListener2(this, 0));
        secondButton.setOnClickListener(new SceneButtonClickListener2(this, 1));
        thirdButton.setOnClickListener(new SceneButtonClickListener2(this, 2));
    }

    @Override
    public final void onTick(int code) {
        // Only two fixed codes get special handling. Every other code is tested as a food item id
        // and ignored if it is not one.
        switch (code) {
            case 1477 -> {
                ImageView imageView = null;
                // If SpriteManager.instance is null, imageView stays null and is passed on as
                // null.
                SpriteManager ref = SpriteManager.instance;
                if (ref != null)
                    imageView = ref.getVisibleView(iconKey);
                // Code 1477 passes true as the third argument, whereas 1478 below passes stateCode
                // there.
                animateAndRemove(petView11, imageView, true);
            }
            case 1478 -> {
                ImageView imageView = null;
                SpriteManager ref = SpriteManager.instance;
                if (ref != null)
                    imageView = ref.getVisibleView(iconKey);
                animateView(petView11, imageView, stateCode);
            }
            default -> {
                if (PetGameUtils.isFoodItemId(code))
                    receiveGift(code, this.stateCode, new androidx.fragment.app.i_2(12, this));
            }
        }
    }

    @Override
    public final void stop() {
        super.stop();
        // Sprites are released before the shared cache is cleared.
        SpriteManager.instance.releaseAll();
        PetGameUtils.cache.clear();
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(intent);
        try {
            if (contextRef != null && contextRef.get() != null)
                petView11.startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting defers GameDataLoader with index 0 until after onEnter returns and the UI thread
        // reaches it in its queue.
        contentLayout.post(new GameDataLoader(this, 0));
    }
}
