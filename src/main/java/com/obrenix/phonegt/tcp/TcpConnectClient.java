/*
 * Holds one shared TCP socket to the watch and writes length-prefixed frames on it. Each frame has
 * a 7-byte header followed by the payload. The header is a kind byte (1 for text, 2 for a file),
 * then the bytes 0 and 1, then the payload length as four little-endian bytes. connect always
 * drops any previous socket first. A failed connect or write leaves socket null, and both send
 * methods then silently do nothing until a connect succeeds.
 */
package com.obrenix.phonegt.tcp;

import app.runtime.AppUtils;

import com.obrenix.phonegt.util.PetGameUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class TcpConnectClient {
    public static final TcpConnectClient instance = new TcpConnectClient();
    public Socket socket;

    public final void connect(String host) {
        try {
            disconnect();
            // The watch listens on 10087; the setting points the app at a watch on another port
            // (the stand-in watch on loopback).
            socket = new Socket(host, Integer.getInteger("phonegt.watch.port", TcpConnectConfig.TCP_PORT));
            System.out.println("连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    public final void disconnect() {
        try {
            Socket current = this.socket;
            if (current != null && !current.isClosed()) {
                this.socket.close();
                System.out.println("连接已断开");
            }
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        } finally {
            // Cleared in finally so a close that throws still leaves the client disconnected.
            this.socket = null;
        }
    }

    public final void sendText(String text) {
        if (this.socket != null && !socket.isClosed()) {
            try {
                OutputStream outputStream = this.socket.getOutputStream();
                byte[] data = text.getBytes(StandardCharsets.UTF_8);
                // The length counts UTF-8 bytes, not characters: "hi" gives the header
                // 1,0,1,2,0,0,0, and each Chinese character adds 3 bytes.
                byte[] dataLength = {(byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24)};
                byte[] dataVersion = {(byte) 0, (byte) 1};
                byte[] header = {1, dataVersion[0], dataVersion[1], dataLength[0], dataLength[1], dataLength[2], dataLength[3]};
                byte[] result = new byte[7 + data.length];
                System.arraycopy(header, 0, result, 0, 7);
                System.arraycopy(data, 0, result, 7, data.length);
                outputStream.write(result);
                outputStream.flush();
                System.out.println("数据发送成功: " + text);
            } catch (IOException e) {
                // A write error closes and clears the socket, so later sends are skipped until the
                // next connect.
                AppUtils.logError("TcpConnectClient", "数据发送失败：" + e.toString());
                disconnect();
            }
        }
    }

    public final void sendFile(String path) {
        if (this.socket != null && !socket.isClosed()) {
            try {
                OutputStream outputStream = this.socket.getOutputStream();
                // The whole file is read into memory and sent as a single frame with kind byte 2.
                byte[] data = PetGameUtils.readFileBytes(path);
                byte[] dataLength = {(byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24)};
                byte[] dataVersion = {(byte) 0, (byte) 1};
                byte[] header = {2, dataVersion[0], dataVersion[1], dataLength[0], dataLength[1], dataLength[2], dataLength[3]};
                byte[] result = new byte[7 + data.length];
                System.arraycopy(header, 0, result, 0, 7);
                System.arraycopy(data, 0, result, 7, data.length);
                outputStream.write(result);
                outputStream.flush();
                System.out.println("文件发送成功: ");
            } catch (IOException e) {
                AppUtils.logError("TcpConnectClient", "文件发送失败：" + e.toString());
                disconnect();
            }
        }
    }
}
