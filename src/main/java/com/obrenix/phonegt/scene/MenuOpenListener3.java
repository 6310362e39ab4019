/*
 * When the menu-open animation of a CustomImageView ends, shows the courtyard list fragment with
 * code 37, doing nothing if the scene's contextRef is already null.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

/// <p>打开菜单动画完成后事件</p>
public final class MenuOpenListener3 implements CustomImageView.IAnimationEndListener {
    /// <p>场景</p>
    public final SceneCourtyard scene;

    public MenuOpenListener3(SceneCourtyard scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationEnd() {
        // 检查是否已经销毁
        if (scene.contextRef==null) return;

        Intent intent = FragmentUtils.intentWithExtra(37, "page");
        intent.putExtra("menu", DataProvider.getInstance().getDataByType(37));
        SceneCourtyard.showListFragment(scene, 37);
    }
}
