// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Talks with the app on the watch; the project's P2pClientImpl implements it.
package com.hihonor.mcs.fitness.wear.api.p2p;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.task.Task;

/**
 * Peer-to-peer calls of WearKit, addressed to the watch app named by setPeerPkgName.
 */
public interface P2pClient {

    P2pClient setPeerPkgName(String pkgName);

    P2pClient setPeerFingerPrint(String fingerPrint);

    Task<Void> registerReceiver(Device device, Receiver receiver);

    Task<Void> unregisterReceiver(Receiver receiver);

    Task<Void> send(Device device, Message message, SendCallback sendCallback);

    Task<Integer> getAppVersion(Device device, String targetPkgName);

    Task<Void> ping(Device device, PingCallback pingCallback);

    Task<Boolean> isAppInstalled(Device device, String targetPkgName);
}
