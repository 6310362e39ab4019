package com.obrenix.phonegt.scene;

import android.view.View;

/**
 * Base of the fishing-rod states of FishingScene and RiverScene: each state sets the rod image and
 * schedules the next step itself (PetInfoTask, PetIdleAnimator, PetInfoCallback, PetAnimationTask).
 */
public abstract class FishState {
    /**
     * Shows this state on the rod and posts the next one.
     */
    public abstract void step();

    /**
     * Runs the state only while the rod view is attached to a window, so a delayed transition that
     * fires after the scene was torn down changes nothing on screen.
     */
    public static void start(FishState state, View rod) {
        // A null state or rod does nothing; isAttachedToWindow is false both before attach and
        // after removal.
        if (state != null && rod != null && rod.isAttachedToWindow()) {
            state.step();
        }
    }
}
