/*
 * Callback receiving a boolean each time the connection state changes.
 */
package com.tallaren.interconnect.inter;

public interface GxConnectionStatus {
    void onStatusChange(boolean connect);
}
