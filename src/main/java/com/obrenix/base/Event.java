package com.obrenix.base;

import app.runtime.MessageEvent;

/**
 * The typed face of the app's one event type: an Event is a MessageEvent (code and payload), so a
 * subscriber that takes MessageEvent hears every Event that is sent. getData returns the payload
 * as the sender's type.
 */
public class Event<T> extends MessageEvent {

    /**
     * data becomes the MessageEvent payload, so MessageEvent subscribers get the same object
     * untyped.
     */
    public Event(int code, T data) {
        super(code, data);
    }

    public int getCode() {
        return this.code;
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        // Unchecked: a payload of another type fails with ClassCastException only where the caller
        // uses the result as T.
        return (T) this.payload;
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", data=" + this.payload + "}";
    }
}
