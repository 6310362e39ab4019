/*
 * Shows one closing message of an exploration reward sequence as floating text on the task's
 * owner. Any kind beyond 3 instead opens the sweep scene, unless the owner has stopped.
 */
package com.obrenix.phonegt.scene;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;


public final class RewardMessageRunnable implements Runnable {

    public final int kind;
    public final StepTask task;

    public RewardMessageRunnable(StepTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                task.owner.showFloatingText(AppUtils.dpToPx(200.0f), "恭喜你完成所有的探索！");
                return;
            }
            case 1: {
                task.owner.showFloatingText(AppUtils.dpToPx(200.0f), "送你一个景区纪念品！");
                return;
            }
            case 2: {
                // This longer message uses 220 dp where the other messages use 200 dp.
                task.owner.showFloatingText(AppUtils.dpToPx(220.0f), "你已经领取了所有纪念品！");
                return;
            }
            case 3: {
                task.owner.showFloatingText(AppUtils.dpToPx(200.0f), "欢迎下次再来！");
                return;
            }
            default: {
                PetSceneBase owner = task.owner;
                // The guard keeps a late run after the scene has stopped from opening a new scene.
                if (!owner.stopped) {
                    owner.host.openSweepScene(null);
                }
                return;
            }
        }
    }
}
