/*
 * Posted work for PetFragment. Action 0 marks a friend request as pending by making timeText
 * visible and asks the user to confirm; action 1 and every other value return to the PetFragment
 * back-stack entry. The dialog's button is routed to a MultiClickListener built with action 1 and
 * this runnable.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.PetFragment;
import app.pet.misc.WearCallback;
import app.ui.listeners.MultiClickListener;
import com.obrenix.phonegt.util.PetGameUtils;

public final class PetFragmentRunnable implements Runnable
{
    public final int action;
    public final PetFragment fragment;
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
                final MultiClickListener dialogButtonListener = new MultiClickListener(1, this);
                // The confirm dialog's button runs the view listener (it does not read the view).
                PetGameUtils.showConfirmDialog(WearCallback.instance.getActivity(), "收到一条好友申请", (dialog, which) -> dialogButtonListener.onClick(null));
            }
            // Flag 0 pops every entry above the one named PetFragment and keeps that entry, so
            // screens added on top of the pet screen close.
            case 1 -> fragment.getActivity().getSupportFragmentManager().popBackStack("PetFragment", 0);
            default -> fragment.getActivity().getSupportFragmentManager().popBackStack("PetFragment", 0);
        }
    }
}
