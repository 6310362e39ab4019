/*
 * Static helpers post, delay and cancel Runnables on the main thread's Handler; each instance runs
 * background tasks on its executor field, which must be set before execute is called.
 */
package app.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

public final class AppExecutor {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(final Runnable runnable, final long delayMillis) {

        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void post(final Runnable runnable) {

        mainHandler.post(runnable);
    }

    public static void cancel(final Runnable runnable) {

        mainHandler.removeCallbacks(runnable);
    }

    public ThreadPoolExecutor executor;

    public final void execute(final Runnable task) {

        executor.execute(task);
    }
}
