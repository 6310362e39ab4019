/*
 * Reacts to the two outcomes of a FishView cast for the scene behind a FishClickListener. Both
 * hide the fish view and replace the scene's attrUtil before starting it on the fishing button. A
 * catch vibrates and installs a PetIdleAnimator in mode 1, while an escape installs a PetInfoTask,
 * shows a "fish got away" message and releases the shared cache.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

public final class FishCallbackListener implements FishView.ICallBack {

    public final FishClickListener owner;

    public FishCallbackListener(final FishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void catFish() {
        FishingScene owner = this.owner.scene;
        owner.fishView.hideView();
        AppUtils.vibrate2();
        // Because this is a PetIdleAnimator, OwnerClickListener leaves it in place on later taps.
        owner.attrUtil = new PetIdleAnimator(owner, 1);
        FishState.start(owner.attrUtil, owner.fishingButton);
    }

    @Override
    public final void fishRun() {
        FishingScene owner = this.owner.scene;
        owner.fishView.hideView();
        // Setting a PetInfoTask lets the next button tap replace it with a PetIdleAnimator.
        owner.attrUtil = new PetInfoTask(owner);
        FishState.start(owner.attrUtil, owner.fishingButton);
        owner.showMessage(owner.container, "鱼跑了~");
        PetGameUtils.cache.release();
    }
}
