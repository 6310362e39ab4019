/*
 * Builds the one shared AppExecutor in a static initializer and gives it a ThreadPoolExecutor with
 * 64 core threads and at most 64 threads, a task queue bounded at 1024 and an abort policy.
 */
package app.runtime;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ThreadPools {

    public static final AppExecutor pools;

    static {
        final AppExecutor appExecutor = new AppExecutor();
        final ThreadFactory threadFactory = Executors.defaultThreadFactory();
        final AtomicLong threadCount = new AtomicLong(0);
        int defaultMaxPoolSize = 64;
        int defaultCoreSize = 64;
        int defaultThreadKeepAliveTime = 4000;
        int defaultMaxQueueSize = 1024;
        // A new thread starts for each task until 64 exist, after which tasks queue; once 64 are
        // running and 1024 are waiting, execute throws RejectedExecutionException.
        appExecutor.executor = new ThreadPoolExecutor(
                defaultCoreSize,
                defaultMaxPoolSize,
                (long) defaultThreadKeepAliveTime,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(defaultMaxQueueSize),
                new CountingThreadFactory(threadFactory, threadCount),
                new ThreadPoolExecutor.AbortPolicy()
        );
        pools = appExecutor;
    }
}
