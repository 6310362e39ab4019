/*
 * Reply contract for a pending watch request: either onTimeout, or onReceiveResult with a success
 * flag.
 */
package com.obrenix.phonegt.wearos;

public interface ReceiveCallback {
    void onTimeout();
    void onReceiveResult(boolean success);
}
