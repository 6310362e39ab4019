/*
 * When a SceneEgypt image animation ends, opens the list fragment for page 37, but only while the
 * scene still holds a context reference.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class ItemMenuAltListener implements CustomImageView.IAnimationEndListener {

    public final SceneEgypt scene;

    public ItemMenuAltListener(SceneEgypt scene) {
        this.scene = scene;
    }

    @Override
    public final void onAnimationEnd() {
        SceneEgypt context = scene;
        if (context.contextRef != null)
        {
            // An intent is built with page extra 37 and DataProvider's type-37 data as "menu"; the
            // same number 37 is passed to showListFragment.
            Intent intent = FragmentUtils.intentWithExtra(37, "page");

            intent.putExtra("menu", DataProvider.getInstance().getDataByType(37));

            SceneEgypt.showListFragment(context, 37);
        }
    }
}
