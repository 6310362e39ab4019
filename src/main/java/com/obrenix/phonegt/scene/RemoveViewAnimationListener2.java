/*
 * Animation listener that, when its animation ends, removes a given view group from its
 * StationInsideScene's container unless that scene has been stopped.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewAnimationListener2 implements Animation.AnimationListener {
    public final StationInsideScene host;
    /**
     * The view group to remove, which is separate from the scene's own container that acts as its
     * parent.
     */
    public final ViewGroup container;
    private final void ignoreStart(Animation animation) {}
    /**
     * Selects the switch branch; every kind, including unknown values, removes the view in the
     * same way.
     */
    public final int kind;
    private final void ignoreEnd(Animation animation) {}
    private final void ignoreCancel(Animation animation) {}
    private final void ignoreRepeat(Animation animation) {}
    private final void ignorePause(Animation animation) {}
    private final void ignoreResume(Animation animation) {}

    public RemoveViewAnimationListener2(StationInsideScene target, ViewGroup container, int type) {
        this.kind = type;
        this.host = target;
        this.container = container;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                StationInsideScene stationScene = host;
                // The stopped check keeps an animation that finishes late from changing the
                // scene's views after stop. Removing a view that is no longer a child leaves the
                // parent unchanged.
                if (!stationScene.stopped) {
                    stationScene.container.removeView(container);
                }
                break;
            case 1:
                stationScene = host;
                if (!stationScene.stopped) {
                    stationScene.container.removeView(container);
                }
                break;
            default:
                stationScene = host;
                if (!stationScene.stopped) {
                    stationScene.container.removeView(container);
                }
                break;
        }
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (kind) {
            default:
        }
    }
    @Override
    public final void onAnimationStart(Animation animation) {
        switch (kind) {
            default:
        }
    }
}
