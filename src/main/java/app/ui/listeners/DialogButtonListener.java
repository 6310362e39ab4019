/*
 * Dispatches dialog button clicks by a kind code fixed at construction. Most kinds just dismiss
 * the dialog, three queue a PetTask on a shared thread pool, and one finishes every registered
 * activity and ends the process. The which argument is never read, so every button of a dialog
 * using one listener acts the same.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Process;

import app.pet.misc.ActivityRegistry;
import app.pet.misc.PetTask;
import app.runtime.ThreadPools;

import com.obrenix.phonegt.db.OtherManager;

import java.util.ArrayList;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 9 fall to the default dismiss.
     */
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                // Runs on the shared pool rather than the UI thread; unlike the dismiss branches,
                // this one does not call dismiss itself.
                PetTask task = new PetTask(6);
                ThreadPools.pools.execute(task);
                break;
            }
            case 4: {
                PetTask task = new PetTask(8);
                ThreadPools.pools.execute(task);
                break;
            }
            case 5: {
                OtherManager manager = OtherManager.getInstance();
                OtherManager manager1 = OtherManager.getInstance();
                // Adds one to the stored download count, so 4 is written back as 5, before task 11
                // is queued.
                int downloadCount = manager1.getDownloadCount();
                final int count = 1;
                downloadCount += count;
                manager.setDownloadCount(downloadCount);
                PetTask task = new PetTask(11);
                ThreadPools.pools.execute(task);
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            case 7: {
                dialog.dismiss();
                break;
            }
            case 8: {
                // finish every open activity, then end the process
                ArrayList<Activity> activities = ActivityRegistry.activities;
                for (Activity activity : activities) {
                    // Skips activities already finishing, so finish is called once per activity.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // Cleared after the loop, not inside it, so the list is never changed while the
                // for-each walks it.
                activities.clear();
                // Kills this app's own process after its activities are finished.
                Process.killProcess(Process.myPid());
                break;
            }
            case 9: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
