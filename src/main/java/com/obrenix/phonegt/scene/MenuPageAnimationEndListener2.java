/*
 * When a fish pond menu image finishes animating, this opens list page 24 for its scene, provided
 * the scene still holds a context reference.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class MenuPageAnimationEndListener2 implements CustomImageView.IAnimationEndListener {
    public final FishPondScene host;

    public MenuPageAnimationEndListener2(FishPondScene host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd() {
        // Only the reference object is checked here, not whether its context has been collected.
        if (this.host.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(
                            24, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(24) );
            FishPondScene.showListFragment(this.host, 24);
        }
    }
}
