/*
 * CustomImageView animation-end callback for CarpenterScene that opens a ListFragment created with
 * argument 19 over the host's container and records it on the back stack so Back closes it.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

import java.lang.ref.Reference;

public final class ListFragmentOpenListener implements CustomImageView.IAnimationEndListener {
    public final CarpenterScene owner;

    public ListFragmentOpenListener(CarpenterScene carpenterScene) {
        this.owner = carpenterScene;
    }

    @Override // com.obrenix.phonegt.custom.CustomImageView.IAnimationEndListener
    public final void onAnimationEnd() {
        // The reference is read through the raw Reference type, so get() is cast to Context.
        // Unlike the pet-view listeners, this one also tolerates a null reference field.
        Reference reference = this.owner.contextRef;
        if (reference != null) {
            Context context = (Context) reference.get();
            // A cleared reference yields null, and instanceof fails for null as well as for a
            // non-FragmentHost. Either way, no transaction is started.
            if (context instanceof FragmentHost) {
                androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) context).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The pet page's list container (activity_pet_info), where the other lists go too.
                transaction.add(R.id.container, ListFragment.newInstance(19), "ListFragment");
                transaction.addToBackStack("ListFragment");
                // commitAllowingStateLoss lets the commit go through even after the host has saved
                // its state, instead of throwing.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
