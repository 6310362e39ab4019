package com.obrenix.phonegt.wearos;

/**
 * The Vivo watch that Vivo Health reports (ACTION_DEVICE_INFO): its name and whether it is
 * connected now. The scan lists a connected one as a kind 3 device.
 */
public final class VivoDevice {
    /**
     * Null until a report fills it.
     */
    public String deviceName;
    /**
     * False until a report says the watch is connected.
     */
    public boolean connected;
}
