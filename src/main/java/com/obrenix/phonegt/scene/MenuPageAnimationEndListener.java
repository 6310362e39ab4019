/*
 * When the animation ends and the FishPondScene still holds a context reference, opens the list
 * fragment for type 23 through FishPondScene.showListFragment. It also builds an intent carrying
 * type 23 and that type's menu data.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class MenuPageAnimationEndListener implements CustomImageView.IAnimationEndListener {
  public final FishPondScene owner;

  public MenuPageAnimationEndListener(final FishPondScene owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationEnd() {
    if (this.owner.contextRef != null) {
      final Intent intent = FragmentUtils.intentWithExtra(23, "page");
      intent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
      FishPondScene.showListFragment(this.owner, 23);
    }
  }
}
