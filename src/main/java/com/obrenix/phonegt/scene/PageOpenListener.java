/*
 * When an image animation ends, and only while the Egypt scene still holds a context reference,
 * builds an intent for list type 25 and opens the scene's list fragment for that type.
 */
package com.obrenix.phonegt.scene;

import android.content.Intent;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;
import ui.compat.FragmentUtils;

public final class PageOpenListener implements CustomImageView.IAnimationEndListener {

    public final SceneEgypt owner;

    public PageOpenListener(SceneEgypt owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        if (owner.contextRef != null) {
            Intent intent = FragmentUtils.intentWithExtra(25, 
                                    "page");

            // The intent carries whatever DataProvider returns for the same type 25 under the
            // "menu" key.
            intent.putExtra("menu",
                    DataProvider.getInstance().getDataByType(25));
            SceneEgypt.showListFragment(owner, 25);
        }
    }
}
