/*
 * When the image animation ends, follows action.holder.task (which must be a CropTask or the cast
 * throws) to its owner's station and passes that to CropScene.onAnimationFinished.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class CropAnimEndListener implements CustomImageView.IAnimationEndListener {
    public final CropAnimAction action;

    public CropAnimEndListener(CropAnimAction action) {
        this.action = action;
    }

    @Override
    public final void onAnimationEnd() {
        CropScene.onAnimationFinished(((CropTask) this.action.holder.task).owner.station);
    }
}
