// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// A failure on the client side (bad argument, local I/O), with the SDK's numeric error code.
package com.tencent.cos.xml.exception;

/**
 * A client-side COS failure; errorCode follows the SDK's ClientErrorCode numbers (10000 bad
 * argument, 10004 I/O error).
 */
public class CosXmlClientException extends Exception {

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }
}
