/*
 * Carries one received message to its subscribers when run, as posted by TcpServer to AppExecutor.
 * Kind 0 treats target as the TcpServer and notifies its OrderListeners. Any other kind treats
 * target as a NetworkWorker whose target is a TcpConnectionManager, and calls each
 * OrderResponseHandler.
 */
package com.obrenix.phonegt.tcp;

import app.listeners2.NetworkWorker;
import app.listeners2.OrderResponseHandler;

import com.obrenix.phonegt.bean.Order;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final byte messageType;
    public final Order order;

    public OrderDispatchTask(Object target, byte messageType, Order order, int kind) {
        this.kind = kind;
        this.target = target;
        this.messageType = messageType;
        this.order = order;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Iterating a copy lets a listener add or remove listeners during onOrder without
                // a ConcurrentModificationException.
                for (OrderListener listener : new ArrayList<OrderListener>(((TcpServer) this.target).listeners)) {
                    listener.onOrder(this.messageType, this.order);
                }
                break;
            default:
                CopyOnWriteArrayList<OrderResponseHandler> connections = (CopyOnWriteArrayList<OrderResponseHandler>) ((TcpConnectionManager) ((NetworkWorker) this.target).target).connections;
                // A CopyOnWriteArrayList iterates a snapshot, so no copy is needed here.
                for (OrderResponseHandler listener : connections) {
                    listener.handleOrder(this.messageType, this.order);
                }
                break;
        }
    }
}
