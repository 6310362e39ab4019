/*
 * When the PetHomeScene4 pet animation ends, this adds a ListFragment created with 12 into
 * R.id.container and pushes it on the back stack under the tag ListFragment. Nothing happens if
 * the owner's context is not a FragmentHost, which includes a cleared weak reference, since null
 * fails instanceof.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;
import ui.compat.FragmentUtils;
import activity.FragmentHost;

public final class ListFragmentOpenListener2
implements CustomedPetView.IAnimationEndListener {
    public final PetHomeScene4 owner;

    @Override
    public void onAnimationEnd() {
        Context context = (Context)this.owner.contextRef.get();
        if (!(context instanceof FragmentHost)) return;
        androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost)context).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, ListFragment.newInstance(12), "ListFragment");
        fragmentTransaction.addToBackStack("ListFragment");
        // commitAllowingStateLoss commits even after the host has saved its state, where commit()
        // would throw, but the transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public ListFragmentOpenListener2(PetHomeScene4 petHomeScene4) {
        this.owner = petHomeScene4;
    }
}
