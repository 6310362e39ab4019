// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// Hears how a send went.
package com.huawei.wearengine.p2p;

/**
 * The result code of a send and, for files, its progress.
 */
public interface SendCallback {

    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
