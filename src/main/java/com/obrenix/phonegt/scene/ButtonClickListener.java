/*
 * Handles clicks for the sushi shop scene: action 0 opens the crew scene, and any other action,
 * when AppUtils.allowClick permits, opens the list fragment if the scene is idle or otherwise
 * bounces the dish image by -10 and hands it an end listener built from code 22 and this listener.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

public final class ButtonClickListener implements View.OnClickListener {
  public final int action;
  public final SushiShopScene owner;

  public ButtonClickListener(SushiShopScene owner, int action) {
    super();
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        owner.host.openCrewScene();
        break;

      default:
        if (AppUtils.allowClick()) {
          boolean isIdle = owner.isIdle;
          if (isIdle) {
            SushiShopScene.showListFragment(owner);
          } else {
            androidx.fragment.app.i_2 viewAnimationEndListener = new androidx.fragment.app.i_2(22, this);
            PetSceneBase.bounceView(owner.dishImage, -10, viewAnimationEndListener);
          }
        }

        break;
    }
  }
}
