package transfer;

import com.obrenix.phonegt.wearos.StatusListener;

import java.util.ArrayList;

/**
 * Base of the live watch-sync handlers (one per kind of watch link; the readable twin is
 * wearos/Strategy). WearDeviceManager.getHandler hands one out and adds the caller's
 * StatusListener to {@link #listeners}; the screens call the sync entry points below and hear
 * back through the listener methods.
 */
public abstract class TransferHandler {
    /** StatusListeners (settings screen, sync dialogs) told of progress and completion. */
    public final ArrayList listeners = new ArrayList();

    /** Asks the watch for its app version (the answer updates the handler's version state). */
    public abstract void start();

    /** Sends one raw protocol message (JSON text) to the watch. */
    public abstract void send(String message);

    /** Mode 1 pushes the game to the watch, mode 3 the resources (codes 1100/1300 families). */
    public abstract void startSync(int mode);

    /** Mode 1 pushes the pet to the watch, mode 2 pulls it back (codes 1100/1200). */
    public abstract void startSyncAlt(int mode);

    /** True when the watch app is older than the phone needs (the user is told to update). */
    public abstract boolean isWatchDevice();

    /** The watch app version that this handler expects. */
    public abstract String getLatestVersion();

    // A copy is walked, so a listener that removes itself while being told does not break the loop.
    private StatusListener[] snapshot() {
        synchronized (this.listeners) {
            // The copy is taken under the list's lock. Code that changes the list must hold the
            // same lock for the copy to be consistent.
            return (StatusListener[]) this.listeners.toArray(new StatusListener[0]);
        }
    }

    /** Tells every listener a progress line (what was just received or sent). */
    public void progress(String message) {
        for (StatusListener listener : snapshot()) {
            listener.onInfo(message);
        }
    }

    /** Tells a progress line together with its percentage; listeners show the text. */
    public void progress(String message, int percent) {
        // The percentage is dropped, so listeners receive only the text through onInfo.
        progress(message);
    }

    /** Tells every listener that the sync finished. */
    public void success(String message) {
        for (StatusListener listener : snapshot()) {
            // The message is not passed on. Listeners learn only that the sync finished.
            listener.onDone();
        }
    }

    /** Tells every listener a warning (for example, the watch left the receiving screen). */
    public void warning(String message) {
        for (StatusListener listener : snapshot()) {
            listener.onWarning(message);
        }
    }

    /** Tells every listener that the sync failed (a reply from the watch could not be read). */
    public void failed() {
        for (StatusListener listener : snapshot()) {
            // Every failure reports the same fixed text, whatever went wrong.
            listener.onError("同步失败");
        }
    }
}
