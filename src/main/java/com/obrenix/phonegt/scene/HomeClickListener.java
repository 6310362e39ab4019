/*
 * Handles two click actions for a FriendScene. Mode 0 marks the scene as leaving, shows a
 * going-home tip and schedules SceneActionTask 26 one second later. Any other mode makes the
 * player's pet hop and sends the animator's events to AnimatorEventDispatcher 3.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import ui.animation.AnimatorEventDispatcher;

public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final FriendScene owner;

    public HomeClickListener(FriendScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public final void onClick(View view) {
        FriendScene sceneControl = this.owner;
        switch (mode) {
            case 0:
                sceneControl.leaving = true;
                sceneControl.showTip("要回家了!");
                sceneControl.postDelayed(new SceneActionTask(26, this), 1000L);
                return;
            default: {
                // One repeat in REVERSE mode (2) moves the pet 16 px up over 200 ms and back down
                // over another 200 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(sceneControl.playerPetView, "translationY", new float[]{-16.0f});
                objectAnimator.setRepeatCount(1);
                objectAnimator.setRepeatMode(2);
                objectAnimator.setDuration(200L);
                objectAnimator.addListener(new AnimatorEventDispatcher(3, this));
                objectAnimator.start();
                return;
            }
        }
    }
}
