/*
 * Handles clicks for a MinerSweeperFragment with a mode fixed at construction: mode 0 rebuilds the
 * grid and hides the bottom panel, and any other mode pops the back stack.
 */
package app.listeners;

import android.view.View;

import com.obrenix.minersweeper.MinerSweeperFragment;

public final class FragmentClickListener
        implements View.OnClickListener {

    public final MinerSweeperFragment fragment;
    public final int mode;

    public FragmentClickListener(MinerSweeperFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                MinerSweeperFragment.setupGrid(fragment);
                fragment.bottomPanel.setVisibility(View.GONE);
                break;
            case 1:
                // popBackStackImmediate runs the pop synchronously; getActivity() is dereferenced,
                // so the fragment must be attached when clicked.
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            default:
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

}
