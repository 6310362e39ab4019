/*
 * Creates a single WearGameDataSync when the class is first used, adds it to the EventDispatcher
 * singleton's listener list, and keeps it in a static field for later lookup.
 */
package com.obrenix.phonegt.wearos;

import com.obrenix.phonegt.util.EventDispatcher;

import java.util.ArrayList;

public abstract class ListenerRegistry {
    public static final WearGameDataSync listener;

    static {
        WearGameDataSync sync = new WearGameDataSync();
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        ArrayList listeners = dispatcher.listeners;
        // The contains check stops a second copy being added when an equal listener is already
        // registered.
        if (!listeners.contains(sync)) {
            listeners.add(sync);
        }
        listener = sync;
    }
}
