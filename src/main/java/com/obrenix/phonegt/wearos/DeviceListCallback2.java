/*
 * Merges the device list returned by the wear engine into the owner's shared listener list as
 * kind-1 PairedDeviceInfo entries. Connected devices are added and disconnected ones removed,
 * while an empty or null result clears every kind-1 entry.
 */
package com.obrenix.phonegt.wearos;

import com.huawei.wearengine.device.Device;

import java.util.List;

public final class DeviceListCallback2 implements DeviceListCallback {
    public final WearDeviceManager owner;

    public DeviceListCallback2(WearDeviceManager owner) {
        this.owner = owner;
    }

    // 处理查询到的设备列表 (Handling queried device lists)
    @Override
    public void onDevicesLoaded(List deviceList) {
        // Matching uses PairedDeviceInfo.equals, so kind, type and name decide identity. An entry
        // that is already present keeps its old device object and connected flag. Kind-1 entries
        // absent from a non-empty result are kept.
        if (deviceList != null && !deviceList.isEmpty()) {

            for (int i = deviceList.size() - 1; i >= 0; i--) {
                Device device = (Device) deviceList.get(i);
                PairedDeviceInfo device1 = new PairedDeviceInfo();
                device1.deviceName = device.getName();
                device1.deviceType = device.getDeviceType();
                device1.kind = 1;
                device1.connected = device.isConnected();
                device1.device = device;
                if (device.isConnected()) {
                    if (!owner.listeners.contains(device1)) {
                        owner.listeners.add(device1);
                    }
                } else {
                    owner.listeners.remove(device1);
                }
            }
            return;
        }
        // Walks backwards so that removing by index does not skip the entry that shifts into the
        // freed slot.
        for (int i = owner.listeners.size() - 1; i >= 0; i--) {
            if (((PairedDeviceInfo) owner.listeners.get(i)).kind == 1) {
                owner.listeners.remove(i);
            }
        }
    }

    // 获取设备列表失败处理 (device lists failure processing)
    @Override
    public void onFailure(Exception exc) {
        // On failure the listener list is left exactly as it was.
        exc.printStackTrace();
    }
}
