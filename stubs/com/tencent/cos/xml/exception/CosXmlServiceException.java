// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// A failure answered by the (here local) COS service: HTTP status and COS error code.
package com.tencent.cos.xml.exception;

/**
 * A service-side COS failure, such as 404 NoSuchKey for an object that the bucket lacks.
 */
public class CosXmlServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;
    private final String requestId;

    public CosXmlServiceException(int statusCode, String errorCode, String message, String requestId) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public String toString() {
        return "CosXmlServiceException{statusCode=" + this.statusCode + ", errorCode=" + this.errorCode
                + ", message=" + getMessage() + ", requestId=" + this.requestId + "}";
    }
}
