// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears messages from the watch app.
package com.hihonor.mcs.fitness.wear.api.p2p;

/**
 * Receives p2p messages.
 */
public interface Receiver {

    void onReceiveMessage(Message message);
}
