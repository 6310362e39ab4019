// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// Hears messages from the watch app.
package com.huawei.wearengine.p2p;

/**
 * Receives p2p messages.
 */
public interface Receiver {

    void onReceiveMessage(Message message);
}
