/*
 * Performs one of three steps for the CarShopScene3 held in owner.target, chosen by caseId: 0
 * floats a fixed reward of 200000, and 1 floats owner.price. Any other value releases the shared
 * PetGameUtils cache and opens the sweep scene through the scene's host.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.SceneHandler;
import app.task.DelayedAction;

public final class DelayedRewardTask implements Runnable {
    public final int caseId;
    /**
     * Supplies target, which every case casts to CarShopScene3, and price for step 1.
     */
    public final DelayedAction owner;

    public DelayedRewardTask(DelayedAction owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0: {
                CarShopScene3 targetScene = (CarShopScene3) this.owner.target;
                long increment = 200_000L;
                // 200000 fits in an int, so the cast keeps the value unchanged.
                int rewardAmount = (int) increment;
                CarShopScene3.showPriceFloat(targetScene, rewardAmount);
                break;
            }
            case 1: {
                DelayedAction action = this.owner;
                CarShopScene3 targetScene = (CarShopScene3) action.target;
                int priceInt = action.price;
                CarShopScene3.showPriceFloat(targetScene, priceInt);
                break;
            }
            default:
                PetGameUtils.cache.release();
                CarShopScene3 targetScene = (CarShopScene3) this.owner.target;
                SceneHandler targetHost = targetScene.host;
                targetHost.openSweepScene(null);

        }

    }
}
