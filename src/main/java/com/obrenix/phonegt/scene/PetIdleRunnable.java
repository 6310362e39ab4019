/*
 * An idle animation step for the scene held by a FavorTask. Actions 1 and 3 animate petView and
 * show a bubble of type 0. Every other value, including 0 and 2, animates followView and shows a
 * bubble of type 1. In each case the bubble text comes from PetGameUtils.randomKaomoji.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class PetIdleRunnable implements Runnable {
    public final int action;
    public final FavorTask owner;

    public PetIdleRunnable(FavorTask sceneFavorAnalysis, int i) {
        this.action = i;
        this.owner = sceneFavorAnalysis;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.owner.followView.startAnimation();
                owner.owner.showColoredBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 1:
                owner.owner.petView.startAnimation();
                owner.owner.showColoredBubble(0, PetGameUtils.randomKaomoji());
                return;
            case 2:
                owner.owner.followView.startAnimation();
                owner.owner.showColoredBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 3:
                owner.owner.petView.startAnimation();
                owner.owner.showColoredBubble(0, PetGameUtils.randomKaomoji());
                return;
            default:
                owner.owner.followView.startAnimation();
                owner.owner.showColoredBubble(1, PetGameUtils.randomKaomoji());
                return;
        }
    }
}
