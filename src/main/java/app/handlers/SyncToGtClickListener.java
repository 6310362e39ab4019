/*
 * Handles the buttons of the sync-to-GT dialog fragment: action 0 starts a push to the paired
 * device, and any other action dismisses the fragment. The push runs through the FullgameActivity
 * reached via the fragment's listener.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.backup.TaggedWrapper;
import app.ui.listeners.FullgameClickListener;
import app.ui.listeners.FullgameRunnable;

import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.setting.SyncToGTDialogFrament;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;

public final class SyncToGtClickListener implements View.OnClickListener {
    public final int action;
    public final SyncToGTDialogFrament dialogFragment;

    public SyncToGtClickListener(SyncToGTDialogFrament dialogFragment, int action) {
        this.action = action;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // A null listener makes the click do nothing; otherwise the listener's target must
                // be a FullgameClickListener.
                TaggedWrapper syncHandle = this.dialogFragment.listener;
                if (syncHandle != null) {
                    PairedDeviceInfo connection = ConnectionHolder.connectionState.currentConnection;
                    FullgameActivity activity = ((FullgameClickListener) syncHandle.target).activity;
                    // With no current connection, a string-resource message is shown; with a
                    // connection but no full game, nothing happens.
                    if (connection == null) {
                        PetGameUtils.showMessageResDialog(activity, 2131755434);
                    } else   if (GameDBManager.getInstance().isFullGame()){
                        Dialog dialog = activity.loadingDialog;
                        // A loading dialog that is already showing is kept, so repeated taps do
                        // not stack dialogs.
                        if (dialog == null || !dialog.isShowing()) {
                            activity.loadingDialog = PetGameUtils.showLoadingDialog(activity, "加载中...");
                        }
                        activity.resumed = true;
                        // A FullgameRunnable with action 1 is queued on the main thread for 3000
                        // ms later, after resumed is set and before pushStatus runs.
                        new Handler(Looper.getMainLooper()).postDelayed(new FullgameRunnable(activity, 1), 3000);
                        FullgameActivity.pushStatus(activity);
                    }
                }
                break;
            }
            default: {
                this.dialogFragment.dismiss();
            }
        }
    }
}
