/*
 * Result codes written into the "code" field of JSON results built by GxWeTools.
 */
package com.tallaren.interconnect;

public enum GxWeCode {
    SUCCESS(200),
    NO_CONNECT_WE(1000),
    UNKNOWN_ERROR(2000),
    NOT_SUPPORT_FEATURE(3000),
    ;

    private final int code;

    GxWeCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
