/*
 * Runnable that delivers one order code to every handler in the owner's connection list, passing
 * null as the second argument.
 */
package com.obrenix.phonegt.tcp;

import app.listeners2.NetworkWorker;
import app.listeners2.OrderResponseHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier implements Runnable {
    public final NetworkWorker owner;
    public final byte opCode;

    public ListenerNotifier(NetworkWorker owner, byte data) {
        this.owner = owner;
        this.opCode = data;
    }

    @Override
    public final void run() {
        CopyOnWriteArrayList<OrderResponseHandler> listeners =
                (CopyOnWriteArrayList<OrderResponseHandler>) ((TcpConnectionManager) owner.target).connections;
        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot, and handlers added or
        // removed meanwhile do not disturb it.
        for (OrderResponseHandler listener : listeners) {
            listener.handleOrder(opCode, null);
        }
    }
}
