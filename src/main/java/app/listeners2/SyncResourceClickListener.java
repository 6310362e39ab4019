/*
 * Routes clicks in the sync-resource dialog: indexes 0, 1 and 2 each open a sync dialog with their
 * own code, and any other index closes the dialog.
 */
package app.listeners2;

import android.view.View;

import com.obrenix.phonegt.game.SyncResourceDialogFrament;

public final class SyncResourceClickListener implements View.OnClickListener {
    public final SyncResourceDialogFrament fragment;
    public final int index;

    public SyncResourceClickListener(SyncResourceDialogFrament fragment , int index){
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index){
            case 0:
                SyncResourceDialogFrament.showSyncDialog(fragment, 4);
                break;
            case 1:
                SyncResourceDialogFrament.showSyncDialog(fragment, 5);
                break;
            case 2:
                SyncResourceDialogFrament.showSyncDialog(
                        fragment,
                        6
                );
                break;
            default:
                // Any index above 2, or a negative one, ends up here, so a close button can use,
                // for example, index 3.
                fragment.dismiss();
        }
    }
}
