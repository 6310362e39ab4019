/*
 * Opens the station inside scene's list fragment when the cut image's animation ends. It reaches
 * the scene through the SetupStageTask that registered it.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class StageAnimationEndListener
        implements CustomImageView.IAnimationEndListener {
    public final SetupStageTask scene;

    public StageAnimationEndListener(SetupStageTask scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        StationInsideScene.openListFragment(this.scene.stageScene.host);
    }
}
