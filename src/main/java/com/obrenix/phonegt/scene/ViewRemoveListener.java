/*
 * Animation listener that removes the given view group from the PetWashScene's root when the
 * animation ends; start and repeat events are ignored.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

/// <p>VIEW移除监听者</p>
public final class ViewRemoveListener implements Animation.AnimationListener {
    public final int mode;
    /// <p>界面</p>
    public final PetWashScene scene;
    /// <p>要移除的视图</p>
    public final ViewGroup container;

    public ViewRemoveListener(PetWashScene scene, ViewGroup container, int mode) {
        this.mode = mode;
        this.scene = scene;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 移除界面
        switch (mode) {
            case 0 -> {
                // Removal waits for the end callback, so the view stays on screen for the full
                // animation; the scene's root must already have been set by attach.
                scene.root.removeView(container);
            }
            default -> {
                scene.root.removeView(container);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void onFinishStub(Animation stub) {}
    private void onLoopStub(Animation stub) {}
    private void onHiddenStub(Animation stub) {}
    private void onShownStub(Animation stub) {}
}
