/*
 * Each override delegates to ObjectPool while holding lock, so reading count and touching the
 * matching array slot happen as one step across threads. No no-argument constructor is offered.
 */
package app.pool;

/**
 * Guards acquire, release and addUnique with one lock.
 */
public final class SynchronizedObjectPool extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedObjectPool(int maxSize) {
        super(maxSize);
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public void release(Object item) {
        synchronized (lock) {
            super.release(item);
        }
    }

    @Override
    public boolean addUnique(Object item) {
        synchronized (lock) {
            return super.addUnique(item);
        }
    }
}
