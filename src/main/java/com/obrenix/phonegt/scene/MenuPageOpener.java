/*
 * When a CustomImageView animation ends and the NormalScene's context reference is set, builds a
 * page intent for code 37 carrying that type's DataProvider data as the "menu" extra, then opens
 * the list fragment with the same code.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class MenuPageOpener implements CustomImageView.IAnimationEndListener {
    public final NormalScene host;

    public MenuPageOpener(NormalScene host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd() {
        NormalScene scene = this.host;
        if (scene.contextRef != null) {
            int menuCode = 37;
            FragmentUtils.intentWithExtra
                    (menuCode, "page").
                    putExtra("menu", DataProvider.getInstance().
                            getDataByType(menuCode));
            NormalScene.openListFragment(scene, menuCode);
        }
    }
}
