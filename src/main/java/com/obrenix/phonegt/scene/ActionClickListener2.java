/*
 * Click handler for PetHomeScene3 buttons that picks its action by actionType. Type 0 opens the
 * about scene through the scene's host. Any other type bounces the cake button by -10, but only
 * when AppUtils.allowClick() returns true.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.pet.ui.PetSceneBase;
import app.runtime.AppUtils;

/* 按钮点击处理类 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final int actionType;

    public final PetHomeScene3 owner;

    public ActionClickListener2(PetHomeScene3 owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0x0:
                owner.host.openAboutScene();
                return;
            default:
                if (AppUtils.allowClick()) {
                    PetSceneBase.bounceView(owner.cakeButton, -10, new androidx.fragment.app.i_2(18, this));
                }
                return;
        }
    }
}
