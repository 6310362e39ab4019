/*
 * Shows a message dialog on the fragment's activity and then dismisses the loading dialog. Action
 * 0 falls back to a string resource when the text is null or empty; any other action shows the
 * text without checking it.
 */
package app.handlers;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.util.PetGameUtils;

public final class SettingMessageRunnable implements Runnable {
    public final int action;
    public final SettingFragment fragment;
    public final String text;

    public SettingMessageRunnable(SettingFragment fragment, String text, int action) {
        this.action = action;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                String text = this.text;
                boolean empty = TextUtils.isEmpty(text);
                Fragment fragment = this.fragment;
                if (!empty) {
                    PetGameUtils.showMessageDialog(fragment.requireActivity(), text);
                } else {
                    PetGameUtils.showMessageResDialog(fragment.requireActivity(), 2131755579);
                }
                // The loading dialog is dismissed only after the message dialog has been
                // requested, in both branches.
                PetGameUtils.dismissLoadingDialog();
                break;
            }
            default: {
                // If the fragment is detached when this runs, requireActivity() throws
                // IllegalStateException before the loading dialog is dismissed.
                PetGameUtils.showMessageDialog(this.fragment.requireActivity(), this.text);
                PetGameUtils.dismissLoadingDialog();
            }
        }
    }
}
