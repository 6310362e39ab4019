/*
 * Reacts to a CustomTrainView animation ending by asking the scene's host to open the current
 * scene id with tips, but only for ids 1800, 1801 and 1802.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomTrainView;

import pet.dispatch.SceneHandler;

public final class TrainAnimationEndListener implements CustomTrainView.IAnimationEndListener {
	public final TrainScene holder;
	
	public TrainAnimationEndListener(TrainScene h) {
        this.holder = h;
	}
	
	@Override
	public void onAnimationEnd() {
        final int currentId = holder.sceneId;
        final SceneHandler h = holder.host;
        // Without a host there is nothing to open, and any other scene id passes without any
        // action.
        if (h == null) {
            return;
        }
        if (1800 == currentId || 1801 == currentId || 1802 == currentId) {
            h.openSceneWithTips(currentId, true);
        }
    }
}
