// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears whether the watch app answered a ping.
package com.hihonor.mcs.fitness.wear.api.p2p;

/**
 * The result code of a ping.
 */
public interface PingCallback {

    void onPingResult(int errorCode);
}
