// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// A watch that the Huawei Health app knows.
package com.huawei.wearengine.device;

/**
 * A bonded wearable: name, type, software version and whether it is connected now.
 */
public interface Device {

    String getName();

    int getDeviceType();

    String getSoftwareVersion();

    boolean isConnected();
}
