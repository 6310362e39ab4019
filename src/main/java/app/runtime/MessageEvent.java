package app.runtime;

/**
 * Carries an integer code and an untyped payload; receivers must cast the payload themselves.
 * Not final: com.obrenix.base.Event extends it, so its senders reach MessageEvent subscribers.
 */
public class MessageEvent { // EventBus event envelope

    public final int code;

    public final Object payload;

    public MessageEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
