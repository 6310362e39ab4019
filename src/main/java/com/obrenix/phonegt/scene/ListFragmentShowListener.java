/*
 * Once the car-shop pet animation ends, pushes list page 7 onto the activity's fragment stack,
 * provided the scene's weakly held context is still a FragmentHost.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

public final class ListFragmentShowListener implements CustomedPetView.IAnimationEndListener {

    public final SceneCarShop3 owner;

    public ListFragmentShowListener(final SceneCarShop3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        Context context = (Context) this.owner.contextRef.get();
        // instanceof is false for a cleared reference, so nothing happens if the context was
        // collected.
        if (context instanceof FragmentHost) {
            androidx.fragment.app.FragmentManager manager = ((FragmentHost) context).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(7), "ListFragment");
            transaction.addToBackStack("ListFragment");
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }
}
