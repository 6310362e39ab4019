/*
 * A deferred step for CarShopScene11, chosen by action. Actions 0 and 1 show a random event unless
 * the scene has stopped. Action 2 and any other value open the sweep scene through the host,
 * passing null.
 */
package com.obrenix.phonegt.scene;

public final class DelayedPetActionRunnable implements Runnable {
    public final int action;
    public final CarShopScene11 owner;

    public DelayedPetActionRunnable(CarShopScene11 carShopScene11, int action) {
        this.action = action;
        this.owner = carShopScene11;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                CarShopScene11 scene = this.owner;
                // The stopped check drops the event when the scene ended before the delay ran.
                if (!scene.stopped) {
                    CarShopScene11.showRandomEvent(scene);
                    return;
                }
                return;
            case 1:
                CarShopScene11 sceneCarShop112 = this.owner;
                if (!sceneCarShop112.stopped) {
                    CarShopScene11.showRandomEvent(sceneCarShop112);
                    return;
                }
                return;
            case 2:
                this.owner.host.openSweepScene((Boolean) null);
                return;
            default:
                this.owner.host.openSweepScene((Boolean) null);
                return;
        }
    }
}
