/*
 * Describes one paired device in a device list. kind separates the kind-1 entries that
 * DeviceListCallback2 adds from kind-2 entries.
 */
package com.obrenix.phonegt.wearos;

import java.io.Serializable;
import java.util.Objects;

public final class PairedDeviceInfo implements Serializable {
    public String deviceName;
    public int deviceType;
    public int kind;

    /**
     * Holds the engine's device object untyped; DeviceListCallback2 stores a Huawei wear engine
     * Device here.
     */
    public Object device;
    public boolean connected;


    /**
     * True for kind 1 with any deviceType except 1.
     */
    public final boolean isLocalDevice() {

        return this.kind == 1 && this.deviceType != 1;
    }

    public final boolean isRemoteDevice() {
        return this.kind == 2;
    }


    /**
     * connected and device are ignored, so the same device seen connected and disconnected
     * compares equal. deviceName must be non-null on the receiver, because it is dereferenced
     * directly.
     */
    @Override
    public final boolean equals(Object obj) {
        PairedDeviceInfo devicePairedInfo;
        boolean result = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        devicePairedInfo = (PairedDeviceInfo) obj;
        if (this.kind != devicePairedInfo.kind || this.deviceType != devicePairedInfo.deviceType || !this.deviceName.equals(devicePairedInfo.deviceName)) {

            return result;

        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses kind, type and name, the same fields as equals, so equal entries
        // hash alike whatever the connected flag.
        return Objects.hash(new Object[]{Integer.valueOf(this.kind), Integer.valueOf(this.deviceType), this.deviceName});

    }
}
