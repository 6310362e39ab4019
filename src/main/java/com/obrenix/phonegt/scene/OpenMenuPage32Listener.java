/*
 * When an image animation in CourtyardScene ends, shows that scene's list fragment for page 32,
 * provided the scene holds a context reference. It also builds an intent carrying page 32 and the
 * menu data that DataProvider returns for type 32.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenMenuPage32Listener
        implements CustomImageView.IAnimationEndListener {
    public final CourtyardScene menuScene;

    public OpenMenuPage32Listener(CourtyardScene menuScene) {
        this.menuScene = menuScene;
    }

    @Override
    public final void onAnimationEnd() {
        CourtyardScene courtyardScene = this.menuScene;
        if (courtyardScene.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(32, "page");
            DataProvider dataProvider = DataProvider.getInstance();
            intent.putExtra("menu", dataProvider.getDataByType(32));
            CourtyardScene.showListFragment(courtyardScene, 32);
        }
    }
}
