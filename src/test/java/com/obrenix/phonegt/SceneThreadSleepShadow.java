package com.obrenix.phonegt;

import android.os.SystemClock;

import com.obrenix.phonegt.custom.MyThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test host only: Robolectric's SystemClock.sleep advances the shared virtual clock at once, so a scene's
 * animation thread (a MyThread that posts a frame and sleeps 30-50 ms in a loop) would spin and keep the
 * paused main looper busy forever; the fish pond's render thread would spin the same way. On those threads
 * the sleep waits in real time, as on a device; every other thread keeps Robolectric's virtual sleep.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class SceneThreadSleepShadow extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        Thread thread = Thread.currentThread();
        // Only MyThread instances and a thread named exactly "FishPondCanvasView" sleep in real
        // time; a renamed render thread would go back to spinning.
        if (!(thread instanceof MyThread) && !"FishPondCanvasView".equals(thread.getName())) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the thread's loop can still see the interrupt and
            // stop.
            Thread.currentThread().interrupt();
        }
    }
}
