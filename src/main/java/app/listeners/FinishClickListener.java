/*
 * Click handler that closes the given activity; the mode fixed at construction picks a switch
 * branch, and every mode ends by calling finish().
 */
package app.listeners;

import android.view.View;

import com.obrenix.minersweeper.MinerSweeperActivity;

public final class FinishClickListener
        implements View.OnClickListener {

    public final MinerSweeperActivity activity;
    /**
     * Fixed at construction; only selects the onClick branch.
     */
    public final int mode;

    public FinishClickListener(MinerSweeperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
        }
    }

}
