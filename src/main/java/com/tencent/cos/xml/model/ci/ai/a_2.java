package com.tencent.cos.xml.model.ci.ai;

import android.util.Log;

import com.hihonor.mcs.fitness.wear.service.WearKitException;

/**
 * Small helpers that the shrinker pulled out of several callers (they stand here under the name
 * the callers use): string concatenation, linear interpolation, and a logged WearKitException.
 */
public final class a_2 {

    private a_2() {
    }

    /** (a − b)·t + c: with b == c, the point a fraction t of the way from c to a. */
    public static float b(float a, float b, float t, float c) {
        // For example, a=10, b=c=0, t=0.5 gives 5. A t outside 0 to 1 goes beyond the ends.
        return (a - b) * t + c;
    }

    /** Logs the message under tag and returns the exception for the caller to throw. */
    public static WearKitException f(String tag, int errorCode, String message) {
        Log.e(tag, message);
        // errorCode goes into the exception; the message goes only to the log.
        return new WearKitException(errorCode);
    }

    /** prefix followed by the number, e.g. ("Lv.", 3) gives "Lv.3". */
    public static String g(int value, String prefix) {
        // A null prefix gives "null3" for value 3.
        return prefix + value;
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String k(String first, String second, StringBuilder builder) {
        // builder keeps the appended text, and the result includes whatever it held before.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Outlined concatenation of two strings. */
    public static String j(String first, String second) {
        return first + second;
    }

    /** Outlined concatenation of two strings (a second copy the compiler outlined). */
    public static String o(String first, String second) {
        return first + second;
    }
}
