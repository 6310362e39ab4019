/*
 * When the pet view's animation ends, builds a HospitalInsideScene on the same SceneHandler at
 * normal speed, attaches it to the PetFragment's scene container and enters it.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.PetFragment;
import pet.dispatch.SceneHandler;

public final class PetEndListener implements CustomedPetView.IAnimationEndListener {
    public final HospitalOutsideScene byThis;

    public PetEndListener(HospitalOutsideScene daysOfHospital) {
        this.byThis = daysOfHospital;
    }

    @Override
    public final void onAnimationEnd() {
        SceneHandler host = this.byThis.host;


        HospitalInsideScene hospitalInsideScene = new HospitalInsideScene(host);
        hospitalInsideScene.speedScale = 1.0F;


        // host.host must be a PetFragment, or this cast throws ClassCastException.
        PetFragment petFragment = (PetFragment) host.host;


        hospitalInsideScene.attach(
                petFragment.getContext(),
                petFragment.sceneContainer);

        // onEnter is called by hand, right after the view is built, with a null intent.
        hospitalInsideScene.onEnter(null);

    }
}
