/*
 * Runnable that reaches the owner scene through its GameActionTask, sets both the pet view and the
 * icon view to step 10 and clickable, and gives the icon view the owner's animation end listener.
 */
package com.obrenix.phonegt.scene;

public final class PetViewSetupRunnable implements Runnable {
    @Override
    public void run() {
        this.owner.owner.petView.setStep(10f, 10f);
        this.owner.owner.petView.setClickable(true);
        this.owner.owner.iconView.setStep(10f, 10f);
        this.owner.owner.iconView.setClickable(true);
        this.owner.owner.iconView.setIAnimationEndListener(
                this.owner.owner.listener);
    }

    public final GameActionTask owner;

    public PetViewSetupRunnable(GameActionTask owner) {
        this.owner = owner;
    }
}
