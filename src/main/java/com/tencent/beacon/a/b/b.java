/*
 * Abstract task scheduler whose shared instance is an l_2, created lazily. If
 * a(ScheduledExecutorService) is called first, that instance is built around the caller's
 * executor. b(int) schedules the a_2 task only while a started flag is off, and a_2 turns the flag
 * off again when it runs.
 */
package com.tencent.beacon.a.b;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

public abstract class b {
    protected static volatile b a = null;
    /**
     * The started flag. It is set by b(int) and cleared through the static a(b, boolean) when a_2
     * finishes.
     */
    private boolean c = false;
    protected int b_3 = 0;

    /**
     * Returns the holder's own l_2 instance. This is a different object from the one kept in the
     * field a by the two a(...) factories.
     */
    public static b b() {
        return a_2.a;
    }

    public static boolean a(b reportScheduler, boolean started) {
        reportScheduler.c = started;
        return started;
    }

    /**
     * Only the first creation counts. Once a is set, whether by this method or by a(), later
     * executors are ignored.
     */
    public static synchronized void a(@NonNull ScheduledExecutorService scheduledExecutorService) {
        if (a == null) {
            a = new l_2(scheduledExecutorService);
        }
    }

    public static synchronized b a() {
        if (a == null) {
            a = new l_2();
        }
        return a;
    }

    public abstract void a(int taskId, long delayMillis, int waitingTime);

    public abstract void a(int taskId, long initialDelayMillis, long delayMillis, @NonNull Runnable runnable);

    public abstract Handler a(int taskId);

    public abstract void a(boolean isRunning, int taskId);

    public abstract void a(int index, boolean enabled, int period);

    public abstract void a(long delayMillis, int waitingTime);

    public abstract void a(long delayMillis, @NonNull Runnable runnable);

    public abstract void a(@NonNull Runnable runnable);

    public static class a_2 {
        static final b a = new l_2();
    }

    /**
     * While a run is pending, c is true and further calls return at once. For example, two calls
     * to b(5000) before a_2 runs schedule only one task.
     */
    public synchronized void b(int delayMillis) {
        if (c) {
            return;
        }
        a(true, 1);
        a(delayMillis, new com.tencent.beacon.a.b.a_2(this));
        c = true;
    }

}
