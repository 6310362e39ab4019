package com.obrenix.phonegt.wearos;

import android.app.Activity;
import android.content.Context;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.device.Device;

import java.util.ArrayList;

/**
 * The Huawei watches bonded in Huawei Health (the live twin of the readable HuaweiManager that
 * wearos/DeviceManager names): the context and screen it works with, the devices last read, and
 * the connected one that pushes and pulls go to. DeviceState holds the one instance.
 */
public final class HuaweiManager {
    public Context context;
    public Activity activity;
    /** Devices from the last bonded-devices answer (ResultCallback mode 1 fills it). */
    public ArrayList devices = new ArrayList();
    /** The last connected device in {@link #devices}, or null. */
    public Device selected;

    /**
     * Null when no connected device was found.
     */
    public Device getConnectedDevice() {
        return this.selected;
    }

    /**
     * Reads the bonded devices again: the list and the selection are refreshed, then the callback
     * hears the new list (or the failure).
     */
    public void queryDevices(DeviceListCallback callback) {
        // context must be set before this is called.
        HiWear.getDeviceClient(this.context).getBondedDevices()
                .addOnSuccessListener(result -> {
                    // The list is cleared before it is refilled, so a watch no longer bonded drops
                    // out. It is refilled before the callback, so the callback sees the new list.
                    this.devices.clear();
                    new ResultCallback(this, 1).onSuccess(result);
                    if (callback != null) {
                        callback.onDevicesLoaded((java.util.List) result);
                    }
                })
                .addOnFailureListener(e -> {
                    // A failure leaves devices and selected as they were.
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                });
    }
}
