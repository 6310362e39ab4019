/*
 * When the custom image animation ends, opens the list fragment on the CarShopScene12 reached
 * through the holder's task. The task's runnable must be a PetAnimationRunnable2, or the cast
 * throws.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class PetMoveEndListener implements CustomImageView.IAnimationEndListener {
    public final TimedActionHolder owner;

    public PetMoveEndListener(TimedActionHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onAnimationEnd() {
        CarShopScene12.showListFragment(((PetAnimationRunnable2) this.owner.task.runnable).scene.byThis);
    }
}
