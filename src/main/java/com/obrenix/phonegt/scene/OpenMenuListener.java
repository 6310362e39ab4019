/*
 * When a CustomImageView animation ends, opens list fragment 46 through
 * NormalScene.openListFragment, unless the owner scene has no context reference.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class OpenMenuListener
implements CustomImageView.IAnimationEndListener {
    public final NormalScene owner;

    @Override
    public void onAnimationEnd() {
        NormalScene normalScene = this.owner;
        if (normalScene.contextRef == null) return;
        NormalScene.openListFragment(normalScene, 46);
    }

    public OpenMenuListener(NormalScene normalScene) {
        this.owner = normalScene;
    }
}
