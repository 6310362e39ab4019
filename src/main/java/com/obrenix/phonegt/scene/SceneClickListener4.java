/*
 * Click handler for EggTicketScene that switches on a fixed index. Index 0 opens the dog state
 * fragment for the scene's context, and any other index shakes the scene's view 1.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;

public final class SceneClickListener4 implements View.OnClickListener {
    public final int index;
    public final EggTicketScene owner;

    public SceneClickListener4(EggTicketScene eggTicketScene, int index) {
        this.index = index;
        this.owner = eggTicketScene;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // mcontext.get() is passed as is, so a collected Context reaches
                // showDogStateFragment as null.
                PetGameUtils.showDogStateFragment(this.owner.mcontext.get());
                return;
            default:
                // When AppUtils.allowClick returns false, the tap is ignored. The index 0 branch
                // has no such gate.
                if (AppUtils.allowClick()) {
                    this.owner.shakeView(1);
                    return;
                }
                return;
        }
    }
}
