/*
 * Handles a tap on a FoodScene control, with the variant taken from the constructor's type
 * argument. Type 0 shows the dog state fragment using the scene's context. Any other type opens
 * the bottom sheet when GameDBManager.sHasTwoFloor is set, and otherwise calls openSceneOrMenu(0).
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.View;

import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public final class ShopFloorClickListener implements View.OnClickListener {
    public final int variant;
    public final FoodScene env;

    @Override
    public void onClick(View view) {
        switch (variant) {
            case 0: {
                PetGameUtils.showDogStateFragment((Context) env.contextRef.get());
                break;
            }
            default: {
                // The static flag is read at tap time, so a change takes effect on the next click.
                if (GameDBManager.sHasTwoFloor) {
                    env.host.openBottomSheet();
                } else {
                    env.host.openSceneOrMenu(0);
                }
                break;
            }
        }
    }

    public ShopFloorClickListener(FoodScene env, int type) {
        this.variant = type;
        this.env = env;
    }
}
