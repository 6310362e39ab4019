/*
 * Sends one chat line as an Order with code 16, turned into JSON by Gson, to the peer address in
 * LanConnection; it connects without checking that link's connected flag.
 */
package com.obrenix.phonegt.tcp;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.Order;

public final class TextOrderTask implements Runnable {
    public final String content;

    public TextOrderTask(String content) {
        this.content = content;
    }

    @Override
    public final void run() {
        // A chat line goes to the nearby peer's server (TcpClient, 5315), not to the watch's 10087.
        TcpClient client = TcpClient.instance;
        client.connect(com.bumptech.glide.LanConnection.peerAddress);
        Order order = new Order(16, this.content);
        Gson gson = new Gson();
        String text = gson.toJson(order);
        client.sendData(text);
    }
}
