package engine;

/**
 * State of the Wi-Fi (TCP, kind 4) watch link, shared by the TCP server, the Wi-Fi sync dialog and
 * the device scan: whether a watch has announced itself, its name and the address it came from.
 */
public final class EngineErrors {
    /** True while a watch is connected over Wi-Fi; the scan then lists it as a kind 4 device. */
    public static volatile boolean available;
    /** The name the Wi-Fi watch reported. */
    public static volatile String deviceName;
    /** Address of the watch that last sent an order; replies and pushes go to it. */
    public static volatile String clientHost;
    /** The phone's own address as shown to the user in the Wi-Fi sync dialog. */
    public static volatile String address;
    /** When true, closing the Wi-Fi sync dialog leaves the TCP server running. */
    public static volatile boolean keepServer;

    /**
     * Only static state; every field is volatile so a write on one thread is seen by the others
     * without locking.
     */
    private EngineErrors() {
    }
}
