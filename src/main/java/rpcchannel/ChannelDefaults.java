package rpcchannel;

/**
 * The AIDL default-implementation slot of the ProcessToServer channel: a failed transact looks
 * here for a fallback. None is installed, so it stays 0.
 */
public final class ChannelDefaults {
    public static volatile int defaultImpl;

    /**
     * The private constructor means the class is used only through its static slot.
     */
    private ChannelDefaults() {
    }
}
