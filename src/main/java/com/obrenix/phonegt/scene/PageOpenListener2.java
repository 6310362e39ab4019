/*
 * When a SceneEgypt image animation ends, it builds a type-24 intent holding that type's menu data
 * and opens list 24 through SceneEgypt.showListFragment.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.db.DataProvider;

import ui.compat.FragmentUtils;

public final class PageOpenListener2 implements CustomImageView.IAnimationEndListener {
    public final SceneEgypt owner;
    
    public PageOpenListener2(SceneEgypt owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd() {
        // Nothing happens if the scene never set contextRef.
        if (this.owner.contextRef != null) {
            FragmentUtils.intentWithExtra(24, "page").putExtra("menu", DataProvider.getInstance().getDataByType(24));
            SceneEgypt.showListFragment(this.owner, 24);
        }
    }
}
