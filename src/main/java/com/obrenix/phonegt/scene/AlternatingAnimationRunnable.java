/*
 * Runnable that starts one of two character animations in the owner task's scene and shows a
 * random kaomoji bubble, choosing the character by a fixed index. Index 1 and index 3 use petView
 * with a bubble first argument of 0. Every other index, including any outside 0 to 3, uses
 * marryImage with 1. Running indices 0, 1, 2, 3 in turn therefore alternates the two characters.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class AlternatingAnimationRunnable implements Runnable {
    /**
     * Set at construction and never changed; it alone decides which branch run takes.
     */
    public final int index;
    public final TimedActionTask owner;

    public AlternatingAnimationRunnable(TimedActionTask timedActionTask, int index) {
        this.index = index;
        this.owner = timedActionTask;
    }

    @Override
    public final void run() {
        // Each branch reads owner.byThis at run time and starts the animation before showing the
        // bubble. For example, index 4 falls to default and acts exactly like index 0.
        switch (this.index) {
            case 0:
                TimedActionTask timedActionTask = this.owner;
                timedActionTask.byThis.marryImage.startAnimation();
                timedActionTask.byThis.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 1:
                TimedActionTask timedActionTask2 = this.owner;
                timedActionTask2.byThis.petView.startAnimation();
                timedActionTask2.byThis.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            case 2:
                TimedActionTask timedActionTask3 = this.owner;
                timedActionTask3.byThis.marryImage.startAnimation();
                timedActionTask3.byThis.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            case 3:
                TimedActionTask timedActionTask4 = this.owner;
                timedActionTask4.byThis.petView.startAnimation();
                timedActionTask4.byThis.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            default:
                TimedActionTask timedActionTask5 = this.owner;
                timedActionTask5.byThis.marryImage.startAnimation();
                timedActionTask5.byThis.showBubble(1, PetGameUtils.randomKaomoji());
                return;
        }
    }
}
