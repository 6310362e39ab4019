/*
 * Animation listener for RiverScene that removes a given temporary view group from the scene root
 * once its animation ends, unless the scene has been stopped. Both index branches do the same
 * removal, so the index only distinguishes instances. The start and repeat callbacks are empty.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ViewRemoveAnimationListener implements Animation.AnimationListener {
    /**
     * The view group that was animated and is then removed. removeView has no effect if it is no
     * longer a child of sceneRoot.
     */
    public final ViewGroup container;
    /**
     * Read only by the switch in onAnimationEnd.
     */
    public final int index;
    public final RiverScene owner;

    public ViewRemoveAnimationListener(RiverScene battleScene, ViewGroup viewGroup, int index) {
        this.index = index;
        this.owner = battleScene;
        this.container = viewGroup;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int index = this.index;
        RiverScene battleScene = this.owner;
        // Whatever the index, a live scene drops the container. On a stopped scene the view is
        // left in place.
        switch (index) {
            case 0:
                if (!battleScene.stopped) {
                    battleScene.sceneRoot.removeView(this.container);
                    break;
                }
                break;
            default:
                if (!battleScene.stopped) {
                    battleScene.sceneRoot.removeView(this.container);
                    break;
                }
                break;
        }
    }

    private void onAnimationLoop(Animation animation) {
    }

    private void onAnimationCancel(Animation animation) {
    }

    private void onAnimationBegin(Animation animation) {
    }

    private void onAnimationFinish(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
