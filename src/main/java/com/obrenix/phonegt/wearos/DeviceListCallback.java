/*
 * Callback pair for a device query: the loaded raw device list on success, or the exception on
 * failure.
 */
package com.obrenix.phonegt.wearos;

import java.util.List;

public interface DeviceListCallback {
    void onDevicesLoaded(List devices);
    void onFailure(Exception exception);
}
