/*
 * Loading the class creates the shared WearSyncHandler, wraps it in a WatchOrderListener and
 * registers that listener with TcpServer, so orders reach the handler from first use.
 */
package com.obrenix.phonegt.wearos;

import com.obrenix.phonegt.tcp.TcpServer;

import java.util.ArrayList;

public abstract class WearosRegistry {
    public static final WearSyncHandler orderService;

    static {
        WearSyncHandler syncHandler = new WearSyncHandler(1);
        WatchOrderListener orderHandler = new WatchOrderListener(syncHandler);
        ArrayList listeners = TcpServer.INSTANCE.listeners;
        if (!listeners.contains(orderHandler)) {
            listeners.add(orderHandler);
        }
        orderService = syncHandler;
    }
}
