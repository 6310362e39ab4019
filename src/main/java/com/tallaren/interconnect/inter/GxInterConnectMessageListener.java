/*
 * Receives incoming JSON text, and success or failure as plain callbacks.
 */
package com.tallaren.interconnect.inter;

public interface GxInterConnectMessageListener {
    void onReceiver(String json);
    void onSuccess();
    void onFailure(String error);
}
