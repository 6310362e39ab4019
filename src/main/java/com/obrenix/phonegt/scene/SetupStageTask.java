/*
 * Readies the station inside scene for taps. It sets cutImage's step to 10 by 10, makes both the
 * pet and cutImage clickable, and registers a listener that opens the list fragment when
 * cutImage's animation ends.
 */
package com.obrenix.phonegt.scene;

public final class SetupStageTask
        implements Runnable {
    public final ActionRunnable stageScene;

    public SetupStageTask(ActionRunnable stageScene) {
        this.stageScene = stageScene;
    }

    @Override
    public final void run() {
        StationInsideScene stationInsideScene = this.stageScene.host;
        stationInsideScene.cutImage.setStep(10.0f, 10.0f);
        stationInsideScene.petView.setClickable(true);
        stationInsideScene.cutImage.setClickable(true);
        stationInsideScene.cutImage.setIAnimationEndListener(new StageAnimationEndListener(this));
    }
}
