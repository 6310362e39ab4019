/*
 * Runs one delayed step of a FoodScene feeding sequence, chosen by mode. Mode 0 moves the scene's
 * animal view. Any other mode plays the pet's eat-full frame animation and then schedules the next
 * step on the pet view.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.db.PetIconProvider;

public final class EatAnimationRunnable implements Runnable {
    public final int mode;
    public final FoodScene owner;

    public EatAnimationRunnable(FoodScene scene, int mode) {
        this.mode = mode;
        this.owner = scene;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FoodScene scene = this.owner;
                scene.moveAnimal(scene.animalView);
                return;
            default:
                FoodScene foodScene = this.owner;
                foodScene.petView.startEatFullFrameAnimation(PetIconProvider.getEatFullRes());
                // SceneActionTask 2 runs one second after the eat-full animation starts.
                foodScene.petView.postDelayed(new SceneActionTask(2, this), 1000L);
        }
    }
}
