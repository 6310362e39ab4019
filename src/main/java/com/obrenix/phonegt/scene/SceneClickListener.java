/*
 * Click handler for PetHomeScene2: caseId 0 opens the supply scene through the host. Any other
 * value bounces the right button by -10 when AppUtils.allowClick() permits, passing an i_2 built
 * from 9 and this listener.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import androidx.fragment.app.i_2;

import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

public final class SceneClickListener implements View.OnClickListener {
    public final int caseId;
    public final PetHomeScene2 owner;

    public SceneClickListener(PetHomeScene2 owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                owner.host.openSupplyScene();
                return;
            default:
                if (AppUtils.allowClick()) {
                    PetSceneBase.bounceView(owner.rightButton, -10, new i_2(9, this));
                }
        }
    }
}
