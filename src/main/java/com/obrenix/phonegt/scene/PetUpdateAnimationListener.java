/*
 * When the CustomImageView animation ends, calls CarShopScene12.showListFragment on the scene
 * reached through DelayedPetSetup's owner's byThis.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class PetUpdateAnimationListener implements CustomImageView.IAnimationEndListener {
    public final DelayedPetSetup owner;

    public PetUpdateAnimationListener(DelayedPetSetup delayedPetSetup) {
        this.owner = delayedPetSetup;
    }

    @Override // com.obrenix.phonegt.custom.CustomImageView.IAnimationEndListener
    public final void onAnimationEnd() {
        CarShopScene12.showListFragment(this.owner.owner.byThis);
    }
}
