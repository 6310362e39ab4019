package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.PetFragment;
import app.pet.misc.WearCallback;
import app.ui.listeners.MultiClickListener;
import dialog.DialogHelper;

public final class PetFragmentRunnable implements Runnable
{
    public final int action;
    public final PetFragment fragment;
    /**
     * Action 0 shows a friend request notice; any other action pops the back stack to PetFragment.
     */
    public PetFragmentRunnable(PetFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void run()
    {
        PetFragment fragment = this.fragment;
        switch (action)
        {
            case 0 -> {
                fragment.timeText.setVisibility(View.VISIBLE);
                // The dialog button reuses this runnable with action 1, so confirming pops back to
                // PetFragment.
                final MultiClickListener dialogButtonListener = new MultiClickListener(1, this);
                DialogHelper.showConfirm(WearCallback.instance.getActivity(), "收到一条好友申请", dialogButtonListener);
            }
            case 1 -> fragment.l().i().N(0, "PetFragment");
            default -> fragment.l().i().N(0, "PetFragment");
        }
    }
}
