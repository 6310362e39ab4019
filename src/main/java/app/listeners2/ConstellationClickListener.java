/*
 * Handles clicks on the constellation screen: index 0 just navigates back, while any other index
 * saves the fragment's chosen constellation, posts an app event and navigates back, but only when
 * that choice is in range.
 */
package app.listeners2;

import android.view.View;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ConstellationFragment;

public final class ConstellationClickListener implements View.OnClickListener {
    public final int index;
    public final ConstellationFragment fragment;

    public ConstellationClickListener(
            ConstellationFragment fragment , int index
    ){
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index){
            case 0:
                fragment.getActivity().onBackPressed();
                break;
            default:
                ConstellationFragment fragment = this.fragment;
                int selectedIndex = fragment.constellation - 1;
                // The stored value is one-based, so only 1 to 12 pass; for example 0 gives -1 and
                // the click does nothing.
                if(selectedIndex >= 0 && selectedIndex <= 11){
                    GameDBManager.getInstance().setConstellation(
                            fragment.constellation
                    );
                    AppUtils.postEvent(new MessageEvent(666687 , null));
                    fragment.getActivity().onBackPressed();
                }
                break;
        }
    }
}
