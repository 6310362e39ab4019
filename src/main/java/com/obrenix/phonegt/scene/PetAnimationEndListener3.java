/*
 * When the CarShopScene5 pet animation ends, builds a ListSceneHost on the same handler, attaches
 * it to the PetFragment's activity and scene container, and enters it; if there is no handler it
 * does nothing.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.PetFragment;
import pet.dispatch.SceneHandler;

public final class PetAnimationEndListener3 implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene5 scene;

    public PetAnimationEndListener3(CarShopScene5 scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        SceneHandler host = this.scene.host;
        if (host != null) {
            ListSceneHost scene = new ListSceneHost(host);
            PetFragment petFragment = (PetFragment) host.host;
            scene.attach(petFragment.getActivity(), petFragment.sceneContainer);
            scene.onEnter(null);
        }
    }
}
