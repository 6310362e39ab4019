package com.obrenix.base;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

/**
 * Sends and subscribes through AppUtils, so that every sender of an Event and every subscriber of
 * MessageEvent share one EventBus and one event type.
 */
public class EventBusUtil {

    /**
     * Pair each register with an unregister of the same object, or the bus keeps calling it.
     */
    public static void register(Object subscriber) {
        AppUtils.registerEventBus(subscriber);
    }

    public static void unregister(Object subscriber) {
        AppUtils.unregisterEventBus(subscriber);
    }

    public static void sendEvent(MessageEvent event) {
        AppUtils.postEvent(event);
    }

    /** Same as sendEvent, under the name some callers use. */
    public static void post(MessageEvent event) {
        AppUtils.postEvent(event);
    }
}
