/*
 * Animation-end callback on a StationInsideScene's pet view that removes itself from the pet view
 * and then sets up the scene's cutImage for a single run with a GameOverListener of kind 8.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;

import listeners.GameOverListener;

public final class PetAnimEndListener implements CustomedPetView.IAnimationEndListener
{
    public final StationInsideScene scene;
    
    @Override
    public final void onAnimationEnd()
    {
        StationInsideScene scene = this.scene;
        // Clearing the listener first keeps a later pet animation from running this setup again.
        scene.petView.setIAnimationEndListener(null);
        scene.cutImage.setStep(10, 10);
        scene.cutImage.setLoopCount(1);
        scene.cutImage.setIAnimationEndListener(new GameOverListener(8, this));
    }
    
    public PetAnimEndListener(StationInsideScene scene)
    {
        this.scene = scene;
    }
}
