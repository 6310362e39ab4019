/*
 * When a SceneCourtyard animation ends and the scene still holds a context reference, opens list
 * page 32 through SceneCourtyard.showListFragment.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class MenuAnimationEndListener implements CustomImageView.IAnimationEndListener {
    public final SceneCourtyard scene;

    public MenuAnimationEndListener(SceneCourtyard s) {
        this.scene = s;
    }

    @Override
    public final void onAnimationEnd() {
        // Only the reference object is checked for null here, not whether it still holds a
        // context.
        if (this.scene.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(32, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(32));
            SceneCourtyard.showListFragment(this.scene, 32);
        }
    }
}
