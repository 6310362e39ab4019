/*
 * Watch status listener for FullgameActivity that reacts only to info messages. Each one runs
 * ActionRunnable kind 2 with this listener on the UI thread; done, error, warning and code-error
 * reports are ignored.
 */
package app.ui.listeners;

import app.listeners.ActionRunnable;

import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.wearos.StatusListener;

public final class FullgameWearListener implements StatusListener {

    public final FullgameActivity activity;

    public FullgameWearListener(FullgameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onError(String error) {
    }

    @Override
    public final void onInfo(String info) {
        ActionRunnable run = new ActionRunnable(2, this);
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise queues
        // it there.
        activity.runOnUiThread(run);
    }

    @Override
    public final void onWarning(String warning) {
    }

    @Override
    public final void onCodeError(int code, String message) {
    }
}
