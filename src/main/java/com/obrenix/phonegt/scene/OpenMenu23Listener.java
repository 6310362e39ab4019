/*
 * Reacts to the end of a CustomImageView animation by opening list page 23 on the owning
 * NormalScene through openListFragment. When the scene's contextRef is null, it returns before
 * opening anything.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class OpenMenu23Listener implements CustomImageView.IAnimationEndListener {
    public final NormalScene owner;
    
    public OpenMenu23Listener(NormalScene owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd() {
    	 NormalScene scene = owner;
        if (scene.contextRef == null) {
            return;
        }
        FragmentUtils.intentWithExtra(23, "page").putExtra("menu", DataProvider.getInstance().getDataByType(23));
        NormalScene.openListFragment(scene, 23);
    }
}
