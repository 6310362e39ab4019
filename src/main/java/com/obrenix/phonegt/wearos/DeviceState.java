package com.obrenix.phonegt.wearos;

import app.game.ChannelContext;

import java.util.ArrayList;

/**
 * Holds the one process-wide device session; its device list starts empty rather than null.
 */
public abstract class DeviceState {
    public static final ChannelContext session;

    static {
        ChannelContext mgr = new ChannelContext(12, false);
        mgr.devices = new ArrayList<>();
        session = mgr;
    }
}
