/*
 * Delayed visit message for PetHomeScene3, reached through the owning DelayedAction's target.
 * Types 0 and 1 each show a fixed welcome toast on the scene root. Any other type shows a spinner
 * with the action's resId.
 */
package com.obrenix.phonegt.scene;

import app.task.DelayedAction;

/* 拜访时的问候延迟任务 */
public final class GreetingRunnable implements Runnable {

    public final int actionType;

    public final DelayedAction owner;

    public GreetingRunnable(DelayedAction owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        PetHomeScene3 scene ;
        switch (actionType) {
            case 0x0:
                // The target must be a PetHomeScene3, or this cast throws ClassCastException.
                scene = (PetHomeScene3) owner.target;
                scene.showToast(scene.rootView, 0, "很高兴你来拜访！");
                return;
            case 0x1:
                scene = (PetHomeScene3) owner.target;
                scene.showToast(scene.rootView, 0, "留下来吃点心吧");
                return;
            default:
                scene = (PetHomeScene3) owner.target;
                scene.showSpinner(scene.rootView, owner.resId);
                return;
        }
    }
}
