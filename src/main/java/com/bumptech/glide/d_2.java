package com.bumptech.glide;

/**
 * The project's remote (server) connection flags, parked under an obfuscated name in Glide's
 * package: a is set while the phone is connected to a friend through the game server, b when that
 * peer is an iOS device, whose orders use the flat format (see ConnectDataHelper).
 */
public final class d_2 {
    /** True while connected to a friend through the server. */
    public static volatile boolean a;
    /** True when the connected peer is an iOS device. */
    public static volatile boolean b;

    /**
     * No instances: only the two static flags are used.
     */
    private d_2() {
    }
}
