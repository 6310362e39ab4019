/*
 * When a SceneEgypt image animation ends, builds a page-23 intent carrying the type-23 menu data
 * and opens list page 23 through SceneEgypt.showListFragment.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class MenuPageListener implements CustomImageView.IAnimationEndListener {

    public final SceneEgypt owner;

    public MenuPageListener(final SceneEgypt owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        SceneEgypt owner = this.owner;

        // A null reference skips both the intent and the list.
        if (owner.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(23, "page");
            intent.putExtra("menu", DataProvider.getInstance().getDataByType(23));
            SceneEgypt.showListFragment(owner, 23);
        }
    }
}
