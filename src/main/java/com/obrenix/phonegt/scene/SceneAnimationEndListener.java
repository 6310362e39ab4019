/*
 * Forwards the end of a CarShopScene7 pet view animation to the scene's handler as adopt action 0;
 * when the scene has no handler, the end is ignored.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

import pet.dispatch.SceneHandler;

public final class SceneAnimationEndListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene7 owner;

    public SceneAnimationEndListener(CarShopScene7 owner) {
        this.owner = owner;
    }

    @Override // com.obrenix.phonegt.custom.CustomedPetView.IAnimationEndListener
    public final void onAnimationEnd() {
        SceneHandler handler = this.owner.host;
        if (handler != null) {
            handler.onAdoptAction(0);
        }
    }
}
