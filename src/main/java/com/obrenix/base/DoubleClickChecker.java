/*
 * Throttles clicks app-wide: a call less than 800 ms after the last accepted click returns false
 * and leaves that timestamp unchanged.
 */
package com.obrenix.base;

public class DoubleClickChecker {
    public static final int INTEGER_800 = 800;

    private static long lastClickTime;

    public static boolean isClickable() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < INTEGER_800) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

}
