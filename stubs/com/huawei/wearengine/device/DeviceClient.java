// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// The device client of a context: the watches bonded to this phone.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.List;

/**
 * Asks the Huawei Health app about watches.
 */
public interface DeviceClient {

    Task<List<Device>> getBondedDevices();
}
