/*
 * Handles taps on the forest scene's action buttons, with the branch chosen by the action code
 * given at construction. Codes 0 and 1 first cash in any dropped items the scene has counted. Only
 * when nothing is pending does code 1 walk the pet to the right and code 0 open a gift scene. Any
 * other code opens the host's popup.
 */
package com.obrenix.phonegt.scene;

import android.animation.ObjectAnimator;
import android.view.View;

import com.obrenix.phonegt.game.PetFragment;

import anim.AnimatorEndListener;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

public final class ActionButtonClickListener
        implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0, 1, or anything else for the default.
     */
    public final int action;
    public final ForestScene scene;

    public ActionButtonClickListener(ForestScene scene, int action) {
        this.action = action;
        this.scene = scene;
    }

    @Override
    public final void onClick(View view) {
        ForestScene scene = this.scene;
        switch (this.action) {
            default: {
                scene.host.openPopup();
                return;
            }
            case 1: {
                // A positive counter means dropped items are waiting. Their count is added to the
                // material total, the counter is reset, and the forest layer's item views are
                // removed, so the same items cannot be added a second time.
                if (scene.counter > 0) {
                    scene.startRotatingIcon();
                    ForestScene.addMaterialAmount(scene.counter);
                    scene.counter = 0;
                    scene.forestLayer.removeAllViews();
                } else {
                    // The arrow is disabled so the walk cannot be started again while it runs. A
                    // scaleX of -1 mirrors the pet so it faces the way it moves.
                    scene.rightArrow.setEnabled(false);
                    scene.petView.setStep(10.0f, 10.0f);
                    scene.petView.setLoopCount(6);
                    scene.petView.setScaleX(-1.0f);
                    // Moves the pet 150 dp to the right over 2000 ms. The end listener receives
                    // this listener and code 20.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(scene.petView, "translationX", new float[]{AppUtils.dpToPx(150.0f)});
                    animator.setDuration(2000L);
                    animator.start();
                    scene.petView.startAnimation();
                    animator.addListener(new AnimatorEndListener(20, this));
                }
                return;
            }
            case 0: {
                if (scene.counter > 0) {
                    scene.startRotatingIcon();
                    ForestScene.addMaterialAmount(scene.counter);
                    scene.counter = 0;
                    scene.forestLayer.removeAllViews();
                } else {
                    // The gift scene shares this scene's host and is attached into the fragment's
                    // scene container. The cast requires the host's own host to be a PetFragment.
                    scene.leftArrow.setEnabled(false);
                    SceneHandler host = scene.host;
                    ForestGiftScene giftScene = new ForestGiftScene(host);
                    giftScene.giftItemId = 0;
                    PetFragment fragment = (PetFragment) host.host;
                    giftScene.attach(fragment.getContext(), fragment.sceneContainer);
                    giftScene.onEnter(null);
                }
                return;
            }
        }
    }
}
