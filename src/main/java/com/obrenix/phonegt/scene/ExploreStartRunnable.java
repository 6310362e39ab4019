/*
 * Readies a SceneFriendHome for interaction: it sets the friend image's step to 10, makes the pet
 * and friend clickable, and chains an end listener that opens the list fragment.
 */
package com.obrenix.phonegt.scene;

public final class ExploreStartRunnable implements Runnable {

    public final ActionTask task;

    public ExploreStartRunnable(ActionTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SceneFriendHome scene = task.scene;

        scene.friendImage.setStep(10.0f, 10.0f);
        scene.petView.setClickable(true);
        scene.friendImage.setClickable(true);
        scene.friendImage.setIAnimationEndListener(new ExploreEndListener(this));
    }
}
