package com.obrenix.phonegt.tcp;

import app.listeners2.NetworkWorker;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton; connections list is created once in the static block, so it is never
 * null for INSTANCE.
 */
public final class TcpConnectionManager {
    public static final TcpConnectionManager INSTANCE;
    static {
        TcpConnectionManager instance = new TcpConnectionManager();
        instance.connections = new CopyOnWriteArrayList();
        INSTANCE= instance;
    }
    
    public NetworkWorker worker;
    public CopyOnWriteArrayList connections;
    public ServerSocket serverSocket;
    
    /**
     * Synchronized so concurrent disconnects cannot both close the socket; safe to call repeatedly
     * since a closed or null socket is skipped.
     */
    public final synchronized void disconnect() {
        try {
            if (worker != null){
                worker.setStop(true);
            }
            if (serverSocket!=null && !serverSocket.isClosed()){
                serverSocket.close();
                System.out.println("连接已断开");
            }
            // Cleared even when already closed, so later checks see no server socket.
            serverSocket = null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("断开连接失败");
        }
    }
}
