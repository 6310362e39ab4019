/*
 * Switches a RiverScene into fishing when clicked. The bag button's animation is cleared and the
 * button is hidden, the task queued on the rod button is cancelled, and a FishView is inflated and
 * stored as the scene's fishingView. If the scene has a PetInfoActivity, its sleep and clean
 * buttons are shown again with their listeners. The new view gets a ClickHandler, is passed to the
 * shared cache, and receives a FishCallback that wraps this listener.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.game.ClickHandler;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

public final class FishShowClickListener implements View.OnClickListener {
    public final RiverScene holder;

    @Override
    public void onClick(View view) {
        RiverScene scene = this.holder;
        scene.bagButton.clearAnimation();
        // The bag is made INVISIBLE, so it keeps its layout space.
        scene.bagButton.setVisibility(View.INVISIBLE);
        // removeCallbacks drops pendingTask only if it was posted through rodButton; if nothing is
        // queued, the call does nothing.
        scene.rodButton.removeCallbacks(scene.pendingTask);
        FishView fishView = (FishView) LayoutInflater.from((Context) scene.contextRef.get()).inflate(R.layout.fish_game_fish_view, null);
        scene.fishingView = fishView;
        PetInfoActivity activity = scene.petInfoActivity;
        if (activity != null) {
            activity.sleepView.setVisibility(View.VISIBLE);
            activity.cleanView.setVisibility(View.VISIBLE);
            activity.sleepView.setOnClickListener(activity.sleepClickListener);
            activity.cleanView.setOnClickListener(activity.cleanClickListener);
        }
        scene.fishingView.setOnClickListener(new ClickHandler(27));
        androidx.fragment.app.i_2 cache = PetGameUtils.cache;
        Context context = (Context) scene.contextRef.get();
        cache.b(scene.fishingView);
        scene.fishingView.setICallBack(new FishCallback(this));
    }

    public FishShowClickListener(RiverScene holder) {
        this.holder = holder;
    }
}
