/*
 * Car shop scene. attach clears the supplied parent, inflates the car shop layout into it and
 * binds the pet view. onEnter then starts the pet's animation and, when the stored dog qualifies,
 * adds a following dog view. attach must run before onEnter, because onEnter uses the container,
 * context reference and pet view that attach sets. When the pet's animation ends, the scene's
 * ListFragmentShowListener is called.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;

/**
 * 场景：车店
 */
public final class SceneCarShop3 extends PetSceneBase {
    /**
     * Set in attach. It is the parent passed in, and it receives both the inflated layout and the
     * dog view.
     */
    public ViewGroup container;
    public CustomedPetView petView;
    public AnimalFrameView dogView;
    /**
     * Held weakly so the scene does not keep the Context alive; onEnter checks it before starting
     * the pet animation.
     */
    public WeakReference contextRef;

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        try {
            // The pet animation is skipped when the context has been collected. Exceptions here
            // are only printed, so the dog setup below still runs.
            if (contextRef != null && contextRef.get() != null) {
                petView.startAnimation();
                petView.setIAnimationEndListener(new ListFragmentShowListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dog dog = GameDBManager.getInstance().getDog();
        // The dog appears only if the stored dog exists, has been bought, is set to follow and is
        // not sleeping according to PetGameUtils.isDogSleeping.
        if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
            // -2, -2 are the wrap_content size values; the new dog view is assigned to dogView
            // inside the call.
            RelativeLayout.LayoutParams params = FragmentUtils.createAnimalLayoutParams(dogView = new AnimalFrameView((Context) contextRef.get()), dog, -2, -2);
            container.addView(dogView, params);
            // The dog is drawn 36dp square at (120, 200)dp, facing the reversed way, with its
            // heart hidden.
            int size = AppUtils.dpToPx(36);
            dogView.setAnimalSize(size, size);
            float x = (float) AppUtils.dpToPx(120);
            float y = (float) AppUtils.dpToPx(200);
            dogView.setVisibility(View.VISIBLE);
            dogView.setX(x);
            dogView.setY(y);
            dogView.setReverse(true);
            dogView.setPixelMap(R.drawable.ic_courtyard_gous);
            dogView.hideHeart();
            dogView.startAnimation();
        }

    }

    /**
     * 场景初始化
     */
    @Override
    public final void attach(Context context, ViewGroup parent) {
        super.attach(context, parent);
        container = parent;
        contextRef = new WeakReference(context);
        if (container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // Earlier scene content is removed, so only the car shop layout remains under the
            // parent.
            container.removeAllViews();
            if (contextRef == null || contextRef.get() == null) {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            } else {
                View view = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.scene_carshop, null, false);
                container.addView(view);
            }
        }
        // Looked up after inflation, so it resolves to the pet view of the car shop layout.
        petView = container.findViewById(R.id.main_petView2);
        petView.refreshPetView();
    }

    public SceneCarShop3(SceneHandler handler) {
        super(handler);
    }
}
