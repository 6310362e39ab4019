/*
 * Runs a singleton TCP server whose background thread binds the configured port and handles one
 * client at a time, reading exactly one framed message per connection and then closing it. Each
 * frame is a type byte, version bytes that are skipped, a length field and the payload. Text
 * payloads become an Order parsed from JSON, and file payloads are written to a fixed file in the
 * app's files directory. Registered listeners are then told on the UI thread. The received order
 * code can also update the shared TcpConnectConfig.CLIENT_IP.
 */
package com.obrenix.phonegt.tcp;

import com.google.gson.Gson;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.util.ByteUtil;
import com.obrenix.phonegt.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TcpConnectServer {

    public static final String TAG = "TcpConnectServer";

    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static TcpConnectServer tcpServer = new TcpConnectServer();

    private TcpServerThread mTcpServerThread;
    private ServerSocket mServerSocket;

    /**
     * notifyReceivers iterates a copy of this list, so a listener may add or remove itself inside
     * receive.
     */
    private List<IReceveMessage> mIReceveMessages = new ArrayList<>();

    private TcpConnectServer() {
    }

    public static TcpConnectServer getInstance() {
        return tcpServer;
    }

    /**
     * Tears down any earlier server first, so only one worker thread owns a socket. The socket is
     * created unbound and bound on the worker thread, so a busy port is logged there instead of
     * failing this call.
     */
    public synchronized void start() {
        disconnect();
        try {
            mServerSocket = new ServerSocket();
        } catch (IOException e) {
            LogUtil.error(TAG, "启动服务失败：" + e.toString());
            return;
        }
        mTcpServerThread = new TcpServerThread(mServerSocket);
        mTcpServerThread.start();
    }

    /**
     * Sets the stop flag before closing, so the worker treats the exception thrown by its blocked
     * accept as shutdown and logs nothing. The field is nulled even when close fails.
     */
    public synchronized void disconnect() {
        try {
            if (mTcpServerThread != null) {
                mTcpServerThread.setStop(true);
            }
            if (mServerSocket != null && !mServerSocket.isClosed()) {
                mServerSocket.close();
                System.out.println("连接已断开");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("断开连接失败");
        } finally {
            mServerSocket = null;
        }
    }


    private void readMessage(Socket client) throws IOException {
        // A sender that stalls is dropped after 10 s, so the accept loop goes on.
        client.setSoTimeout(10 * 1000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        byte headerType[] = new byte[TcpConnectConfig.HEADER_TYPE_LENGTH];
        // readFully throws EOFException if the client closes before the header is complete, and
        // the accept loop logs it.
        in.readFully(headerType);
        byte messageType = headerType[0];
        byte headerVersion[] = new byte[TcpConnectConfig.HEADER_VERSION_LENGTH];
        // Read only to advance the stream past the version bytes; their value is not used.
        in.readFully(headerVersion);
        byte headerLength[] = new byte[TcpConnectConfig.HEADER_DATA_LENGTH];
        in.readFully(headerLength);
        int dataLength = ByteUtil.byteArrayToIntLittleEndian(headerLength);
        byte[] data = readData(in, dataLength);
        if (messageType == TcpConnectConfig.MESSAGE_TYPE_STRING) { // 文本消息
            String message = new String(data, StandardCharsets.UTF_8);
            LogUtil.debug(TAG, "接收到的数据" + message);
            Order order;
            try {
                order = new Gson().fromJson(message, Order.class);
            } catch (Exception e) {
                LogUtil.error(TAG, "解析数据失败：" + e.toString());
                return;
            }
            // A null order is dropped without notifying anyone.
            if (order == null) {
                return;
            }
            // Both connect codes record the sender's address in the shared static, so later code
            // sees the most recent peer.
            if (order.code == TcpConnectConfig.ORDER_CONNECT) {
                TcpConnectConfig.CLIENT_IP = client.getInetAddress().getHostAddress();
            } else if (order.code == TcpConnectConfig.ORDER_CONNECT_ACCEPT) {
                TcpConnectConfig.CLIENT_IP = client.getInetAddress().getHostAddress();
            }
            notifyReceivers(messageType, order);
        } else if (messageType == TcpConnectConfig.MESSAGE_TYPE_FILE) { //文件
            LogUtil.debug(TAG, "接收到文件");
            // The path never changes, so each file message overwrites the previous one.
            String filePath = PetApplication.instance.getFilesDir().getAbsolutePath() + "/" + "watch.zip";
            FileUtil.byteArrayToFile(data, filePath);
            // A null order here marks that the file is complete on disk.
            notifyReceivers(messageType, null); // 结束回调
        } else {
            // Unknown types are still forwarded, always with a null order.
            notifyReceivers(messageType, null);
        }

    }

    /**
     * A negative length is rejected, and zero returns an empty array. Reads loop over short reads,
     * for example 20000 bytes arrive in chunks of at most 8192, 8192 and 3616. A stream that ends
     * early throws EOFException.
     */
    private static byte[] readData(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid data length: " + length);
        }
        byte[] buffer = new byte[8192];
        // Capacity is capped at the buffer size, so a large declared length does not preallocate
        // that much memory up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    private void notifyReceivers(byte messageType, Order order) {
        // Listeners run on the UI thread. The list is copied when the task runs, not when it is
        // posted.
        GlobalThreadManager.postUITask(new Runnable() {
            @Override
            public void run() {
                List<IReceveMessage> receves = new ArrayList<>(mIReceveMessages);
                Iterator<IReceveMessage> it = receves.iterator();
                while (it.hasNext()) {
                    IReceveMessage receveMessage = it.next();
                    receveMessage.receive(messageType, order);
                }
            }
        });
    }


    private void closeSocket(Socket client) {
        // client is still null when accept threw before returning a socket.
        if (client == null) {
            return;
        }
        try {
            client.close();
        } catch (IOException e) {
            LogUtil.error(TAG, "关闭客户端连接失败：" + e.toString());
        }
    }

    public void addIReceveMessage(IReceveMessage receive) {
        // Duplicates are detected with equals and ignored.
        if (!mIReceveMessages.contains(receive)) {
            mIReceveMessages.add(receive);
        }
    }

    public void remove(IReceveMessage receive) {
        mIReceveMessages.remove(receive);
    }

    public interface IReceveMessage {
        /**
         * type is the raw message byte widened to int. order is non-null only for text messages.
         */
        void receive(int type, Order order);
    }

    private class TcpServerThread extends MyThread {
        private final ServerSocket serverSocket;

        TcpServerThread(ServerSocket serverSocket) {
            this.serverSocket = serverSocket;
        }

        @Override
        public void run() {
            try {
                // If binding fails, the outer catch ends the thread and the server stays down
                // until start is called again.
                serverSocket.bind(new InetSocketAddress(TcpConnectConfig.TCP_PORT));
                // socket 的逻辑
                while (!stop) {
                    Socket client = null;
                    try {
                        client = serverSocket.accept(); // 等待表盘连接
                        // A connection accepted while stopping is closed unread.
                        if (!stop) {
                            readMessage(client);
                        } else {
                            return;
                        }
                    } catch (IOException e) {
                        if (!stop) {
                            LogUtil.error(TAG, "读取流失败：" + e.toString());
                        }
                    } finally {
                        // Runs on every path, including early returns from readMessage and
                        // timeouts, so each client is closed after one message.
                        closeSocket(client);
                    }
                }
            } catch (IOException e) {
                if (!stop) {
                    e.printStackTrace();
                    LogUtil.error(TAG, "启动服务失败：" + e.toString());
                }
            }
        }
    }
}
