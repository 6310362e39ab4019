/*
 * When the pet animation ends, asks the scene's host, if it has one, to open cook scene 0.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

import pet.dispatch.SceneHandler;

public final class PetAnimationEndListener5 implements CustomedPetView.IAnimationEndListener{
    public final DogHouseScene owner;
    public PetAnimationEndListener5(DogHouseScene owner){
        this.owner=owner;
    }
    @Override
    public final void onAnimationEnd(){
        SceneHandler host=owner.host;
        if(host!=null){
            host.openCookScene(0);
        }

    }
}
