/*
 * Status reports from a sync: info, completion, errors with or without a code, and warnings.
 */
package com.obrenix.phonegt.wearos;

public interface StatusListener {
    void onInfo(String info);
    void onDone();
    void onError(String reason);
    void onWarning(String warning);
    void onCodeError(int code, String reason);
}
