package rpc;

import model.LocalMessage;

/**
 * Hears what the Vivo health app pushes to this app over the RPC channel (ChannelCore and
 * DispatchRunnable call it): data answering nothing, and requests that want a response.
 */
public interface DataReceiver {

    /** Data pushed by the other side (packet type 0). */
    void onData(LocalMessage message);

    /** A request or notification from the other side, answered with a response (type 2). */
    void onNotification(LocalMessage message);
}
