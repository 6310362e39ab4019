/*
 * Converts between pixels and dp or sp units using the display metrics of a context stored once by
 * init, which must run before any conversion.
 */
package com.obrenix.base;

import android.content.Context;

public class DisplayUtil {
    public static Context mContext;
    public static void init(Context context) {
        mContext = context;
    }

    public static int px2dip(float pxValue) {
        float scale = mContext.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel; for
        // example, 3 px at density 2 gives 1.5 + 0.5 = 2, not 1.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(float dipValue) {
        float scale = mContext.getResources()
                .getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        float scale = mContext.getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float scale = mContext.getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
