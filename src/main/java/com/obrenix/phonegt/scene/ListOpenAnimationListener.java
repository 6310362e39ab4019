/*
 * When the pet view's animation ends for a CarShopScene3, this releases the shared PetGameUtils
 * cache and opens ListFragment for list 29 over the current screen.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import ui.compat.FragmentUtils;
import activity.FragmentHost;

public final class ListOpenAnimationListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene3 scene;
    public ListOpenAnimationListener(CarShopScene3 scene) {
        this.scene = scene;
    }
    @Override
    public final void onAnimationEnd() {
        PetGameUtils.cache.release();
        
        Context context = (Context) scene.contextRef.get();
        // Only a FragmentHost context can host the fragment; a null or other context opens
        // nothing, though the cache has already been released.
        if (context instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager manager = ((FragmentHost) context).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(29), "ListFragment");
            transaction.addToBackStack("ListFragment");
            // The fragment is added to R.id.container under the tag and back-stack name
            // ListFragment, so Back removes it. commitAllowingStateLoss does not throw if the
            // activity state was already saved.
            transaction.commitAllowingStateLoss();
        }
    }
}
