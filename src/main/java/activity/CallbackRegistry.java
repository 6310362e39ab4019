/*
 * Holds a listener set that is safe to iterate concurrently and a volatile i_2 reference; the set
 * starts empty.
 */
package activity;

import androidx.activity.i_2;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackRegistry {
    public final CopyOnWriteArraySet mListeners;
    public volatile i_2 mDispatcher;

    public CallbackRegistry() {
        this.mListeners = new CopyOnWriteArraySet();
    }
}
