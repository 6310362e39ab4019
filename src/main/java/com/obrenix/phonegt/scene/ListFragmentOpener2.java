/*
 * Once the pet animation ends, adds a ListFragment built with argument 11 to the owner's host
 * activity. The fragment is added under the tag "ListFragment" and pushed on the back stack.
 * Nothing happens when the context is gone or is not a FragmentHost.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;

import activity.FragmentHost;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.game.ListFragment;
import ui.compat.FragmentUtils;

public final class ListFragmentOpener2
	implements CustomedPetView.IAnimationEndListener {
	public final CarShopScene4 owner;

	public ListFragmentOpener2(CarShopScene4 owner) {
		this.owner=owner;
	}

	@Override
	public final void onAnimationEnd() {
		Context context = (Context)owner.contextRef.get();
		if (context instanceof FragmentHost) {
			FragmentHost host = (FragmentHost)context;
			androidx.fragment.app.FragmentManager fragmentManager = host.getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(2131296448, ListFragment.newInstance(11), "ListFragment");
			transaction.addToBackStack("ListFragment");
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state, where a plain commit would throw.
			transaction.commitAllowingStateLoss();
		}
	}
}
