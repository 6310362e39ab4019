/*
 * When run, sets the marry image's step to 10 by 10, makes it and the pet view clickable, and
 * attaches an end listener that holds this runnable.
 */
package com.obrenix.phonegt.scene;

public final class DelayedPetSetup implements Runnable {
    public final TimedActionTask owner;

    public DelayedPetSetup(TimedActionTask taskref) {owner = taskref;}

    
	@Override
	public void run() {
		
        owner.byThis.marryImage.setStep(10.0F, 10.0F);
        owner.byThis.petView.setClickable(true);
        owner.byThis.marryImage.setClickable(true);
        owner.byThis.marryImage.setIAnimationEndListener(new PetUpdateAnimationListener(this));
    }
}
