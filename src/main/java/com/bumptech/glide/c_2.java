package com.bumptech.glide;

import android.util.Log;

/**
 * The project's LAN connection state and its log for the watch and device RPC code, parked under an
 * obfuscated name in Glide's package: a is the address of the LAN peer that the TCP client
 * connects to, b is set once a LAN (same Wi-Fi) connection is made; e, d and m write info, debug
 * and error lines.
 */
public final class c_2 {
    /** The LAN peer's address, set when the peer is found and read by every reconnect. */
    public static volatile String a;
    /** True while the phone is connected to a peer over the LAN. */
    public static volatile boolean b;

    /**
     * All three writers share this tag, so the connection log filters under one name.
     */
    private static final String TAG = "PetConnect";

    /**
     * No instances: only the static state and log calls are used.
     */
    private c_2() {
    }

    /** Info line. */
    public static void e(String message) {
        Log.i(TAG, message);
    }

    /** Debug line. */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** Error line. */
    public static void m(String message) {
        // Error lines go out at Log.e level, which shows even where debug output is filtered.
        Log.e(TAG, message);
    }
}
