/*
 * Stateless static helpers: two-string joins, a linear interpolation, and building a
 * WearKitException after logging an error line. None of them keeps anything between calls.
 */
package com.tencent.cos.xml.model.ci.ai;

import android.util.Log;

import com.hihonor.mcs.fitness.wear.service.WearKitException;

/**
 * Small helpers that the shrinker pulled out of several callers: string concatenation, linear
 * interpolation, and a logged WearKitException.
 */
public final class OutlinedHelpers {

    private OutlinedHelpers() {
    }

    /**
     * (end − start)·fraction + origin: with origin == start, the point that fraction of the way
     * from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float origin) {
        // Worked example: interpolate(10, 2, 0.5, 2) gives (10 − 2)·0.5 + 2 = 6, halfway from 2 to
        // 10; with fraction 0 it returns origin.
        return (end - start) * fraction + origin;
    }

    /** Logs the message under tag and returns the exception for the caller to throw. */
    public static WearKitException loggedWearKitException(String tag, int errorCode, String message) {
        // The line is logged when the exception is built, so it appears even if the caller never
        // throws it.
        Log.e(tag, message);
        // Only errorCode goes into the exception; the message reaches the log and nothing else.
        return new WearKitException(errorCode);
    }

    /** prefix followed by the number, e.g. ("Lv.", 3) gives "Lv.3". */
    public static String prefixed(int value, String prefix) {
        // Java string concatenation keeps the sign, so (−2, "x") gives "x-2", and a null prefix
        // gives "null" followed by the number.
        return prefix + value;
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String appendBoth(String first, String second, StringBuilder builder) {
        // builder is changed in place, so text it already held comes first: a builder holding "a"
        // with ("b", "c") returns "abc" and keeps it.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Outlined concatenation of two strings. */
    public static String concatenate(String first, String second) {
        // A null argument becomes the text "null" here, so (null, "a") gives "nulla" rather than
        // throwing.
        return first + second;
    }

    /** Outlined concatenation of two strings (a second copy the compiler outlined). */
    public static String concat(String first, String second) {
        return first + second;
    }
}
