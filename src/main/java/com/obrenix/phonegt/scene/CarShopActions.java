/*
 * Runs one delayed step of the car shop scene, with the step fixed by an integer type given at
 * construction. Every branch reaches the scene by casting the task's target to AnimatorEndListener
 * and its scene field to CarShopScene16, so a task built around another kind of target throws
 * ClassCastException. A branch either hides the pet area, shows a floating message through
 * CarShopScene16.showFloatingText, or asks the host to switch scenes. The branches that touch
 * views or switch scenes check the scene's stopped flag first; showFloatingText does its own
 * check.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import anim.AnimatorEndListener;
import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;

public final class CarShopActions implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 6 have their own cases and any other value falls to
     * the default, which opens the sweep scene.
     */
    public final int type;
    public final SceneActionTask task;

    public CarShopActions(SceneActionTask task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                // The stopped check keeps a scene that has already been stopped from having its
                // views changed.
                CarShopScene16 owner = ((CarShopScene16)((AnimatorEndListener)this.task.target).scene);
                if(!owner.stopped) {
                    owner.petArea.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                // The daytime flag picks one of two messages; only the night branch schedules a
                // follow-up, a SceneActionTask of kind 13 wrapping this runnable, posted 1.5
                // seconds later.
                if(((CarShopScene16)((AnimatorEndListener)this.task.target).scene).daytime) {
                    // The 220 dp width is converted to pixels by AppUtils.dpToPx before it reaches
                    // the popup's layout params.
                    CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u606d\u559c\u4f60\uff0c\u8fd9\u662f\u767d\u5929\u7684\u91d1\u5b57\u5854\uff01", AppUtils.dpToPx(220.0F));
                } else {
                    CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u5f88\u9057\u61be\uff0c\u8fd9\u662f\u665a\u4e0a\u7684\u91d1\u5b57\u5854", AppUtils.dpToPx(220.0F));
                    ((CarShopScene16)((AnimatorEndListener)this.task.target).scene).postDelayed(new SceneActionTask(13, this), 1500L);
                }
                break;
            case 2:
                PetSceneBase scene = ((CarShopScene16)((AnimatorEndListener)this.task.target).scene);
                if(!scene.stopped) {
                    // Level scene 2 is opened only while the scene is still active.
                    scene.host.openLevelScene(2);
                }
                break;
            case 3:
                CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u606d\u559c\u4f60\u5b8c\u6210\u6240\u6709\u7684\u63a2\u7d22\uff01", AppUtils.dpToPx(220.0F));
                break;
            case 4:
                CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u9001\u4f60\u4e00\u4e2a\u666f\u533a\u7eaa\u5ff5\u54c1\uff01", AppUtils.dpToPx(220.0F));
                break;
            case 5:
                CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u4f60\u5df2\u7ecf\u9886\u53d6\u4e86\u6240\u6709\u7eaa\u5ff5\u54c1\uff01", AppUtils.dpToPx(220.0F));
                break;
            case 6:
                // This message uses a narrower 180 dp popup than the 220 dp used by the other
                // message cases.
                CarShopScene16.showFloatingText(((CarShopScene16)((AnimatorEndListener)this.task.target).scene), "\u6b22\u8fce\u4e0b\u6b21\u518d\u6765\uff01", AppUtils.dpToPx(180.0F));
                break;
            default:
                PetSceneBase current = ((CarShopScene16)((AnimatorEndListener)this.task.target).scene);
                if(!current.stopped) {
                    current.host.openSweepScene(null);
                }
        }

    }
}
