/*
 * Contract for reporting whether the device currently has network connectivity.
 */
package com.obrenix.phonegt.network;

public interface NetworkMonitor {
    boolean isConnected();
}
