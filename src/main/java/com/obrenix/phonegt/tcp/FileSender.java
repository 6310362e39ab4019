/*
 * Connects to a fixed host on port 10087 and streams one file in the format FileReceiver reads:
 * name, then length, then contents.
 */
package com.obrenix.phonegt.tcp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

public class FileSender {
    private static final int PORT = 10087;

    /**
     * 发送文件的方法
     *
     * @param filePath 要发送的文件路径
     */
    public void sendFile(String filePath) {
        // A missing file makes the FileInputStream throw here; the exception is printed and
        // nothing is sent.
        try (Socket socket = new Socket("192.168.2.187", PORT);
             FileInputStream fileInputStream = new FileInputStream(filePath);
             BufferedOutputStream outputStream = new BufferedOutputStream(socket.getOutputStream())) {

            File file = new File(filePath);
            String fileName = file.getName();
            long fileSize = file.length();

            // Wraps the same buffered stream, so the header and the contents share one buffer and
            // leave in order.
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeUTF(fileName);
            dataOutputStream.writeLong(fileSize);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Pushes any buffered bytes to the socket before success is printed.
            outputStream.flush();
            System.out.println("文件发送成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
