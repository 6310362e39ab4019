/*
 * Removes a container view from a CarShopScene10's root view when an animation ends, acting as an
 * Animation.AnimationListener whose behaviour is picked by an integer mode. Mode 0 skips the
 * removal once the scene is stopped, while every other mode removes the view without a check. The
 * start and repeat callbacks return without doing anything in every mode.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class AnimationEndRemover implements Animation.AnimationListener {
    public final int mode;
    public final CarShopScene10 scene;
	public final ViewGroup container;

    private void onFadeIn(Animation animation) {}

    private void onFadeOut(Animation animation) {}

    private void onScaleIn(Animation animation) {}

    private void onScaleOut(Animation animation) {}

    private void onSlideIn(Animation animation) {}

    private void onSlideOut(Animation animation) {}

    public AnimationEndRemover(CarShopScene10 scene10, ViewGroup container, int mode) {
		this.mode = mode;
		this.scene = scene10;
		this.container = container;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Mode 0 reads scene.stopped first; mode 1 and any other value, for example 5, fall
        // through to an unconditional removeView.
        switch (mode)
        {
            default:
            	scene.rootView.removeView(container);
            	return;
            case 0:
            		if(!scene.stopped)
            			scene.rootView.removeView(container);
            	return;
            case 1:
            	scene.rootView.removeView(container);
                return;
            }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
        switch (mode)
        {
            case 0: // fall through
            case 1: // fall through
            default:
            	return;
            }
	}

	@Override
	public void onAnimationStart(Animation animation) {
        switch (mode)
        {
            case 0: // fall through
            case 1: // fall through
            default:
            	return;
            }
	}

}
