// Stand-in for Huawei WearEngine (com.huawei.wearengine), the SDK of the Huawei Health app, which is not served here.
// WearEngine's error: a code and its message (6: service not connected, 12: remote call failed,
// 14: Health app too old, as the project's own ota files use them).
package com.huawei.wearengine;

/**
 * An unchecked WearEngine failure with its error code.
 */
public class WearEngineException extends RuntimeException {

    private final int errorCode;

    public WearEngineException(int errorCode) {
        super(messageOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    private static String messageOf(int errorCode) {
        switch (errorCode) {
            case 6:
                return "Health service not connected";
            case 12:
                return "Remote call failed";
            case 14:
                return "Health app version too low";
            default:
                return "WearEngine error " + errorCode;
        }
    }
}
