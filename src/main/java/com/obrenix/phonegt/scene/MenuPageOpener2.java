/*
 * Animation-end callback for a SceneCourtyard that opens the courtyard's list fragment for type 24
 * through SceneCourtyard.showListFragment.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;
import ui.compat.FragmentUtils;

public final class MenuPageOpener2 implements CustomImageView.IAnimationEndListener {
    public final SceneCourtyard scene;

    public MenuPageOpener2(SceneCourtyard courtyard) {
        this.scene = courtyard;
    }

    @Override
    public final void onAnimationEnd() {
        SceneCourtyard courtyard = this.scene;
        // The fragment is opened only while the courtyard's contextRef is set; otherwise the
        // callback does nothing.
        if (courtyard.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(24, "page");
            DataProvider dataProvider = DataProvider.getInstance();
            intent.putExtra("menu", dataProvider.getDataByType(24));
            SceneCourtyard.showListFragment(courtyard, 24);
        }
    }
}
