/*
 * Counts whole days between two millisecond timestamps, rounding down and returning 0 when the end
 * is not after the start; 36 hours, for example, gives 1.
 */
package com.obrenix.phonegt.game.pond;

import java.util.concurrent.TimeUnit;

public final class DateUtil {
    private DateUtil() {
    }

    public static int diffDaysFloor(long fromMillis, long toMillis) {
        long diff = toMillis - fromMillis;
        if (diff <= 0) return 0;
        return (int) TimeUnit.MILLISECONDS.toDays(diff);
    }
}
