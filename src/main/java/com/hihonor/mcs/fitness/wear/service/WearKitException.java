package com.hihonor.mcs.fitness.wear.service;

import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;

/**
 * 穿戴Kit异常
 */
public class WearKitException extends RuntimeException {
    private int errorCode;

    /**
     * 构造函数
     *
     * @param code 错误码
     */
    public WearKitException(int code) {
        super(WearKitErrorCode.getErrorMsgFromCode(code));
        errorCode = code;
    }

    /**
     *  convert exception from IllegalStateException
     *
     * @param illegalStateException exception IllegalStateException
     * @return standard service exception
     */
    public static WearKitException convertIllegalStateException(IllegalStateException illegalStateException) {
        // A null exception maps to the generic code 1.
        if (illegalStateException == null) {
            return new WearKitException(1);
        }
        String errMsg = illegalStateException.getMessage();
        // Turns the service's error message text into a kit error code, so messages keep their
        // meaning across the IPC boundary.
        int errCode = WearKitErrorCode.convertStringToErrorCode(errMsg);
        return new WearKitException(errCode);
    }

    /**
     * Return service exception error code
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }
}
