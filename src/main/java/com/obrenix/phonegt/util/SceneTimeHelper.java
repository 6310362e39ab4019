package com.obrenix.phonegt.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints a scene's background image for the time of day: an orange wash at dusk, a dark blue one at
 * night, none by day (the same colours as MaskOverlayView).
 */
public final class SceneTimeHelper {

    /** Time of day a scene is shown in. */
    public enum DayTimeType {
        Day,
        Dusk,
        Night
    }

    private SceneTimeHelper() {
    }

    /**
     * A null view is ignored; a null type throws NullPointerException at the switch.
     */
    public static void updateSceneTime(DayTimeType type, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // SRC_ATOP tints only the image's drawn pixels, so its transparent parts stay clear.
        switch (type) {
            case Dusk:
                // 35% orange
                imageView.setColorFilter(Color.argb(89, 255, 140, 64), PorterDuff.Mode.SRC_ATOP);
                break;
            case Night:
                // 45% dark blue
                imageView.setColorFilter(Color.argb(114, 20, 30, 71), PorterDuff.Mode.SRC_ATOP);
                break;
            // Day removes the tint that an earlier dusk or night call left on the view.
            default:
                imageView.clearColorFilter();
                break;
        }
    }
}
