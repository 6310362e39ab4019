/*
 * Builds the one shared WearDeviceManager when the class loads, giving it empty device and screen
 * lists, a DeviceListCallback2 sink and a mode 0 DeviceCheckRunnable as selectedDevice.
 */
package com.obrenix.phonegt.wearos;

import java.util.ArrayList;

public abstract class ConnectionHolder {
    public static final WearDeviceManager connectionState;

    static {
        WearDeviceManager manager = new WearDeviceManager();

        manager.listeners = new ArrayList<>();
        manager.screens = new ArrayList<>();
        manager.messageSink = new DeviceListCallback2(manager);
        manager.selectedDevice = new DeviceCheckRunnable(manager, 0);
        connectionState = manager;
    }
}
