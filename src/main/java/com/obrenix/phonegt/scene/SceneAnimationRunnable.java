/*
 * Holds the UI-thread steps for a CarShopScene6, reached through host.target and chosen by
 * variant. Case 0 plays the hint animation once and, one second later, posts a DispatchRunnable
 * with code 17 on the pet view. Case 1 clears the hint and starts the pet animation. Case 2 slides
 * both views down 100 dp. Any other value opens the tool panel while syncing, and the sweep scene
 * otherwise. Case 0 needs the hint view, which only the non-zero scene variant finds.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;
import app.task.DispatchRunnable;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

public final class SceneAnimationRunnable implements Runnable {
    public final int variant;
    /**
     * host.target holds the CarShopScene6 on which these UI steps run.
     */
    public final androidx.viewpager2.adapter.GameTask host;

    @Override
    public void run() {
        switch (variant) {
            case 0: {
                CarShopScene6 scene = (CarShopScene6) host.target;
                scene.hintView.setImageResource(R.drawable.ani_icon);
                // The cast holds only while ani_icon is a frame animation; setOneShot(true) plays
                // its frames once and stops on the last one.
                AnimationDrawable drawable = (AnimationDrawable) scene.hintView.getDrawable();
                drawable.setOneShot(true);
                drawable.start();
                scene.petView.postDelayed(new DispatchRunnable(scene, drawable, 17, false), 1000L);
                break;
            }
            case 1: {
                ImageView hint = ((CarShopScene6) host.target).hintView;
                // hintView is null for variant-0 scenes; in that case only the pet animation
                // starts.
                if (hint != null) {
                    hint.setImageResource(0);
                }

                ((CarShopScene6) this.host.target).petView.startAnimation();
                break;
            }
            // Moves both pets down together
            case 2: {
                // With one value given, each animator runs from the view's current translationY to
                // 100 dp, so running this step twice does not move the views any further.
                ObjectAnimator petAnimator = ObjectAnimator.ofFloat(((CarShopScene6) host.target).petView, "translationY", new float[]{AppUtils.dpToPx(100.0F)});
                petAnimator.setDuration(1400L);
                ObjectAnimator visitAnimator = ObjectAnimator.ofFloat(((CarShopScene6) host.target).visitView, "translationY", new float[]{AppUtils.dpToPx(100.0F)});
                AnimatorSet set = FragmentUtils.withDuration(visitAnimator, 1400L);
                set.playTogether(petAnimator, visitAnimator);
                set.start();
                break;
            }
            default: {
                if (ConnectDataHelper.isSyncing()) {
                    ((CarShopScene6) host.target).host.openToolPanel(0);
                } else {
                    ((CarShopScene6) host.target).host.openSweepScene(null);
                }
                break;
            }
        }

    }

    public SceneAnimationRunnable(androidx.viewpager2.adapter.GameTask host, int variant) {
        this.variant = variant;
        this.host = host;
    }
}
