/*
 * Holds the shared state of the LAN link as static volatile fields, so a write made on one thread
 * is seen by readers on other threads. Its three log methods send info, debug and error lines to
 * the Android log under one tag.
 */
package com.bumptech.glide;

import android.util.Log;

/**
 * The project's LAN connection state and its log for the watch and device RPC code, kept in
 * Glide's package: peerAddress is the address of the LAN peer that the TCP client connects to,
 * connected is set once a LAN (same Wi-Fi) connection is made; logInfo, logDebug and logError
 * write info, debug and error lines.
 */
public final class LanConnection {
    /** The LAN peer's address, set when the peer is found and read by every reconnect. */
    public static volatile String peerAddress;
    /** True while the phone is connected to a peer over the LAN. */
    public static volatile boolean connected;

    /**
     * The one tag shared by logInfo, logDebug and logError, so all of their lines can be filtered
     * together.
     */
    private static final String TAG = "PetConnect";

    /**
     * The class has only static members, so no instance is ever made.
     */
    private LanConnection() {
    }

    /** Info line. */
    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /** Debug line. */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /** Error line. */
    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
