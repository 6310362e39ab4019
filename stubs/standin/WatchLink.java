package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN part: the link between a watch maker's health app and its watch, which can't be had
 * here. The Honor WearKit, Huawei WearEngine and Vivo Health stand-ins in stubs/ carry the app's
 * messages through it to the stand-in watch ({@link WatchPeer}) on loopback and hand the watch's
 * answers back to the app. The watch is found at {@code phonegt.watch.host} (127.0.0.1 by default)
 * and {@code phonegt.watch.port}; with no port set, or no watch answering there, there is no watch
 * and {@link #open} fails as the vendors' SDKs do when no device is bonded.
 */
public final class WatchLink {
    /** Hears what the watch sends to the phone. */
    public interface Listener {
        void onText(String text);
    }

    /** The watch's name and its app's version, as the watch said them at hello. */
    public final String watchName;
    public final int appVersion;
    private final Socket socket;
    private volatile Listener listener;

    private WatchLink(Socket socket, String watchName, int appVersion) {
        this.socket = socket;
        this.watchName = watchName;
        this.appVersion = appVersion;
    }

    /** True when a watch port is set (the health app has a watch paired). */
    public static boolean configured() {
        return Integer.getInteger("phonegt.watch.port", 0) > 0;
    }

    /** Connects to the watch for one vendor's health app and says hello. */
    public static WatchLink open(String vendor, Listener listener) throws IOException {
        int port = Integer.getInteger("phonegt.watch.port", 0);
        if (port <= 0) {
            throw new IOException("no watch paired (phonegt.watch.port not set)");
        }
        Socket socket = new Socket(System.getProperty("phonegt.watch.host", "127.0.0.1"), port);
        WatchPeer.writeFrame(socket, 9, vendor.getBytes(StandardCharsets.UTF_8));
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String[] hello = new String(readFrame(in, new int[1]), StandardCharsets.UTF_8).split("\n");
        WatchLink link = new WatchLink(socket, hello[0], Integer.parseInt(hello[1]));
        link.listener = listener;
        Thread reader = new Thread(() -> link.readLoop(in), "watch-link-" + vendor);
        reader.setDaemon(true);
        reader.start();
        return link;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return !this.socket.isClosed();
    }

    public void close() {
        try {
            this.socket.close();
        } catch (IOException ignored) {
        }
    }

    public void sendText(String text) throws IOException {
        WatchPeer.writeFrame(this.socket, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    public void sendFile(String name, byte[] body) throws IOException {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[2 + nameBytes.length + body.length];
        payload[0] = (byte) (nameBytes.length >> 8);
        payload[1] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, payload, 2, nameBytes.length);
        System.arraycopy(body, 0, payload, 2 + nameBytes.length, body.length);
        WatchPeer.writeFrame(this.socket, 3, payload);
    }

    private void readLoop(DataInputStream in) {
        try {
            int[] type = new int[1];
            while (true) {
                byte[] payload = readFrame(in, type);
                Listener current = this.listener;
                if (type[0] == 1 && current != null) {
                    current.onText(new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            close();
        }
    }

    private static byte[] readFrame(DataInputStream in, int[] type) throws IOException {
        type[0] = in.readUnsignedByte();
        in.readFully(new byte[2]);
        byte[] len = new byte[4];
        in.readFully(len);
        byte[] payload = new byte[(len[0] & 0xFF) | (len[1] & 0xFF) << 8 | (len[2] & 0xFF) << 16 | (len[3] & 0xFF) << 24];
        in.readFully(payload);
        return payload;
    }
}
