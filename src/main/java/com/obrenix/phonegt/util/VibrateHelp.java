/*
 * Vibrates the device through the system vibrator service; vibrate first checks a stored on/off
 * setting and then runs a fixed 60 ms pulse. Each vibrate method fetches the service again and
 * keeps it in a static field so stop can cancel it.
 */
package com.obrenix.phonegt.util;

import android.content.Context;
import android.os.Vibrator;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.db.GameDBManager;

public class VibrateHelp {

    private static Vibrator vibrator;

    public static void vibrate() {
        if (GameDBManager.getInstance().isOpenVibrator()) {
            vSimple(PetApplication.instance, 60);
        }
    }

    public static void vComplicated(Context context, long [] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern alternates wait and vibrate times in ms; repeat -1 plays once, otherwise it is
        // the pattern index to loop from.
        vibrator.vibrate(pattern, repeat);
    }

    public static void vSimple(Context context, int milliseconds) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void stop() {
        // Null only until a vibrate method has run once.
        if (vibrator != null) vibrator.cancel();
    }
}
