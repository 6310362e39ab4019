/*
 * Runs an overlay playground scene with a pet view and three buttons. attach replaces the root's
 * children with scene_playground_layout, sets the pet to loop three times and gives each button a
 * SceneClickListener2 with index 0, 1 or 2. onEnter then starts the pet animation. onTick routes
 * numeric events: two codes animate the pet together with the visit button, food item ids go to
 * receiveGift, and one code starts a SceneStepTask on the thread pool.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.pet.ui.OverlayPetScene;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

import java.lang.ref.WeakReference;

public final class PetPlayScene extends OverlayPetScene {
    public WeakReference contextRef;
    public String tag;
    public ViewGroup rootView;
    public CustomedPetView petView5;
    public ImageView secondButton;
    public ImageView firstButton;
    public ImageView thirdButton;

    @Override
    public void onTick(int event) {
        // Codes are tested in order, so 1477 and 1478 are handled before the food-id check and
        // 1486 only after it; an event matching none of them is ignored.
        if (event == 1477) {
            animateAndRemove(petView5, thirdButton, true);
        } else if (event == 1478) {
            animateView(petView5, thirdButton, 10014);
        } else if (PetGameUtils.isFoodItemId(event)) {
            this.receiveGift(event, 10014, null);
        } else if (event == 1486) {
            PetGameUtils.cache.a((Context) this.contextRef.get());
            // The step task is queued on the shared pool, so it runs off the UI thread after
            // cache.a returns.
            ThreadPools.pools.execute(new SceneStepTask(this, 0));
        }

    }

    @Override
    public void stop() {
        super.stop();
        PetGameUtils.cache.g();
    }

    @Override
    public void onEnter(Intent intent) {
        super.onEnter(intent);

        try {
            // The animation starts only while the context is still alive, and any exception is
            // printed instead of being allowed to break entering the scene.
            if (this.contextRef != null && this.contextRef.get() != null) {
                this.petView5.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void attach(Context context, ViewGroup root) {
        super.attach(context, root);
        this.rootView = root;
        this.contextRef = new WeakReference(context);
        if (this.rootView == null) {
            AppUtils.logError(this.tag, "界面错误，根部局丢失");
        } else {
            this.rootView.removeAllViews();
            if (this.contextRef != null && this.contextRef.get() != null) {
                View layout = LayoutInflater.from((Context) this.contextRef.get()).inflate(R.layout.scene_playground_layout, null, false);
                this.rootView.addView(layout);
            } else {
                AppUtils.logError(this.tag, "界面错误，Context被回收了");
            }
        }

        this.petView5 = (CustomedPetView) this.rootView.findViewById(R.id.key_pet_view);
        this.petView5.refreshPetView();
        this.petView5.setLoopCount(3);
        this.secondButton = (ImageView) this.rootView.findViewById(R.id.btn_play_anim);
        this.firstButton = (ImageView) this.rootView.findViewById(R.id.btn_back);
        // This button is the view with id visit_view, the one that events 1477 and 1478 animate
        // alongside the pet.
        this.thirdButton = (ImageView) this.rootView.findViewById(R.id.visit_view);
        // The index tells the shared SceneClickListener2 class which of the three buttons was
        // tapped.
        this.firstButton.setOnClickListener(new SceneClickListener2(this, 0));
        this.secondButton.setOnClickListener(new SceneClickListener2(this, 1));
        this.thirdButton.setOnClickListener(new SceneClickListener2(this, 2));
    }

    public PetPlayScene(SceneHandler host) {
        super(host);
    }
}
