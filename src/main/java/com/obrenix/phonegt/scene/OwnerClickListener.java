package com.obrenix.phonegt.scene;

import android.view.View;

import attr.AttrUtil;

/**
 * Click handler for the fishing scene; mode 0 navigates back and every other value shows the
 * training tip.
 */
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
            this.owner.host.goBack();
            break;
        case 1:
            owner = this.owner;
            // A new tip replaces only an empty one or a TrainAction, so repeated taps do not stack
            // a TrainStep over a running TrainStep.
            if (owner.tipView == null || owner.tipView instanceof TrainAction) {
                owner.tipView = new TrainStep(owner, 2);
                AttrUtil.startTask(owner.tipView, owner.fishingButton);
            }
            break;
        // Same behaviour as case 1, so any mode other than 0 acts like 1.
        default:
            owner = this.owner;
            if (owner.tipView == null || owner.tipView instanceof TrainAction) {
                owner.tipView = new TrainStep(owner, 2);
                AttrUtil.startTask(owner.tipView, owner.fishingButton);
            }
            break;
        }
    }
}
