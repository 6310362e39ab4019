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
    
    /**
     * Settings (System properties) of the nearby link, read when used: the address the pet is announced
     * to (phonegt.nearby.broadcast, the LAN broadcast address by default; runs and tests on one machine
     * give 127.0.0.1 so no packet leaves it) and the ports, so that two instances on one machine each
     * listen on their own (phonegt.nearby.udpPort / tcpPort) and reach the other's
     * (phonegt.nearby.peerUdpPort / peerTcpPort); by default all are the game's 18888 and 5315.
     */
    public static String broadcastAddress() {
        return System.getProperty("phonegt.nearby.broadcast", "255.255.255.255");
    }

    public static int udpPort() {
        return Integer.getInteger("phonegt.nearby.udpPort", 18888);
    }

    public static int peerUdpPort() {
        return Integer.getInteger("phonegt.nearby.peerUdpPort", 18888);
    }

    public static int tcpPort() {
        return Integer.getInteger("phonegt.nearby.tcpPort", 5315);
    }

    public static int peerTcpPort() {
        return Integer.getInteger("phonegt.nearby.peerTcpPort", 5315);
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
