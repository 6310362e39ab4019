/*
 * Runs one step of a timed event on a StairPlaceScene reached through the owner's scene field,
 * with the step fixed by type. Type 0 shows a fixed message, and type 1 flashes a full-screen
 * white view. Any other type rolls a chance derived from the scene's counter and either slides a
 * clickable item across the screen or shows a fixed message and clears the scene's started flag.
 * Each animated view is handed, along with its animator, to an end listener. owner.scene has to be
 * a StairPlaceScene, or the casts throw ClassCastException.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.DualViewRemoveListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callbacks.NoOpClickListener;
import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

public final class RandomEventRunnable implements Runnable {
    public final int type;
    public final PlantScene owner;

    public RandomEventRunnable(PlantScene owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                ((StairPlaceScene)this.owner.scene).showMessage(((StairPlaceScene)this.owner.scene).container, "\u8bb8\u613f\u4e2d...");
                break;
            case 1:
                StairPlaceScene flashScene = ((StairPlaceScene)this.owner.scene);
                ImageView flashView = new ImageView((Context)flashScene.contextRef.get());
                RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(-1, -1);
                flashScene.container.addView(flashView, flashParams);
                // Colour -1 is 0xFFFFFFFF, opaque white; the no-op click listener makes the
                // overlay clickable, so it takes taps while it is shown.
                flashView.setBackgroundColor(-1);
                flashView.setOnClickListener(new NoOpClickListener());
                // Alpha fades from 1 to 0 over 200 ms, repeated 3 times for four fades and 800 ms
                // in all; the default RESTART mode jumps back to opaque between fades.
                ObjectAnimator flashAnimator = ObjectAnimator.ofFloat(flashView, "alpha", new float[]{1.0F, 0.0F});
                flashAnimator.setDuration(200L);
                flashAnimator.setRepeatCount(3);
                flashAnimator.start();
                // The listener is added after start() and is given the scene, the animator and the
                // flash view.
                flashAnimator.addListener(new AnimatorRemoveViewListener(flashScene, flashAnimator, flashView));
                break;
            default:
                StairPlaceScene eventScene = ((StairPlaceScene)this.owner.scene);
                int count = eventScene.counter;
                // The chance comes from delayForLevel(counter) and is compared against
                // randomInt(100): with a value of 30, a roll of 29 succeeds and 30 fails.
                int chance = StairPlaceScene.delayForLevel(count);
                // A failed roll shows a fixed message and resets the scene's started flag; in this
                // runnable only that path clears the flag.
                if(FragmentUtils.randomInt(100) < chance) {
                    ImageView itemView = new ImageView((Context)eventScene.contextRef.get());
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(-2, -2);
                    // The wrap_content values (-2) given to the constructor are overwritten with a
                    // fixed 50 by 50 dp size, placed 100 dp from the top.
                    itemParams.width = AppUtils.dpToPx(50.0F);
                    itemParams.height = AppUtils.dpToPx(50.0F);
                    itemParams.topMargin = AppUtils.dpToPx(100.0F);
                    itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    eventScene.container.addView(itemView, itemParams);
                    itemView.setImageResource(2131231886);
                    itemView.setOnClickListener(new NoOpClickListener());
                    // The translationX keyframes go from the screen width to 112 dp, hold at 112
                    // dp, then move to -50 dp. The item enters from the right, pauses and leaves
                    // past the left edge, and each of the three segments takes about a third of
                    // the 2 seconds.
                    float[] positions = new float[]{AppUtils.screenWidth, AppUtils.dpToPx(112.0F), AppUtils.dpToPx(112.0F), AppUtils.dpToPx(-50.0F)};
                    ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(itemView, "translationX", positions);
                    slideAnimator.setDuration(2000L);
                    slideAnimator.start();
                    // DualViewRemoveListener receives the item view twice, along with the
                    // container and kind 0.
                    slideAnimator.addListener(new DualViewRemoveListener(eventScene, slideAnimator, itemView, itemView, eventScene.container, 0));
                } else {
                    ((StairPlaceScene)this.owner.scene).showMessage(((StairPlaceScene)this.owner.scene).container, "\u4ec0\u4e48\u4e5f\u6ca1\u53d1\u751f~");
                    ((StairPlaceScene)this.owner.scene).started = false;
                }
        }

    }
}
