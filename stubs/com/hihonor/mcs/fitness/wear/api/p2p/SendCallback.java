// Stand-in for Honor WearKit (com.hihonor.mcs.fitness.wear), the SDK of the Honor Health app, which is not served here.
// Hears how a send went.
package com.hihonor.mcs.fitness.wear.api.p2p;

/**
 * The result code of a send and, for files, its progress.
 */
public interface SendCallback {

    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
