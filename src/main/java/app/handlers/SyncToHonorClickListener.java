/*
 * Handles clicks for a SyncToHonerDialogFrament: action 0 is gated by AppUtils.allowClick(), and
 * any other action dismisses the fragment.
 */
package app.handlers;

import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.phonegt.setting.SyncToHonerDialogFrament;

public final class SyncToHonorClickListener implements View.OnClickListener {
    public final int action;
    public final SyncToHonerDialogFrament dialogFragment;

    public SyncToHonorClickListener(SyncToHonerDialogFrament dialogFragment, int action) {
        this.action = action;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                if (AppUtils.allowClick()) {
                    SyncToHonerDialogFrament dialogFragment = this.dialogFragment;
                    dialogFragment.getClass();
                }
                break;
            }
            default: {
                // DialogFragment.dismiss() closes the dialog and removes the fragment through its
                // fragment manager.
                this.dialogFragment.dismiss();
            }
        }
    }
}
