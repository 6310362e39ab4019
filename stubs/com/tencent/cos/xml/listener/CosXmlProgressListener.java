// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// Hears the bytes moved by an upload or download.
package com.tencent.cos.xml.listener;

/**
 * Progress of a transfer: bytes done so far and the total.
 */
public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
