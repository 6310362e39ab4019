/*
 * Runs a TCP server on port 10087 that saves incoming files into the app's files directory. Each
 * connection carries a UTF-encoded name, then a long byte count, then that many raw bytes, which
 * is the format FileSender writes. Connections are handled one at a time until the inherited stop
 * flag is set.
 */
package com.obrenix.phonegt.tcp;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.custom.MyThread;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class FileReceiver extends MyThread {
    private static final int PORT = 10087;

    @Override
    public void run() {
        receiveFile();
    }

    /**
     * 接收文件的方法
     */
    public void receiveFile() {
        // The trailing separator lets the file name be appended directly.
        String saveFilePath = PetApplication.instance.getFilesDir().getAbsolutePath() + File.separator;

        try (ServerSocket serverSocket = new ServerSocket(PORT)) {
            System.out.println("服务器已启动，等待连接...");

            while (!stop) {
                try {
                    Socket socket = serverSocket.accept();
                    DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
                    // This buffered stream is first read only after readUTF and readLong have
                    // consumed the header through the unbuffered DataInputStream, so the header
                    // bytes are not pulled into its buffer.
                    BufferedInputStream inputStream = new BufferedInputStream(socket.getInputStream());

                    // keep only the last path segment so the file stays inside the save directory
                    String fileName = new File(dataInputStream.readUTF()).getName();
                    FileOutputStream outputStream = new FileOutputStream(saveFilePath + fileName);
                    // Because accept blocks, a stop request is seen only after the next connection
                    // arrives; the server socket is then closed and the thread ends.
                    if (stop) {
                        serverSocket.close();
                        return;
                    }
                    long fileSize = dataInputStream.readLong();
                    System.out.println("开始接收文件，大小: " + fileSize + " 字节");

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    long totalBytesRead = 0;

                    // Each read asks for at most the bytes still owed, so nothing past the
                    // announced size is consumed. A size of 0 yields an empty file, and an early
                    // end of stream leaves a shorter file.
                    while (totalBytesRead < fileSize && (bytesRead = inputStream.read(buffer, 0, (int) Math.min(buffer.length, fileSize - totalBytesRead))) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                    }
                    outputStream.close();
                    socket.close();

                    System.out.println("文件接收成功，保存路径: " + saveFilePath);
                } catch (IOException e) {
                    // A failure on one connection is printed, and the loop goes on to accept the
                    // next.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
