/*
 * Wraps Insets.of so callers can build platform insets from four ints.
 */
package ui.compat;

import android.graphics.Insets;

public abstract class InsetsCompat {

    public static Insets createInsets(final int left, final int top, final int right, final int bottom) {

        return Insets.of(left, top, right, bottom);
    }
}
