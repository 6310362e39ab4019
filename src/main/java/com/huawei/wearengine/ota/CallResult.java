/*
 * Holds the outcome of one OTA call as a status, an error code and a message. The factories build
 * either the success form (0, 0, "Success") or a failure form whose code comes from a
 * WearEngineException and whose message is looked up from that code.
 */
package com.huawei.wearengine.ota;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;

public class CallResult {
    /**
     * createFailedCall passes the literal 1 rather than naming this constant.
     */
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SUCCESS = 0;
    private int errorCode;
    private String errorMsg;
    private int status;

    public CallResult(int status, int errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static CallResult createFailedCall(WearEngineException wearEngineException) {
        if (wearEngineException != null) {
            // Delegates to the two-argument constructor at the end of the class, which reads the
            // code from the exception.
            return new CallResult(1, wearEngineException);
        }
        // A null exception is rejected here with an explicit message instead of failing inside the
        // delegating constructor.
        throw new NullPointerException("null reference");
    }

    public static CallResult createSuccessCall() {
        return new CallResult(0, 0, "Success");
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CallResult{mStatus=");
        builder.append(this.status);
        builder.append(", errorCode=");
        builder.append(this.errorCode);
        builder.append(", errorMsg=");
        builder.append(this.errorMsg);
        builder.append("}");
        return builder.toString();
    }

    public CallResult(int status, WearEngineException wearEngineException) {
        // The message is looked up from the code rather than taken from the exception's own text,
        // so two exceptions with the same code yield the same message.
        this(status, wearEngineException.getErrorCode(), WearEngineErrorCode.getErrorMsgFromCode(wearEngineException.getErrorCode()));
    }
}
