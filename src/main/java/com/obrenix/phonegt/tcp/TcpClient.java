/*
 * Keeps one outgoing TCP socket to a peer, shared through the static instance, and writes
 * length-prefixed UTF-8 messages to it. connect must succeed before sendData does anything. A send
 * failure closes the socket, so later sends are dropped until connect is called again.
 */
package com.obrenix.phonegt.tcp;

import app.runtime.AppUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class TcpClient {
    public final static TcpClient instance = new TcpClient();

    public Socket socket;

    /**
     * Closes any earlier socket first, so at most one is open at a time. If opening the new socket
     * fails, the error is only printed and socket stays null.
     */
    public final void connect(String host) {
        try {
            disconnect();
            socket = new Socket(host, TcpConnectionManager.peerTcpPort());
            System.out.println("连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    public final synchronized void disconnect() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                System.out.println("连接已断开");
            }
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    public final void sendData(String data) {
        if (socket == null || socket.isClosed()) {
            return;
        }
        try {
            OutputStream os = socket.getOutputStream();
            byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
            // 写入数据长度（4字节）
            int length = dataBytes.length;
            // The length is in little-endian byte order, so a 300-byte payload gives 0x2C, 0x01,
            // 0x00, 0x00. It counts UTF-8 bytes, not characters.
            byte[] lengthBytes = {
                    (byte) (length),
                    (byte) (length >> 8),
                    (byte) (length >> 16),
                    (byte) (length >> 24)
            };


            byte[] VERSION = {0x00, 0x01};

            // Seven-byte header: a leading 0x01, the two version bytes, then the four length
            // bytes, with the payload directly after.
            byte[] header = {
                    0x01,
                    VERSION[0], VERSION[1],    // VERSION
                    lengthBytes[0], lengthBytes[1], lengthBytes[2], lengthBytes[3] // DATA_LENGTH
            };

// 组合头和数据
            byte[] fullMessage = new byte[header.length + dataBytes.length];
            System.arraycopy(header, 0, fullMessage, 0, header.length);
            System.arraycopy(dataBytes, 0, fullMessage, header.length, dataBytes.length);
            os.write(fullMessage);
            os.flush();
            System.out.println("数据发送成功: "+data);
        } catch (IOException e) {
            AppUtils.logError("TcpNearbyClient", "数据发送失败：" + e.toString());
            disconnect();
        }
    }
}
