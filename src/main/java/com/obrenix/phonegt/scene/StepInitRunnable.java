/*
 * When run, sets the scene's icon step to 10 by 10, makes the pet and icon views clickable, and
 * gives the icon the scene's own animation end listener.
 */
package com.obrenix.phonegt.scene;

public final class StepInitRunnable implements Runnable {
    public final SequenceTask host;

    public StepInitRunnable(SequenceTask task) {
        host = task;
    }

    @Override
    public final void run() {
        SequenceTask task = host;
        task.scene.iconView.setStep(10.0f, 10.0f);
        task.scene.petView.setClickable(true);
        task.scene.iconView.setClickable(true);
        NormalScene scene = task.scene;
        scene.iconView.setIAnimationEndListener(scene.listener);
    }
}
