/*
 * Sends one message to the watch through TcpConnectClient on whichever thread runs it, connecting
 * to EngineErrors.clientHost first. Mode 0 passes message to sendText; any other mode passes it to
 * sendFile.
 */
package com.obrenix.phonegt.wearos;

import com.obrenix.phonegt.tcp.TcpConnectClient;
import engine.EngineErrors;

public final class MessageSendRunnable implements Runnable {
    public final int mode;
    public final String message;

    public MessageSendRunnable(String paramString, int paramInt) {
        this.mode = paramInt;
        this.message = paramString;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                TcpConnectClient client = TcpConnectClient.instance;

                client.connect(EngineErrors.clientHost);
                client.sendText(this.message);
                return;
            }
            default: {
                // Only the file branch catches and prints exceptions; in mode 0 an exception from
                // connect or sendText escapes run.
                try {
                    TcpConnectClient client = TcpConnectClient.instance;

                    client.connect(EngineErrors.clientHost);
                    client.sendFile(this.message);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                return;
            }
        }
    }
}
