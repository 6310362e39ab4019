/*
 * When a custom image view's animation ends, shows FishPondScene's list fragment for page type 32,
 * provided the scene still holds a context reference.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

import com.obrenix.phonegt.bean.Contact;

public final class MenuPageEndListener implements CustomImageView.IAnimationEndListener {
    public final FishPondScene scene;

    public MenuPageEndListener(FishPondScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        // The null check is on the reference field itself, not on the context it holds.
        if(this.scene.contextRef != null) {
            // The intent carries the page extra and the menu data from DataProvider;
            // showListFragment receives only the scene and the type.
            Intent intent = FragmentUtils.intentWithExtra(32, "page");
            Contact menuData = DataProvider.getInstance().getDataByType(32);
            intent.putExtra("menu", menuData);
            FishPondScene.showListFragment(this.scene, 32);
        }

    }
}
