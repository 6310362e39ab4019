/*
 * Pet-view animation-end callback. If the owner scene still has a host, it builds a PetHomeScene4
 * for that host, attaches it to the PetFragment's scene container and enters it. The host's own
 * host must be a PetFragment, or the cast throws.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.PetFragment;

public final class FragmentSwitchListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene17 owner;

    public FragmentSwitchListener(CarShopScene17 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        if (owner.host != null) {
            PetHomeScene4 sceneObj = new PetHomeScene4(owner.host);
            PetFragment target = (PetFragment) owner.host.host;
            sceneObj.attach(target.getContext(), target.sceneContainer);
            sceneObj.onEnter(null);
        }
    }
}
