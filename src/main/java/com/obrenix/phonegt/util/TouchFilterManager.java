package com.obrenix.phonegt.util;

import android.content.Context;
import android.view.View;

/**
 * The readable scenes' name for the touch filter over the game scene; the live code reaches the
 * same filter as PetGameUtils.cache, which does the work.
 */
public class TouchFilterManager {

    private static final TouchFilterManager INSTANCE = new TouchFilterManager();

    /**
     * Every caller shares this one instance. It holds no state; the filter itself lives in
     * PetGameUtils.cache.
     */
    public static TouchFilterManager getInstance() {
        return INSTANCE;
    }

    /** Lays a transparent view that swallows taps over the scene. */
    public void addSceneTouchFilter(Context context) {
        PetGameUtils.cache.a(context);
    }

    /** Lays the given view over the scene as the filter. */
    public void addSceneTouchFilter(Context context, View view) {
        PetGameUtils.cache.b(view);
    }

    public void removeToucherFilter() {
        PetGameUtils.cache.g();
    }
}
