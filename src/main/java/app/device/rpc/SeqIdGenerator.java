/*
 * Process-wide singleton that hands out sequence numbers. It is created lazily with double-checked
 * locking on a volatile field, and the same lock guards each increment.
 */
package app.device.rpc;

public final class SeqIdGenerator {
    public long sequence;
    public static volatile SeqIdGenerator instance;
    public static final Object lock = new Object();

    public static SeqIdGenerator getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    SeqIdGenerator generator = new SeqIdGenerator();
                    generator.sequence = 0;
                    instance = generator;
                }
            }
        }
        return instance;
    }

    public final long nextSequence() {
        long j;
        synchronized (lock) {
            this.sequence++;
            // Values run from 1 up to 2147483647. The next call passes that limit, resets to 0 and
            // returns 0, and the call after that returns 1.
            if (this.sequence > 2147483647L) {
                this.sequence = 0;
            }
            j = this.sequence;
        }
        return j;
    }
}
