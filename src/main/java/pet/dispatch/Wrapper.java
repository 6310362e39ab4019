package pet.dispatch;

import app.core.AppCallbacks;

/**
 * Holds the application callbacks that SceneHandler kind 15 wraps; the empty one stands for no
 * callbacks yet.
 */
public final class Wrapper {
    public final AppCallbacks callbacks;

    /**
     * This leaves callbacks null, which is the "no callbacks yet" state.
     */
    public Wrapper() {
        this.callbacks = null;
    }

    public Wrapper(AppCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
