/*
 * Animation-end callback for CarShopScene8: when the pet's animation finishes, it pushes a
 * ListFragment created with argument 8 onto the host's back stack.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

public final class CarShopListFragmentListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene8 owner;

    public CarShopListFragmentListener(CarShopScene8 carShopScene8) {
        this.owner = carShopScene8;
    }

    @Override
    public final void onAnimationEnd() {
        // The scene holds its Context only weakly, so get() may return null. instanceof is false
        // for null, so a collected context or a non-FragmentHost host just skips the transaction.
        Context context = this.owner.contextRef.get();
        if (context instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) context).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(8), "ListFragment");
            // The back-stack entry lets Back pop the list. commitAllowingStateLoss avoids the
            // exception that commit throws after the host has saved its state.
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }
}
