/*
 * Delivers one received packet to the receivers held on a ChannelCore when run.
 */
package com.vivo.health.deviceRpcSdk;

import com.bumptech.glide.LanConnection;
import converter.MessageConverter;
import app.device.rpc.Packet;

public final class DispatchRunnable implements Runnable {

    public final ChannelCore core;

    public final Packet data;

    /**
     * Stores the core, not its receivers, so receivers set after construction but before run are
     * the ones used.
     */
    public DispatchRunnable(ChannelCore core, Packet data) {
        this.core = core;
        this.data = data;
    }

    /**
     * Routes one packet by type: 0 goes to onData, 1 to the response dispatcher, 2 to
     * onNotification; any other value is dropped without a log.
     */
    @Override
    public final void run() {
        if (data.type == 0) {
            if (core.dataReceiver != null) {
                // A null dataReceiver only logs an error; the packet is not cached for later
                // delivery.
                core.dataReceiver.onData(MessageConverter.toLocalResponse(data));
            } else {
                LanConnection.logError("ChannelCore dataReceiver receiver = null");
            }
        } else if (data.type == 1) {
            if (core.responseReceiver != null) {
                // The packet is converted to a response only when a dispatcher is present;
                // otherwise it is dropped after logging.
                core.responseReceiver.onReceiveData(MessageConverter.toResponse(data));
            } else {
                LanConnection.logError("ChannelCore responseReceiver receiver = null");
            }
        } else if (data.type == 2) {
            if (core.dataReceiver != null) {
                core.dataReceiver.onNotification(MessageConverter.toLocalRequest(data));
            } else {
                LanConnection.logError("ChannelCore responseReceiver receiver = null");
            }
        }

    }
}
