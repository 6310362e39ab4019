package app.runtime;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory of ThreadPools' shared pool: makes each thread through the wrapped factory and
 * names it with a running number, so pool threads can be told apart in logs and dumps.
 */
public final class CountingThreadFactory implements ThreadFactory {
    public final ThreadFactory factory;
    /**
     * The counter comes from outside, so factories sharing one AtomicLong never hand out the same
     * number twice.
     */
    public final AtomicLong count;

    public CountingThreadFactory(ThreadFactory factory, AtomicLong count) {
        this.factory = factory;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.factory.newThread(runnable);
        // getAndIncrement gives each thread a distinct number even when threads are made at once;
        // a count starting at 0 names the first pool-thread-0.
        thread.setName("pool-thread-" + this.count.getAndIncrement());
        return thread;
    }
}
