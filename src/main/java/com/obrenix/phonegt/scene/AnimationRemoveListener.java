/*
 * Animation listener that, once an animation ends, removes the animated view from its scene and
 * moves that scene's flow forward. The mode picks the scene type. Mode 0 treats the owner as a
 * WorkScene and opens the sweep scene. Any other mode treats it as a CarShopScene11 and schedules
 * SceneTask 25. Start and repeat events do no visible work.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.pet.ui.PetSceneBase;

public final class AnimationRemoveListener implements Animation.AnimationListener {

    /**
     * Must be a WorkScene when mode is 0 and a CarShopScene11 for any other mode; otherwise the
     * cast in onAnimationEnd throws ClassCastException.
     */
    public final PetSceneBase owner;
    public final int mode;
    public final ViewGroup container;

    public AnimationRemoveListener(PetSceneBase owner, ViewGroup container, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 1:
                skipStart(animation);
                break;
            default:
                // do-nothing
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                WorkScene scene = (WorkScene) owner;
                // The stopped check keeps an animation that ends late from touching views after
                // the scene has been left.
                if (!scene.stopped) {
                    scene.container.removeView(container);
                    scene.host.openSweepScene(null);
                }
                break;
            default:
                CarShopScene11 scene1 = (CarShopScene11) owner;
                if (!scene1.stopped) {
                    scene1.rootView.removeView(container);
                    // Posting on the pet view runs SceneTask 25 on the UI thread, 3000 ms after
                    // the removal.
                    scene1.petView.postDelayed(new SceneTask(25, this), 3000);
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 1:
                skipRepeat(animation);
                break;
            default:
                // do-nothing
        }
    }

    private void skipStart(Animation animation) {
    }

    private void skipEnd(Animation animation) {
    }

    private void skipRepeat(Animation animation) {
    }

    private void skipStop(Animation animation) {
    }
}
