/*
 * Image-view animation-end callback for the courtyard scene. When the scene's context reference is
 * set, it asks SceneCourtyard to show list fragment 23. When that reference is null it does
 * nothing.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;
import ui.compat.FragmentUtils;

public final class MenuOpenListener2 implements CustomImageView.IAnimationEndListener {

    public final SceneCourtyard owner;

    public MenuOpenListener2(SceneCourtyard owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        SceneCourtyard scene = owner;
        if (scene.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(23, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
            SceneCourtyard.showListFragment(scene, 23);
        }
    }
}
