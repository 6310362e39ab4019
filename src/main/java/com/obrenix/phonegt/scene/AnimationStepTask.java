/*
 * Runs one numbered step of a sequence on the StairPlaceScene2 reached through the owning
 * ShopEventTask, which is read as owner.owner. Stages 0, 2 and any value above 3 bounce the
 * marriage image with -10 and show a kind-1 toast holding a random kaomoji. Stages 1 and 3 start
 * the pet animation and show a kind-0 toast. Posting stages 0 to 4 in order makes the marriage
 * image and the pet take turns.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

public final class AnimationStepTask implements Runnable {
    public final ShopEventTask owner;
    public final int stage;
    
    public AnimationStepTask(ShopEventTask owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // The toast kind follows the view that moved: 1 after the marriage image bounces, 0 after
        // the pet animates.
        switch (this.stage) {
            case 0: {
                final ShopEventTask owner = this.owner;
                StairPlaceScene2.bounceMarriageImage(owner.owner, -10, false);
                final StairPlaceScene2 scene = owner.owner;
                scene.showToast(scene.container, 1, PetGameUtils.randomKaomoji());
                return;
            }
            case 1: {
                final ShopEventTask owner = this.owner;
                owner.owner.petView.startAnimation();
                final StairPlaceScene2 scene = owner.owner;
                scene.showToast(scene.container, 0, PetGameUtils.randomKaomoji());
                return;
            }
            case 2: {
                final ShopEventTask owner = this.owner;
                StairPlaceScene2.bounceMarriageImage(owner.owner, -10, false);
                final StairPlaceScene2 scene = owner.owner;
                scene.showToast(scene.container, 1, PetGameUtils.randomKaomoji());
                return;
            }
            case 3: {
                final ShopEventTask owner = this.owner;
                owner.owner.petView.startAnimation();
                final StairPlaceScene2 scene = owner.owner;
                scene.showToast(scene.container, 0, PetGameUtils.randomKaomoji());
                return;
            }
            default: {
                final ShopEventTask owner = this.owner;
                StairPlaceScene2.bounceMarriageImage(owner.owner, -10, false);
                final StairPlaceScene2 scene = owner.owner;
                scene.showToast(scene.container, 1, PetGameUtils.randomKaomoji());
                // Only the default stage makes the pet clickable again; stages 0 to 3 leave its
                // clickable state as it is, so clicks come back only once a stage of 4 or more
                // runs.
                owner.owner.petView.setClickable(true);
                return;
            }
        }
    }
}
