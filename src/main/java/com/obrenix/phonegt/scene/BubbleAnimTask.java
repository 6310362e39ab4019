/*
 * Runs one numbered step of a back-and-forth exchange in the scene held by the owning ActionTask.
 * Stages 1 and 3 animate the pet and show a kind-0 bubble with a random kaomoji. Stages 0, 2 and
 * any other value animate the friend image and show a kind-1 bubble. No stage changes any
 * clickable state.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class BubbleAnimTask implements Runnable {
    public final ActionTask owner;
    public final int stage;
    
    public BubbleAnimTask(ActionTask owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // The bubble kind passed to showBubble follows the view that animated: 1 for the friend
        // image, 0 for the pet, so posting 0 to 4 makes them alternate.
        switch (this.stage) {
            case 0: {
                final ActionTask owner = this.owner;
                owner.scene.friendImage.startAnimation();
                owner.scene.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            }
            case 1: {
                final ActionTask owner = this.owner;
                owner.scene.petView.startAnimation();
                owner.scene.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            }
            case 2: {
                final ActionTask owner = this.owner;
                owner.scene.friendImage.startAnimation();
                owner.scene.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            }
            case 3: {
                final ActionTask owner = this.owner;
                owner.scene.petView.startAnimation();
                owner.scene.showBubble(0, PetGameUtils.randomKaomoji());
                return;
            }
            default: {
                final ActionTask owner = this.owner;
                owner.scene.friendImage.startAnimation();
                owner.scene.showBubble(1, PetGameUtils.randomKaomoji());
                return;
            }
        }
    }
}
