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
    /**
     * Action 0 opens name editing, 1 opens the constellation screen, and any other value goes
     * back.
     */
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
                androidx.fragment.app.E_2 fragmentManager = fragment.l().i();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                // Each screen goes on the back stack under its own tag, so Back returns to the pet
                // state screen.
                transaction.g(R.id.petFragments, new EditNameFragment(), "EditNameFragment", 1);
                transaction.c("EditNameFragment");
                transaction.e(true);
            }
            case 1 -> {
                androidx.fragment.app.E_2 fragmentManager = fragment.l().i();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.g(R.id.petFragments, new ConstellationFragment(), "ConstellationFragment", 1);
                transaction.c("ConstellationFragment");
                transaction.e(true);
            }
            default -> {
                // Any other action pops the top back-stack entry through Q().
                fragment.l().i().Q();
            }
        }
    }
}
