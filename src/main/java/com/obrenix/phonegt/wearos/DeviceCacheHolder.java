/*
 * Holds one shared device cache, created when the class loads, with its device list starting
 * empty.
 */
package com.obrenix.phonegt.wearos;

import java.util.ArrayList;

import cache.DeviceCache;

public abstract class DeviceCacheHolder {
    public static final DeviceCache deviceCache;

    static {
        DeviceCache cache = new DeviceCache();
        cache.devices = new ArrayList<>();
        deviceCache = cache;
    }
}
