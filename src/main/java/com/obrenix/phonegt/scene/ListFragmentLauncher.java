package com.obrenix.phonegt.scene;

import android.content.Context;

import activity.FragmentHost;
import androidx.fragment.app.E_2;
import androidx.fragment.app.a_2;
import ui.compat.FragmentUtils;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;

public final class ListFragmentLauncher implements CustomedPetView.IAnimationEndListener {
    public final ListSceneHost host;

    @Override
    public void onAnimationEnd() {
        Context context = (Context) host.contextRef.get();
        if (context instanceof FragmentHost) {
            E_2 manager = ((FragmentHost) context).getSupportFragmentManager();
            a_2 transaction = FragmentUtils.createTransaction(manager, manager);
            // Adds the fragment to the back stack under the same tag, so pressing back removes it.
            transaction.g(R.id.anim_frame, ListFragment.newInstance(9), "ListFragment", 1);
            transaction.c("ListFragment");
            transaction.e(true);
        }

    }

    public ListFragmentLauncher(ListSceneHost host) {
        this.host = host;
    }
}
