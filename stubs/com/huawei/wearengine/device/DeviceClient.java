// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// The device client of a context; the app only creates it.
package com.huawei.wearengine.device;

/**
 * Asks the Huawei Health app about watches; the live code creates it and calls nothing on it.
 */
public interface DeviceClient {
}
