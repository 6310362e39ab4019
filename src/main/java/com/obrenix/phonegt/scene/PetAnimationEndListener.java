/*
 * When a car shop scene's pet animation ends, this frees the shared pet image cache and resets the
 * pet to step 10, one loop and clickable. It then reports love action 0 to the scene's host, if
 * the scene has one.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;

public final class PetAnimationEndListener implements CustomedPetView.IAnimationEndListener {
    @Override
    public void onAnimationEnd() {
        PetGameUtils.cache.release();
        this.host.petView.setStep(10f,10f);
        this.host.petView.setLoopCount(1);
        this.host.petView.setClickable(true);
        if (this.host.host!=null) {
            this.host.host.onLoveAction(0);
        }
    }
    public final CarShopScene2 host;

    public PetAnimationEndListener(CarShopScene2 host) {
        this.host = host;
    }
}
