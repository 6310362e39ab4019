/*
 * Handles taps on the fishing scene's controls, with the mode chosen at construction. Mode 0 asks
 * the host to open the sweep scene. Every other mode starts a mode-2 PetIdleAnimator tip on the
 * fishing button, but only when attrUtil is empty or holds a PetInfoTask.
 */
package com.obrenix.phonegt.scene;

import android.view.View;


public final class OwnerClickListener implements View.OnClickListener {

    public final int mode;

    public final FishingScene owner;

    public OwnerClickListener(final FishingScene owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FishingScene owner = null;
        switch (this.mode) {
        case 0:
            this.owner.host.openSweepScene(null);
            break;
        case 1:
            owner = this.owner;
            // A new tip replaces only an empty one or a PetInfoTask, so repeated taps do not stack
            // a PetIdleAnimator over a running PetIdleAnimator.
            if (owner.attrUtil == null || owner.attrUtil instanceof PetInfoTask) {
                owner.attrUtil = new PetIdleAnimator(owner, 2);
                FishState.start(owner.attrUtil, owner.fishingButton);
            }
            break;
        default:
            owner = this.owner;
            // Same guarded start as mode 1, so any mode besides 0 and 1 acts like 1.
            if (owner.attrUtil == null || owner.attrUtil instanceof PetInfoTask) {
                owner.attrUtil = new PetIdleAnimator(owner, 2);
                FishState.start(owner.attrUtil, owner.fishingButton);
            }
            break;
        }
    }
}
