package com.obrenix.phonegt.scene;

import android.content.Context;

import activity.FragmentHost;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
            FragmentManager manager = ((FragmentHost) context).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Adds the fragment to the back stack under the same tag, so pressing back removes it.
            // The pet page's list container (activity_pet_info), where the other lists go too.
            transaction.add(R.id.container, ListFragment.newInstance(9), "ListFragment");
            transaction.addToBackStack("ListFragment");
            transaction.commitAllowingStateLoss();
        }

    }

    public ListFragmentLauncher(ListSceneHost host) {
        this.host = host;
    }
}
