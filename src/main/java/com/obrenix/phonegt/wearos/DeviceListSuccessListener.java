/*
 * Handles a successful device-list query. It replaces the shared cache's devices with the returned
 * list, selects the last connected device, and registers a description of that same device with
 * the owning manager. The two scans agree on one device: the forward loop keeps overwriting until
 * the last connected entry, and the backward loop stops at the first connected entry from the end.
 */
package com.obrenix.phonegt.wearos;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

import cache.DeviceCache;

public final class DeviceListSuccessListener implements OnSuccessListener {
    public final DeviceCache deviceCache;
    public final DeviceListCallback2 listener;

    public DeviceListSuccessListener(DeviceCache deviceCache, DeviceListCallback2 deviceListCallback) {
        this.deviceCache = deviceCache;
        this.listener = deviceListCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        List devices = (List) result;

        DeviceCache cache = this.deviceCache;
        ArrayList<Device> cacheList = cache.devices;

        // Clearing first makes the cache hold only this result. A null result leaves the cache
        // empty, which then clears the selection below.
        cacheList.clear();
        if (devices != null) {
            cacheList.addAll(devices);
        }

        ArrayList<Device> listCache = cache.devices;

        // The last connected device in the list becomes the selected one.
        if (listCache != null && !listCache.isEmpty()) {
            cache.selectedDevice = null;
            for (Device cachedDevice : listCache) {
                if (cachedDevice.isConnected()) {
                    cache.selectedDevice = cachedDevice;
                }
            }
        } else {
            cache.selectedDevice = null;
        }

        DeviceListCallback2 listener = this.listener;

        if (devices != null && !devices.isEmpty()) {

            Device device;
            PairedDeviceInfo info = null;

            // Example: for [A connected, B not, C connected] the scan starts at index 2 and stops
            // at C, the same device the selection loop kept. With no connected device, info stays
            // null and nothing is registered.
            int index = devices.size() - 1;

            while (index >= 0) {
                device = (Device) devices.get(index);
                if (device.isConnected()) {
                    info = new PairedDeviceInfo();
                    info.deviceName = device.getName();
                    info.deviceType = device.getProductType();
                    info.kind = 2;
                    info.connected = device.isConnected();
                    info.device = device;
                    break;
                }
                index--;
            }

            if (info != null) {
                WearDeviceManager manager = listener.owner;
                // The device is added only when absent, as judged by PairedDeviceInfo equality, so
                // repeated successes do not list it twice.
                if (!manager.listeners.contains(info)) {
                    manager.listeners.add(info);
                }
            }
        }
    }
}
