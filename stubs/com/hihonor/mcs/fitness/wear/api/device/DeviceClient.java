// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Asks the Honor Health app for the watches; the project's DeviceClientImpl implements it.
package com.hihonor.mcs.fitness.wear.api.device;

import com.hihonor.mcs.fitness.wear.task.Task;

import java.util.List;

/**
 * Device queries of WearKit.
 */
public interface DeviceClient {

    Task<List<Device>> getBondedDevices();

    Task<List<Device>> getCommonDevice();

    Task<Boolean> hasAvailableDevices();
}
