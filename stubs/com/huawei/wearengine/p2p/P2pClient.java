// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// Talks with the app on the watch.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.device.Device;

/**
 * Peer-to-peer calls of WearEngine, addressed to the watch app named by setPeerPkgName.
 */
public interface P2pClient {

    P2pClient setPeerPkgName(String pkgName);

    P2pClient setPeerFingerPrint(String fingerPrint);

    Task<Void> registerReceiver(Device device, Receiver receiver);

    Task<Void> unregisterReceiver(Receiver receiver);

    Task<Void> send(Device device, Message message, SendCallback sendCallback);

    Task<Integer> getAppVersion(Device device, String pkgName);

    Task<Boolean> isAppInstalled(Device device, String pkgName);
}
