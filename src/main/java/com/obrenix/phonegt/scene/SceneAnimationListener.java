/*
 * Reacts to view animations in several scenes, with kind choosing both the scene type the Object
 * target is cast to and the reaction, so a target of another type fails with ClassCastException.
 * Kind 0 serves EatFoodScene2 at both start and end, kinds 1 and 2 reach the owner of an
 * ActionClickListener3, and other kinds act on a HospitalScene. Every end branch does nothing once
 * its scene has stopped.
 */
package com.obrenix.phonegt.scene;

import android.view.View;
import android.view.animation.Animation;

import app.pet.ui.PetSceneBase;
import com.obrenix.phonegt.db.PetIconProvider;

public final class SceneAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public SceneAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(final Animation animation) {
        switch (kind) {
            case 0: {
                EatFoodScene2 scene = (EatFoodScene2) target;
                if (!scene.stopped) {
                    scene.healImage.setVisibility(View.GONE);
                    scene.fadeAnimation.cancel();
                    scene.petView.refreshPetView();
                    // The next step, SceneActionTask 4, comes 500 ms after the heal image is
                    // removed and the pet view refreshed.
                    scene.rootLayout.postDelayed(new SceneActionTask(4, this), 500L);
                }
                return;
            }
            case 1: {
                PetSceneBase scene = ((ActionClickListener3) target).owner;
                if (!scene.stopped) {
                    scene.host.openSweepScene(null);
                }
                return;
            }
            case 2: {
                CarShopScene13 scene = ((ActionClickListener3) target).owner;
                if (!scene.stopped) {
                    // INVISIBLE hides the banner but keeps its layout space, so the buttons do not
                    // shift as they are re-enabled.
                    scene.bannerView.setVisibility(View.INVISIBLE);
                    scene.prevButton.setEnabled(true);
                    scene.nextButton.setEnabled(true);
                }
                return;
            }
            default:
                HospitalScene scene = (HospitalScene) target;
                if (scene.stopped || scene.host == null) {
                    return;
                }
                scene.host.showPetSheet();
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(final Animation animation) {
        switch (kind) {
            case 0:
                // The eat frame animation starts alongside this animation only when
                // PetIconProvider returns a non-zero resource id; 0 skips it.
                int args = PetIconProvider.getEatRes();
                if (args != 0) {
                    ((EatFoodScene2) target).petView.startEatFrameAnimation(args);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
