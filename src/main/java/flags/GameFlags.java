package flags;

/**
 * Process-wide flags the game sets as it runs; syncDone records that an order sync has finished
 * in this process.
 */
public final class GameFlags {
    /**
     * Volatile, so a write on one thread is seen at once by the others.
     */
    public static volatile boolean syncDone;

    private GameFlags() {
    }
}
