/*
 * When a CustomImageView animation ends, this opens list fragment 37 through CourtyardScene as
 * long as the scene's contextRef field is set.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenPage37Listener implements CustomImageView.IAnimationEndListener {
    public final CourtyardScene scene;
    public OpenPage37Listener(CourtyardScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onAnimationEnd() {
        // Only the reference itself is checked for null, not whether the object it refers to is
        // still alive.
        if (scene.contextRef!=null) {
            Intent intent = FragmentUtils.intentWithExtra(37, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(37));
            CourtyardScene.showListFragment(scene, 37);
        }
    }
}
