/*
 * Alternates which view animates in the scene reached through a SceneTimerTask. Kinds 0 and 2, and
 * any value other than 1 or 3, animate the food view and show a random kaomoji in bubble 1. Kinds
 * 1 and 3 animate the pet and use bubble 0.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class PetSwitchRunnable implements Runnable {

    public final SceneTimerTask task;
    public final int kind;


    public PetSwitchRunnable(SceneTimerTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // Each case pairs the animated view with its bubble index, so the speech matches the
        // moving view. For example, kind 3 animates petView with bubble 0.
        switch (this.kind) {
            case 0:
                task.scene.foodView.startAnimation();
                task.scene.showSayBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 1:
                task.scene.petView.startAnimation();
                task.scene.showSayBubble(0, PetGameUtils.randomKaomoji());
                return;
            case 2:
                task.scene.foodView.startAnimation();
                task.scene.showSayBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 3:
                task.scene.petView.startAnimation();
                task.scene.showSayBubble(0, PetGameUtils.randomKaomoji());
                return;
            default:
                task.scene.foodView.startAnimation();
                task.scene.showSayBubble(1, PetGameUtils.randomKaomoji());
                return;
        }
    }

}
