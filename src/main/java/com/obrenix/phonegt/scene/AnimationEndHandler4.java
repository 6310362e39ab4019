/*
 * When an image animation finishes, opens the friend-home list for the scene reached through
 * owner.dispatcher.action, which must be an AnimationRunnable2 or the cast fails.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class AnimationEndHandler4 implements CustomImageView.IAnimationEndListener {

    public final AnimationHolder owner;

    public AnimationEndHandler4(final AnimationHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        SceneFriendHome.openListFragment(((AnimationRunnable2) owner.dispatcher.action).host.target);
    }
}
