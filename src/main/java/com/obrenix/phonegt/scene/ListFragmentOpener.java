/*
 * Opens the list page with id 41 once an EatFoodScene animation ends. It adds ListFragment into
 * R.id.container under the tag "ListFragment" and puts the transaction on the back stack, so Back
 * removes it again.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.game.ListFragment;

import ui.compat.FragmentUtils;
import activity.FragmentHost;

import java.lang.ref.Reference;

public final class ListFragmentOpener implements CustomImageView.IAnimationEndListener {
    public final EatFoodScene scene;

    public ListFragmentOpener(EatFoodScene s) {
        this.scene = s;
    }

    @Override
    public final void onAnimationEnd() {
        EatFoodScene s = this.scene;
        Reference contextRef = s.contextRef;
        // instanceof is false for a cleared reference. So nothing happens once the context is gone
        // or when it is not a FragmentHost.
        if (contextRef != null && (contextRef.get() instanceof FragmentHost)) {
            androidx.fragment.app.FragmentManager fragmentManager = ((FragmentHost) s.contextRef.get()).getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, ListFragment.newInstance(41), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }
    }
}
