/*
 * Pet-view animation-end callback that moves the pet to the Egg2 growth stage. It sets the new
 * type, refreshes the scene and saves the pet, then clears itself as the listener before
 * restarting the animation so the restarted run does not grow the pet again.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

public final class EggGrowListener implements CustomedPetView.IAnimationEndListener {

    public final Pet pet;
    public final NormalScene scene;

    public EggGrowListener(NormalScene scene, Pet pet) {
        this.scene = scene;
        this.pet = pet;
    }

    @Override
    public final void onAnimationEnd() {
        pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
        scene.refreshPet();
        GameDBManager.getInstance().setPet(pet);
        scene.petView.setIAnimationEndListener(null);
        scene.petView.startAnimation();
        PetGameUtils.cache.reload();
    }
}
