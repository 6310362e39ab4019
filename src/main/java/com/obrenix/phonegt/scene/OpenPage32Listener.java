/*
 * When a CustomImageView animation ends, this opens list fragment 32 through NormalScene as long
 * as the scene's contextRef field is set.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenPage32Listener implements CustomImageView.IAnimationEndListener {
    public final NormalScene scene;
    public OpenPage32Listener(NormalScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onAnimationEnd() {
        // Only the reference itself is checked for null, not whether the object it refers to is
        // still alive.
        if (scene.contextRef!=null) {
            Intent intent = FragmentUtils.intentWithExtra(32, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(32));
            NormalScene.openListFragment(scene, 32);
        }
    }
}
