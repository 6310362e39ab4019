/*
 * An animation listener that removes a given view from the root view of SceneFriendHome when the
 * animation ends, unless the scene has already stopped. Every action value behaves the same way,
 * and the start and repeat callbacks do nothing.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {
    public final int action;
    public final ViewGroup group;
    public final SceneFriendHome scene;

    public RemoveViewOnAnimationEnd(SceneFriendHome sceneFriendMain, ViewGroup viewGroup, int i) {
        this.action = i;
        this.scene = sceneFriendMain;
        this.group = viewGroup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.action) {
            case 0:
                SceneFriendHome sceneFriendMain = this.scene;
                // The stopped check keeps the listener from touching rootView after the scene has
                // ended. removeView on a view that is not a child leaves the root unchanged.
                if (!sceneFriendMain.stopped) {
                    sceneFriendMain.rootView.removeView(this.group);
                    return;
                }
                return;
            case 1:
                SceneFriendHome sceneFriendMain2 = this.scene;
                if (!sceneFriendMain2.stopped) {
                    sceneFriendMain2.rootView.removeView(this.group);
                    return;
                }
                return;
            default:
                SceneFriendHome sceneFriendMain3 = this.scene;
                if (!sceneFriendMain3.stopped) {
                    sceneFriendMain3.rootView.removeView(this.group);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.action) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.action) {
            default:
                return;
        }
    }
}
