/*
 * Ends a tree's running animation and scatters collectible item views beneath it, for one of three
 * scenes chosen by type: 0 for ForestScene, 1 for ForestTreeScene, and any other value for
 * SceneEgypt. Each branch does the same work, provided the scene is not stopped. It cancels the
 * animator set, removes the overlay and shadow images, hides the tree container, adds a random
 * item count to the scene's pending total, and spawns that many 40 dp image views. Each view falls
 * and then drifts sideways, and its click listener carries a code that depends on the scene.
 */
package com.obrenix.phonegt.scene;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.bean.ForestTree;

import app.runtime.AppUtils;
import app.friend.ui.DispatchClickListener;
import app.pet.ui.PetSceneBase;

import java.util.Random;

public final class DropItemsTask
        implements Runnable {
    /**
     * Picks the scene class. The target must be an instance of the matching class, or the cast in
     * run throws ClassCastException.
     */
    public final int type;
    public final PetSceneBase target;
    /**
     * The animation running on the tree container, cancelled before the items appear.
     */
    public final AnimatorSet animatorSet;
    public final ViewGroup container;
    public final ImageView overlayImage;
    public final ImageView shadowImage;
    public final ForestTree tree;
    /**
     * A stage of 2 makes the items fall 100 dp; any other stage makes them fall 80 dp.
     */
    public final int stage;
    /**
     * Added, in pixels, to the 50 dp base top margin of each spawned item.
     */
    public final int offsetY;

    public DropItemsTask(PetSceneBase target, AnimatorSet animatorSet, ViewGroup container, ImageView overlayImage,
            ImageView shadowImage, ForestTree tree, int stage, int offsetY, int type) {
        this.type = type;
        this.target = target;
        this.animatorSet = animatorSet;
        this.container = container;
        this.overlayImage = overlayImage;
        this.shadowImage = shadowImage;
        this.tree = tree;
        this.stage = stage;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                SceneEgypt scene = (SceneEgypt) this.target;
                // Stops a task that runs after the scene has stopped from changing its views or
                // its count.
                if (!scene.stopped) {
                    this.animatorSet.cancel();
                    this.container.removeView(this.overlayImage);
                    this.container.removeView(this.shadowImage);
                    this.container.setVisibility(View.INVISIBLE);
                    int num = this.tree.getNum();
                    // Bigger trees drop more items
                    int base = num < 70 ? 1 : (num > 70 && num < 100 ? 2 : 3);
                    // nextInt(2) adds 0 or 1, so the count is base or base + 1. For example, a num
                    // of 50 gives 1 or 2 items, 85 gives 2 or 3, and 150 gives 3 or 4.
                    int count = new Random().nextInt(2) + base;
                    // The full count is added before any view is created, so it equals the number
                    // of items the loop spawns.
                    scene.counter += count;
                    for (int index = 0; index < count; index++) {
                        // The center is the container's x plus half its width. The left margin
                        // subtracts 20 dp, half the 40 dp item width, so each item starts centered
                        // under the tree. For example, where 20 dp is 40 px, a container at x 300
                        // with width 200 has its center at 400, giving a left margin of 360.
                        float centerX = this.container.getX() + this.container.getWidth() / 2.0f;
                        float top = AppUtils.dpToPx(50.0f) + this.offsetY;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                        params.topMargin = (int) top;
                        params.leftMargin = (int) centerX - AppUtils.dpToPx(20.0f);
                        ImageView item = new ImageView((Context) scene.contextRef.get());
                        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        item.setImageResource(2131232739);
                        scene.layout.addView(item, params);
                        // The drop and the drift play one after the other, 400 ms each, so an item
                        // lands before it slides. The drift is (random − 0.5) × 40 dp, which lies
                        // between −20 dp and +20 dp.
                        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(item, "translationY", new float[]{AppUtils.dpToPx(this.stage == 2 ? 100.0f : 80.0f)});
                        dropAnimator.setRepeatCount(0);
                        dropAnimator.setDuration(400L);
                        ObjectAnimator driftAnimator = ObjectAnimator.ofFloat(item, "translationX", new float[]{(float) ((Math.random() - 0.5) * AppUtils.dpToPx(40.0f))});
                        driftAnimator.setRepeatCount(0);
                        driftAnimator.setDuration(400L);
                        AnimatorSet set = new AnimatorSet();
                        set.playSequentially(dropAnimator, driftAnimator);
                        set.start();
                        // DispatchClickListener receives code 15 with the scene and the item. The
                        // other branches use 14 and 13.
                        item.setOnClickListener(new DispatchClickListener(15, scene, item));
                    }
                }
                return;
            }
            case 1: {
                // Same steps as the default branch, except that the count goes into savedStep and
                // the items go into hiddenLayer.
                ForestTreeScene scene = (ForestTreeScene) this.target;
                if (!scene.stopped) {
                    this.animatorSet.cancel();
                    this.container.removeView(this.overlayImage);
                    this.container.removeView(this.shadowImage);
                    this.container.setVisibility(View.INVISIBLE);
                    int num = this.tree.getNum();
                    int base = num < 70 ? 1 : (num > 70 && num < 100 ? 2 : 3);
                    int count = new Random().nextInt(2) + base;
                    scene.savedStep += count;
                    for (int index = 0; index < count; index++) {
                        float centerX = this.container.getX() + this.container.getWidth() / 2.0f;
                        float top = AppUtils.dpToPx(50.0f) + this.offsetY;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                        params.topMargin = (int) top;
                        params.leftMargin = (int) centerX - AppUtils.dpToPx(20.0f);
                        ImageView item = new ImageView(scene.contextRef.get());
                        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        item.setImageResource(2131232739);
                        scene.hiddenLayer.addView(item, params);
                        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(item, "translationY", new float[]{AppUtils.dpToPx(this.stage == 2 ? 100.0f : 80.0f)});
                        dropAnimator.setRepeatCount(0);
                        dropAnimator.setDuration(400L);
                        ObjectAnimator driftAnimator = ObjectAnimator.ofFloat(item, "translationX", new float[]{(float) ((Math.random() - 0.5) * AppUtils.dpToPx(40.0f))});
                        driftAnimator.setRepeatCount(0);
                        driftAnimator.setDuration(400L);
                        AnimatorSet set = new AnimatorSet();
                        set.playSequentially(dropAnimator, driftAnimator);
                        set.start();
                        item.setOnClickListener(new DispatchClickListener(14, scene, item));
                    }
                }
                return;
            }
            case 0: {
                // ForestScene branch: the count goes into counter and the items go into
                // forestLayer. ActionButtonClickListener clears that layer when it cashes the
                // count in.
                ForestScene scene = (ForestScene) this.target;
                if (!scene.stopped) {
                    this.animatorSet.cancel();
                    this.container.removeView(this.overlayImage);
                    this.container.removeView(this.shadowImage);
                    this.container.setVisibility(View.INVISIBLE);
                    int num = this.tree.getNum();
                    int base = num < 70 ? 1 : (num > 70 && num < 100 ? 2 : 3);
                    int count = new Random().nextInt(2) + base;
                    scene.counter += count;
                    for (int index = 0; index < count; index++) {
                        float centerX = this.container.getX() + this.container.getWidth() / 2.0f;
                        float top = AppUtils.dpToPx(50.0f) + this.offsetY;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f));
                        params.topMargin = (int) top;
                        params.leftMargin = (int) centerX - AppUtils.dpToPx(20.0f);
                        ImageView item = new ImageView(scene.context.get());
                        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        item.setImageResource(2131232739);
                        scene.forestLayer.addView(item, params);
                        // The same 100 dp or 80 dp fall distance, held in a local variable.
                        float dropDistance = this.stage == 2 ? AppUtils.dpToPx(100.0f) : AppUtils.dpToPx(80.0f);
                        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(item, "translationY", new float[]{dropDistance});
                        dropAnimator.setRepeatCount(0);
                        dropAnimator.setDuration(400L);
                        double offset = Math.random() - 0.5;
                        ObjectAnimator driftAnimator = ObjectAnimator.ofFloat(item, "translationX", new float[]{(float) (AppUtils.dpToPx(40.0f) * offset)});
                        driftAnimator.setRepeatCount(0);
                        driftAnimator.setDuration(400L);
                        AnimatorSet set = new AnimatorSet();
                        set.playSequentially(dropAnimator, driftAnimator);
                        set.start();
                        item.setOnClickListener(new DispatchClickListener(13, scene, item));
                    }
                }
                return;
            }
        }
    }
}
