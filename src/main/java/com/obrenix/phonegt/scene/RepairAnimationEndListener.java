/*
 * Runs once when the pet's repair animation ends: it resets the pet to one loop, grants 10 mood,
 * removes itself as the pet's listener, then configures marriageImage with a step of 10, one loop
 * and a GameOverListener with code 6.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

import listeners.GameOverListener;

public final class RepairAnimationEndListener implements CustomedPetView.IAnimationEndListener {
    public final SceneCarShopAnimals owner;
    public RepairAnimationEndListener(SceneCarShopAnimals owner){
        this.owner=owner;
    }
    @Override
    public final void onAnimationEnd(){
        SceneCarShopAnimals scene=owner;
        scene.petView.setLoopCount(1);
        SceneCarShopAnimals.showMoodGain(scene,10);
        scene.petView.setIAnimationEndListener(null);
        scene.marriageImage.setStep(10.0f,10.0f);
        scene.marriageImage.setLoopCount(1);
        scene.marriageImage.setIAnimationEndListener(new GameOverListener(6,this));
    }
}
