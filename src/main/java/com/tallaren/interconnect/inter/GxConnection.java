/*
 * Operations on one connection to a service package, with connect expected first. Results come
 * back through listener callbacks instead of return values, except for hasDeviceConnect. Subscribe
 * calls pair with unsubscribe calls. The message pair takes the same listener, while unsubscribing
 * from device link status takes none.
 */
package com.tallaren.interconnect.inter;

public interface GxConnection {
    void connect(String jsappId, String fingerprint, ConnectionCallback connectionCallback);
    void disconnect();
    boolean hasDeviceConnect();
    void getDeviceInfo(GxInterConnectListener listener);
    void sendMessage(String jsonData, GxInterConnectListener listener);
    void isWearAppInstalled(String packageName, GxInterConnectListener listener);
    void launchApp(String packageName, GxInterConnectListener listener);
    void installApp(String packageName, GxInterConnectListener listener);
    void subscribeMessage(GxInterConnectMessageListener listener);
    void sendFile(String data, GxInterConnectListener listener);
    void unsubscribeMessage(GxInterConnectMessageListener listener);
    void subscribeDeviceLinkStatus(GxDeviceLinkStatusListener listener);
    void unsubscribeDeviceLinkStatus();
    void setRpcLogCallback(GxInterConnectMessageListener listener);
    void toggleRpcLogStatus(Integer level, GxInterConnectListener listener);
}
