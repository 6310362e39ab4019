/*
 * Click handler for the pet state screen's buttons; the action fixed at construction picks the
 * branch. Actions 0 and 1 add the name editor or the constellation screen on top of
 * R.id.petFragments, each with a back-stack entry named after its tag, and every other action pops
 * the top entry.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.ConstellationFragment;
import com.obrenix.phonegt.game.EditNameFragment;
import com.obrenix.phonegt.game.PetStateFragment;

/**
 * 宠物状态界面  按钮点击事件
 */
public final class PetStateClickListener implements View.OnClickListener{
    public final int action;
    public final PetStateFragment fragment;
    public PetStateClickListener(PetStateFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }
        
    @Override
    public final void onClick(View view)
    {
        PetStateFragment fragment = this.fragment;
        switch (action)
        {
            case 0 -> {
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Adding keeps the pet state screen underneath, and commitAllowingStateLoss lets
                // the commit go through even after the activity has saved its state.
                transaction.add(R.id.petFragments, new EditNameFragment(), "EditNameFragment");
                transaction.addToBackStack("EditNameFragment");
                transaction.commitAllowingStateLoss();
            }
            case 1 -> {
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.petFragments, new ConstellationFragment(), "ConstellationFragment");
                transaction.addToBackStack("ConstellationFragment");
                transaction.commitAllowingStateLoss();
            }
            default -> {
                // popBackStackImmediate runs the pop synchronously; it reaches the activity
                // through getActivity(), so the fragment must still be attached.
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
