/*
 * Listens on one TCP port on a background thread and passes each received message to registered
 * listeners through GlobalThreadManager.postUITask. start stops any earlier listener thread and
 * socket, then launches a new thread. That thread accepts connections one at a time, and
 * handleClient reads a single framed message per connection (type, version, length, body) before
 * closing it. String messages are parsed as JSON Order objects, and an ORDER_CONNECT order stores
 * the sender's address in TcpNearbyConfig.CLIENT_IP. Listeners sit in a copy-on-write list, so
 * they can be added or removed while a posted task iterates it.
 */
package com.obrenix.phonegt.tcp;

import com.google.gson.Gson;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.util.ByteUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 局域网服务端
 * 1个字节，类型
 * 2个字节，版本
 * 4个字节，消息长度
 * 日常消息 {@link TcpNearbyConfig#MESSAGE_TYPE_STRING}, allDataLength(intToByteArrayLittleEndian), message
 * 文件消息 {@link TcpNearbyConfig#MESSAGE_TYPE_FILE}
 */
public class TcpNearbyServer {
    public static final String TAG = "TcpServer";

    private static TcpNearbyServer tcpServer = new TcpNearbyServer();

    /**
     * Set by the listener thread and closed by disconnect from other threads; closing it is what
     * makes a blocked accept throw.
     */
    private ServerSocket mServerSocket;
    private TcpServerThread mTcpServerThread;

    // 收到消息
    private List<IReceveMessage> mIReceveMessages = new CopyOnWriteArrayList<>();

    private TcpNearbyServer() {
    }

    public static TcpNearbyServer getInstance() {
        return tcpServer;
    }

    // 启动服务器
    public synchronized void start() {
        // Stops and unbinds the previous listener; if its socket were still bound to TCP_PORT, the
        // new thread's ServerSocket would fail to bind.
        disconnect(); // 确保之前的服务器已关闭

        mTcpServerThread = new TcpServerThread();
        mTcpServerThread.start();
    }

    // 停止服务器
    public synchronized void disconnect() {
        try {
            if (mTcpServerThread != null) {
                // The flag alone does not wake a thread blocked in accept; closing the socket
                // below does.
                mTcpServerThread.setStop(true);
            }

            if (mServerSocket != null && !mServerSocket.isClosed()) {
                mServerSocket.close();
                System.out.println("连接已断开");
            }

            mServerSocket = null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("断开连接失败");
        }
    }

    public void addIReceveMessage(IReceveMessage iReceveMessage) {
        // Duplicates, by equals, are ignored, so a listener added twice is still notified once per
        // message.
        if (!mIReceveMessages.contains(iReceveMessage)) {
            mIReceveMessages.add(iReceveMessage);
        }
    }

    public void remove(IReceveMessage iReceveMessage) {
        mIReceveMessages.remove(iReceveMessage);
    }

    private class TcpServerThread extends MyThread {
        @Override
        public void run() {
            // A bind failure, such as the port already in use, goes to the outer catch; the socket
            // is closed when the loop ends.
            try (ServerSocket serverSocket = new ServerSocket(TcpNearbyConfig.TCP_PORT)) {
                mServerSocket = serverSocket; // 保存引用
                while (!stop) {
                    try {
                        final Socket clientSocket = serverSocket.accept();

                        if (stop) {
                            break;
                        }

                        // Runs on this same thread, so the next client waits until this message is
                        // read, rejected or timed out.
                        handleClient(clientSocket);
                    } catch (IOException e) {
                        // 服务器关闭时抛出异常是正常现象，仅在非关闭状态记录日志
                        if (!stop) {
                            LogUtil.error(TAG, "读取流失败：" + e.toString());
                        }
                    }
                }
            } catch (IOException e) {
                // Once stop is set, the exception comes from disconnect closing the socket and is
                // not logged.
                if (!stop) {
                    e.printStackTrace();
                    LogUtil.error(TAG, "启动服务失败：" + e.toString());
                }
            } finally {
                if (mServerSocket != null && mServerSocket.isClosed()) {
                    mServerSocket = null;
                }
            }
        }

        /**
         * EOFException on a short stream and SocketTimeoutException after the read timeout are
         * both IOExceptions and reach the accept loop's catch, which logs them.
         */
        private void handleClient(Socket clientSocket) throws IOException {
            try (Socket socket = clientSocket;
                 DataInputStream ints = new DataInputStream(socket.getInputStream())) {
                // A sender that stalls is dropped after 10 s, so the accept loop goes on.
                socket.setSoTimeout(10 * 1000);
                // 读取消息类型（1字节）
                byte[] messageTypeBytes = new byte[1];
                // readFully blocks until every byte arrives, or throws EOFException if the peer
                // closes first.
                ints.readFully(messageTypeBytes);

                final byte messageType = messageTypeBytes[0];

                // 读取版本号（2字节）
                byte[] versionBytes = new byte[TcpNearbyConfig.HEADER_VERSION_LENGTH];
                // The version is read only to move past it; its value is never checked.
                ints.readFully(versionBytes);

                // 读取数据长度（4字节）
                byte[] dataLengthBytes = new byte[4];
                ints.readFully(dataLengthBytes);

                // A length with the top bit set decodes as negative and is rejected below, as is
                // anything over 65536.
                final int dataLength = ByteUtil.byteArrayToIntLittleEndian(dataLengthBytes);

                // 校验数据长度
                if (dataLength < 0 || dataLength > TcpNearbyConfig.MAX_DATA_LENGTH) {
                    LogUtil.error(TAG, "非法数据长度：" + dataLength);
                    // The connection is closed without reading the body or sending any reply.
                    return;
                }

                // 读取数据体
                byte[] encodedDataAll = new byte[dataLength];
                // Reads exactly dataLength bytes; anything the sender writes after that is lost
                // when the socket closes.
                ints.readFully(encodedDataAll, 0, dataLength);

                if (messageType == TcpNearbyConfig.MESSAGE_TYPE_STRING) {
                    String s = new String(encodedDataAll, StandardCharsets.UTF_8);
                    LogUtil.debug(TAG, "接收到的数据" + s);

                    Order order;
                    try {
                        // Malformed JSON makes Gson throw, which is caught here; an empty body
                        // gives null instead.
                        order = new Gson().fromJson(s, Order.class);

                    } catch (Exception e) {
                        LogUtil.error(TAG, "解析消息失败：" + e.toString());

                        return;
                    }

                    if (order == null) {
                        LogUtil.error(TAG, "解析消息为空");

                        return;
                    }

                    // 更新有效的远端地址IP
                    if (order.code == TcpNearbyConfig.ORDER_CONNECT) {
                        // The accepted socket's address is stored, so a later client exit connects
                        // back to that device.
                        TcpNearbyConfig.CLIENT_IP = clientSocket.getInetAddress().getHostAddress();
                    }

                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            for (IReceveMessage iReceveMessage : mIReceveMessages) {
                                iReceveMessage.receive(messageType, order);
                            }
                        }
                    });
                } else {
                    // Non-string types, such as heartbeat or file, reach listeners with a null
                    // order; their body is read and discarded.
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            for (IReceveMessage iReceveMessage : mIReceveMessages) {
                                iReceveMessage.receive(messageType, null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * messageType is the header byte widened to int, so bytes above 127 arrive negative, for
     * example 200 becomes -56.
     */
    public interface IReceveMessage {
        void receive(int messageType, Order order);
    }
}
