// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// A watch that the Honor Health app knows.
package com.hihonor.mcs.fitness.wear.api.device;

/**
 * A bonded wearable: its id, name, product type and whether it is connected now.
 */
public interface Device {

    String getUuid();

    String getName();

    int getProductType();

    boolean isConnected();
}
