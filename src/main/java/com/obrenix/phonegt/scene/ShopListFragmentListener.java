/*
 * CustomImageView animation-end callback for CarShopScene10 that opens a ListFragment created with
 * argument 40 in the host's container and pushes it on the back stack.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

import java.lang.ref.Reference;

public final class ShopListFragmentListener implements CustomImageView.IAnimationEndListener {
    public final CarShopScene10 owner;

    public ShopListFragmentListener(CarShopScene10 carShopScene10) {
        this.owner = carShopScene10;
    }

    @Override // com.obrenix.phonegt.custom.CustomImageView.IAnimationEndListener
    public final void onAnimationEnd() {
        CarShopScene10 carShopScene10 = this.owner;
        Reference reference = carShopScene10.contextRef;
        // A null field, a cleared reference, or a host that is not a FragmentHost all skip the
        // transaction, because instanceof is false for null.
        if (reference != null && reference.get() instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) carShopScene10.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(40), "ListFragment");
            // The back-stack entry under the "ListFragment" tag lets Back pop the list.
            transaction.addToBackStack("ListFragment");
            // commitAllowingStateLoss avoids the exception commit would throw once the host has
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
    }
}
