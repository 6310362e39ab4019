/*
 * Two static volatile flags for the link through the game server, written and read from different
 * threads; volatile makes each write visible to every reader.
 */
package com.bumptech.glide;

/**
 * The project's remote (server) connection flags, kept in Glide's package: connected is set while
 * the phone is connected to a friend through the game server, peerIsIos when that peer is an iOS
 * device, whose orders use the flat format (see ConnectDataHelper).
 */
public final class ServerConnection {
    /** True while connected to a friend through the server. */
    public static volatile boolean connected;
    /** True when the connected peer is an iOS device. */
    public static volatile boolean peerIsIos;

    /**
     * Only the static fields are used, so no instance is ever made.
     */
    private ServerConnection() {
    }
}
