/*
 * When an image animation in NormalScene ends, opens that scene's list fragment for page 24,
 * provided the scene holds a context reference. It also builds an intent carrying page 24 and the
 * menu data that DataProvider returns for type 24.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenMenuPage24Listener
        implements CustomImageView.IAnimationEndListener {
    public final NormalScene menuScene;

    public OpenMenuPage24Listener(NormalScene menuScene) {
        this.menuScene = menuScene;
    }

    @Override
    public final void onAnimationEnd() {
        NormalScene normalScene = this.menuScene;
        if (normalScene.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(24, "page");
            DataProvider dataProvider = DataProvider.getInstance();
            intent.putExtra("menu", dataProvider.getDataByType(24));
            NormalScene.openListFragment(normalScene, 24);
        }
    }
}
