/*
 * When a CustomImageView animation ends, shows list fragment 25 for the owning SceneCourtyard
 * through its static showListFragment. It does nothing when the scene has no context reference.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;
import ui.compat.FragmentUtils;

public final class OpenPageListener
implements CustomImageView.IAnimationEndListener {
    public final SceneCourtyard owner;

    @Override
    public void onAnimationEnd() {
        SceneCourtyard sceneCourtyard = this.owner;
        if (sceneCourtyard.contextRef == null) return;
        Intent intent = FragmentUtils.intentWithExtra(25, "page");
        intent.putExtra("menu", DataProvider.getInstance().getDataByType(25));
        SceneCourtyard.showListFragment(sceneCourtyard, 25);
    }

    public OpenPageListener(SceneCourtyard sceneCourtyard) {
        this.owner = sceneCourtyard;
    }
}
