/*
 * Animation-end callback for CarShopScene9: when the pet's animation finishes, it adds a
 * ListFragment created with argument 10 to the host's container and puts it on the back stack.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

public final class ListFragmentAnimationListener implements CustomedPetView.IAnimationEndListener {
    public final CarShopScene9 owner;

    public ListFragmentAnimationListener(CarShopScene9 carShopScene9) {
        this.owner = carShopScene9;
    }

    @Override
    public final void onAnimationEnd() {
        // get() returns null once the Context is collected. instanceof is false for null and for
        // any host that is not a FragmentHost, so nothing is added in either case.
        Context context = this.owner.contextRef.get();
        if (context instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) context).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(10), "ListFragment");
            // The back-stack entry lets Back remove the list. commitAllowingStateLoss avoids the
            // exception commit throws after the host's state is saved.
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }
}
