/*
 * Sixty dp converted to pixels, computed once at class load.
 */
package app.kick;

import app.runtime.AppUtils;

public interface DimensConstants {
    public static final int sixtyDp = AppUtils.dpToPx(60.0f);
}
