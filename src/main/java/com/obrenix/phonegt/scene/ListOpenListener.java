package com.obrenix.phonegt.scene;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

/**
 * When the pet animation ends, opens list 13 in the game page's list container, but only if the context is still
 * alive and is a FragmentHost.
 */
public final class ListOpenListener implements CustomedPetView.IAnimationEndListener {
    public final SchoolScene owner;
    
    public ListOpenListener(SchoolScene owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd() {
        final Context context = (Context)this.owner.contextRef.get();
        if (context instanceof FragmentHost) {
            final FragmentManager fm = ((FragmentHost)context).getSupportFragmentManager();
            final FragmentTransaction trans = fm.beginTransaction();
            trans.add(R.id.container, ListFragment.newInstance(13), "ListFragment");
            trans.addToBackStack("ListFragment");
            trans.commitAllowingStateLoss();
        }
    }
}
