/*
 * Reads one framed message per client socket and posts it to the subscribers in listeners through
 * AppExecutor. A frame is a type byte, two version bytes, a four-byte length decoded by
 * PetGameUtils.bytesToInt, then that many payload bytes. Type 1 payloads are JSON orders and type
 * 2 payloads are saved as watch.zip. stop() halts the accept thread and closes the server socket.
 */
package com.obrenix.phonegt.tcp;

import engine.EngineErrors;
import app.listeners2.NetworkWorker;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;

import com.google.gson.Gson;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class TcpServer {
    public static final TcpServer INSTANCE;
    public NetworkWorker acceptThread;
    public ServerSocket serverSocket;
    public ArrayList listeners;

    static {
        // The list is set before INSTANCE is published, so listeners is non-null from class load.
        TcpServer newServer = new TcpServer();
        newServer.listeners = new ArrayList<>();
        INSTANCE = newServer;
    }

    public static void handleClient(TcpServer server, Socket socket) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
        byte type = dataInputStream.readByte();
        byte[] version = new byte[2];
        // The version bytes are read only to reach the length field; readFully throws EOFException
        // if the stream ends first.
        dataInputStream.readFully(version);
        byte[] dataLengthBytes = new byte[4];
        dataInputStream.readFully(dataLengthBytes);
        int dataLength = PetGameUtils.bytesToInt(dataLengthBytes);
        byte[] data = readPayload(dataInputStream, dataLength);
        if (type == 1) {
            String dataText = new String(data, StandardCharsets.UTF_8);
            Order order;
            try {
                order = new Gson().fromJson(dataText, Order.class);
                // Gson returns null for an empty payload, so such a frame is dropped without
                // dispatch.
                if (order == null) return;
            } catch (Exception e) {
                AppUtils.logError("TcpConnectServer", "解析数据失败：" + e.toString());
                return;
            }
            // Codes 1 and 2 both record the sender's address; other codes leave clientHost
            // unchanged.
            if (order.code == 1) {
                EngineErrors.clientHost = socket.getInetAddress().getHostAddress(); //用户IP
            } else if (order.code == 2) {
                EngineErrors.clientHost = socket.getInetAddress().getHostAddress();
            }
            AppExecutor.post(new OrderDispatchTask(server, type, order, 0));
        } else if (type == 2) {
            String filePtah = PetApplication.instance.getFilesDir().getAbsolutePath() + "/watch.zip";
            File resultFile = new File(filePtah);
            // Each type 2 frame replaces the old archive; if the write fails the error is only
            // printed, and listeners are still notified.
            if (resultFile.exists()) resultFile.delete();
            try (FileOutputStream outputStream = new FileOutputStream(filePtah)) {
                outputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppExecutor.post(new OrderDispatchTask(server, type, null, 0));
        } else {
            AppExecutor.post(new OrderDispatchTask(server, type, null, 0));
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, so memory grows with the bytes
     * received, not the declared length. With full reads, a length of 20000 copies 8192, 8192 and
     * then 3616 bytes.
     */
    private static byte[] readPayload(DataInputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid data length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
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

    public static void closeSocket(TcpServer server, Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                AppUtils.logError("TcpConnectServer", "关闭客户端连接失败：" + e.toString());
            }
        }
    }

    /**
     * The accept thread is flagged before the socket closes, and finally clears serverSocket even
     * when close throws.
     */
    public final synchronized void stop() {
        try {
            MyThread localThread = this.acceptThread;
            if (localThread != null) {
                localThread.setStop(true);
            }
            if (this.serverSocket != null && !serverSocket.isClosed()) {
                this.serverSocket.close();
                System.out.println("连接已断开");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("断开连接失败");
        } finally {
            this.serverSocket = null;
        }
    }
}
