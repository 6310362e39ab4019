/*
 * When the watched animation ends and the scene still has a context reference, builds a page-25
 * intent carrying the type-25 menu data, then calls FishPondScene.showListFragment with 25.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;
import ui.compat.FragmentUtils;

public final class MenuOpenListener implements CustomImageView.IAnimationEndListener {
    public final FishPondScene scene;

    public MenuOpenListener(FishPondScene menuScene2) {
        this.scene = menuScene2;
    }

    @Override
    public final void onAnimationEnd() {
        if (scene.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(25, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
            FishPondScene.showListFragment(scene, 25);
        }
    }
}
