/*
 * Waits for the friend image's animation to finish, then opens the list fragment on the scene held
 * by the runnable's task.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

public final class ExploreEndListener implements CustomImageView.IAnimationEndListener {

    public final ExploreStartRunnable runnable;

    public ExploreEndListener(ExploreStartRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd() {
        SceneFriendHome.openListFragment(runnable.task.scene);
    }
}
