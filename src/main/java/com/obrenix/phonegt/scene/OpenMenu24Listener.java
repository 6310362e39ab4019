/*
 * Reacts to the end of a CustomImageView animation by showing list page 24 on the owning
 * CourtyardScene through showListFragment. When contextRef is null, it returns without showing
 * anything.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenMenu24Listener implements CustomImageView.IAnimationEndListener {
    public final CourtyardScene owner;
    
    public OpenMenu24Listener(CourtyardScene scene) {
        owner = scene;
    }
    
    @Override
    public final void onAnimationEnd() {
        if (owner.contextRef == null) {
            return;
        }
        FragmentUtils.intentWithExtra(24, "page").putExtra("menu", DataProvider.getInstance().getDataByType(24));
        CourtyardScene.showListFragment(owner, 24);
    }
}
