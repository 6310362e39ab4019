/*
 * Sends framed UTF-8 JSON messages over one TCP socket held by the single shared instance. connect
 * closes any earlier socket before opening a new one. sendData puts a 7-byte header from
 * buildHeader in front of the body and writes both at once. exit chains connect to
 * TcpNearbyConfig.CLIENT_IP, which the server fills in on ORDER_CONNECT, with sendData of an
 * ORDER_CONNECT_EXIT order. After a failed send the socket is closed, so later sends do nothing
 * until connect runs again.
 */
package com.obrenix.phonegt.tcp;

import com.google.gson.Gson;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.util.ByteUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

// 客户端
public class TcpNearbyClient {
    private static final String TAG = "TcpNearbyClient";

    private static TcpNearbyClient sTcpClient = new TcpNearbyClient();

    private Socket socket;

    private TcpNearbyClient() {
    }

    public static TcpNearbyClient getInstance() {
        return sTcpClient;
    }

    /**
     * 给主控端发送断开连接的指令
     */
    public void exit() {
        Order order = new Order();
        order.code = TcpNearbyConfig.ORDER_CONNECT_EXIT;

        // A failed connect is only logged and leaves socket null, so the sendData call below then
        // sends nothing and reports nothing.
        TcpNearbyClient.getInstance().connect(TcpNearbyConfig.CLIENT_IP, TcpNearbyConfig.TCP_PORT);
        TcpNearbyClient.getInstance().sendData(new Gson().toJson(order));
    }

    // 连接到服务器
    public void connect(String serverIp, int serverPort) {
        try {
            // Closing first keeps an open socket from being left behind when the field is
            // overwritten.
            disconnect(); // 确保之前的连接被关闭
            socket = new Socket(serverIp, serverPort);
            System.out.println("连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug(TAG, "connect error:" + e.toString());
        }
    }

    // 断开连接
    public synchronized void disconnect() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                System.out.println("连接已断开");
            }

            // Cleared even when the socket was already closed, so sendData's null check stops
            // early.
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug(TAG, "disconnect error:" + e.toString());
        }
    }

    // 发送数据
    public void sendData(String data) {
        // With no open socket the message is dropped silently, and the caller gets no result.
        if (socket != null && !socket.isClosed()) {
            LogUtil.debug("TcpClient", "sendData:" + data);

            try {
                OutputStream outputStream = socket.getOutputStream();
                // The header length counts UTF-8 bytes, not characters: "连接" is 2 chars but 6
                // bytes, so the frame is 7 + 6 = 13 bytes.
                byte[] messageBytes = data.getBytes(StandardCharsets.UTF_8);
                byte[] headerBytes = buildHeader(TcpNearbyConfig.MESSAGE_TYPE_STRING,
                        messageBytes.length);

                // 拼接 header 和消息
                byte[] combinedBytes = new byte[headerBytes.length + messageBytes.length];
                System.arraycopy(headerBytes, 0, combinedBytes, 0, headerBytes.length);
                System.arraycopy(messageBytes, 0, combinedBytes, headerBytes.length,
                        messageBytes.length);

                // 将数据写入输出流
                outputStream.write(combinedBytes);
                outputStream.flush();

                System.out.println("数据发送成功: " + data);
            } catch (IOException e) {
                LogUtil.error(TAG, "数据发送失败：" + e.toString());
                // The broken socket is closed and nulled, so sends after it skip until the next
                // connect.
                disconnect();
            }
        }
    }

    /**
     * Header layout is byte 0 for the type, bytes 1–2 for the version and bytes 3–6 for the body
     * length, in the byte order ByteUtil gives. The server reads the length back with the matching
     * little-endian reader.
     */
    private byte[] buildHeader(byte messgaeType, int allDataLength) {
        byte[] dataLength = ByteUtil.intToByteArrayLittleEndian(allDataLength);
        byte[] version = ByteUtil.short2nyteArray(TcpNearbyConfig.TCP_VERSION);

        // 构建消息头
        byte[] headerBytes = new byte[TcpNearbyConfig.HEADER_LENGTH];

        headerBytes[0] = messgaeType;

        // 添加版本字节
        headerBytes[1] = version[0];
        headerBytes[2] = version[1];

        // 添加消息长度，从索引 3 开始
        headerBytes[3] = dataLength[0];
        headerBytes[4] = dataLength[1];
        headerBytes[5] = dataLength[2];
        headerBytes[6] = dataLength[3];

        return headerBytes;
    }

    private byte[] buildData() {
        return new byte[0];
    }

}
