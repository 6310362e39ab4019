/*
 * Shows one of three hint toasts on the StairPlaceScene held in the owner's target field, chosen
 * by the index given when it was built.
 */
package com.obrenix.phonegt.scene;

public final class HintRunnable implements Runnable {

    public final int hintIndex;
    public final ClickableToggleAnimatorListener owner;

    public HintRunnable(ClickableToggleAnimatorListener clickableToggleAnimatorListener, int index) {
        hintIndex = index;
        owner = clickableToggleAnimatorListener;
    }

    @Override
    public final void run() {
        // Indexes 0 and 1 pick the first two hints, and any other index, including a negative one,
        // shows the third.
        switch (hintIndex) {
            case 0:
                // The owner's target must be a StairPlaceScene, otherwise this cast throws
                // ClassCastException.
                StairPlaceScene scene1 = (StairPlaceScene) owner.target;
                scene1.showToast(scene1.container, 0, "这曾经是小镇的许愿池");
                break;
            case 1:
                StairPlaceScene scene2 = (StairPlaceScene) owner.target;
                scene2.showToast(scene2.container, 0, "现在看起来真的很破旧");
                break;
            default:
                StairPlaceScene scene3 = (StairPlaceScene) owner.target;
                scene3.showToast(scene3.container, 0, "如果能修复它，说不定有好事发生");
                break;
        }
    }
}
