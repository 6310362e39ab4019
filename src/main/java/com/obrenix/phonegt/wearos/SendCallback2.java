/*
 * Callbacks for sending a message to the watch: progress, result code, failure and success.
 */
package com.obrenix.phonegt.wearos;

public interface SendCallback2 {
    void onSendProgress(long progress);
    void onSendResult(int resultCode);
    void onFailure(Exception exception);
    void onSuccess();
}
