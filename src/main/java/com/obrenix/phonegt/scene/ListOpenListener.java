package com.obrenix.phonegt.scene;

import android.content.Context;

import androidx.fragment.app.E_2;
import androidx.fragment.app.a_2;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

import activity.FragmentHost;
import ui.compat.FragmentUtils;

/**
 * When the pet animation ends, opens list 13 in id_game_center, but only if the context is still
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
            final E_2 fm = ((FragmentHost)context).getSupportFragmentManager();
            final a_2 trans = FragmentUtils.createTransaction(fm, fm);
            trans.g(R.id.id_game_center, ListFragment.newInstance(13), "ListFragment", 1);
            trans.c("ListFragment");
            trans.e(true);
        }
    }
}
