/*
 * Chooses the sex on a registration fragment: kind 0 selects value 1, and any other kind selects
 * value 2.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.RegisterFragment;

public final class RegisterTabClickListener implements View.OnClickListener {

    public final int kind;

    public final RegisterFragment fragment;

    public RegisterTabClickListener(RegisterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RegisterFragment registerFragment = fragment;
        switch (kind) {
            case 0:
                // updateSexSelection runs only when the value changes, so clicking the tab already
                // chosen does nothing.
                if (registerFragment.selectedSex != 1) {
                    registerFragment.selectedSex = 1;
                    registerFragment.updateSexSelection();
                    break;
                }
                break;
            default:
                if (registerFragment.selectedSex != 2) {
                    registerFragment.selectedSex = 2;
                    registerFragment.updateSexSelection();
                    break;
                }
                break;
        }
    }
}
