package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.FishView;
import com.obrenix.phonegt.util.PetGameUtils;

import attr.AttrUtil;
import app.runtime.AppUtils;

/**
 * Outcome of a fishing attempt: a catch shows the next training step, an escape shows the retry
 * action.
 */
public final class FishCallbackListener implements FishView.ICallBack {

    public final FishClickListener owner;

    public FishCallbackListener(final FishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void catFish() {
        FishingScene owner = this.owner.owner;
        owner.fishView.hideView();
        AppUtils.vibrate2();
        // Step 1 after a catch; the click handler uses step 2.
        owner.tipView = new TrainStep(owner, 1);
        AttrUtil.startTask(owner.tipView, owner.fishingButton);
    }

    @Override
    public final void fishRun() {
        FishingScene owner = this.owner.owner;
        owner.fishView.hideView();
        // Setting a TrainAction lets the next button tap replace it with a TrainStep.
        owner.tipView = new TrainAction(owner);
        AttrUtil.startTask(owner.tipView, owner.fishingButton);
        owner.showMessage(owner.container, "鱼跑了~");
        // Releases the shared cache when the fish escapes.
        PetGameUtils.cache.release();
    }
}
