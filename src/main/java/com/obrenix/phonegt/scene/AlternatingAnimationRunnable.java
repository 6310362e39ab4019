package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

/**
 * Alternately animates the partner image or the pet and shows a kaomoji bubble over the one that
 * moves.
 */
public final class AlternatingAnimationRunnable implements Runnable {
    public final int index;
    public final TimedActionTask owner;

    public AlternatingAnimationRunnable(TimedActionTask timedActionTask, int i9) {
        this.index = i9;
        this.owner = timedActionTask;
    }

    @Override
    public final void run() {
        // Even indices and the default drive the marry image with bubble 1; indices 1 and 3 drive
        // the pet with bubble 0.
        switch (this.index) {
            case 0:
                TimedActionTask timedActionTask = this.owner;
                timedActionTask.owner.marryImage.startAnimation();
                timedActionTask.owner.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 1:
                TimedActionTask timedActionTask2 = this.owner;
                timedActionTask2.owner.petView.startAnimation();
                timedActionTask2.owner.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            case 2:
                TimedActionTask timedActionTask3 = this.owner;
                timedActionTask3.owner.marryImage.startAnimation();
                timedActionTask3.owner.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 3:
                TimedActionTask timedActionTask4 = this.owner;
                timedActionTask4.owner.petView.startAnimation();
                timedActionTask4.owner.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            default:
                TimedActionTask timedActionTask5 = this.owner;
                timedActionTask5.owner.marryImage.startAnimation();
                timedActionTask5.owner.showBubble(1, PetGameUtils.randomKaomoji());
                return;
        }
    }
}
