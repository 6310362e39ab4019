/*
 * Routes a click to the owning fragment. Action 0 tells the fragment's minerView to finish the
 * current level, and every other action value acts like the back button on the fragment's
 * activity. The fragment must still be attached when the click arrives, because requireActivity
 * throws otherwise.
 */
package app.game;

import android.app.Activity;
import android.view.View;

import com.obrenix.golden.GoldenMinerFragment;

public final class FragmentClickHandler implements View.OnClickListener {


    public final GoldenMinerFragment fragment;


    public FragmentClickHandler(GoldenMinerFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }


    private final void actionSlotA(View v) {
        Activity activity = this.fragment.requireActivity();

        activity.onBackPressed();
    }


    private final void actionSlotB(View v) {
        this.fragment.minerView.finishLevel();
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.actionSlotB(v);
                break;
            default:
                this.actionSlotA(v);
        }

    }


    public final int action;
}
