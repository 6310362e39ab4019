/*
 * Waits for a CustomImageView open animation to finish, then shows the courtyard list fragment
 * with code 46 unless the scene's contextRef has already been cleared.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;

/// <p>打开菜单动画完成后事件</p>
public final class DelayedMenuOpenListener implements CustomImageView.IAnimationEndListener {
    /// <p>场景</p>
    public final SceneCourtyard scene;

    public DelayedMenuOpenListener(SceneCourtyard scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationEnd() {
        // 检查是否已经销毁
        if (scene.contextRef==null) return;

        SceneCourtyard.showListFragment(scene, 46);
    }
}
