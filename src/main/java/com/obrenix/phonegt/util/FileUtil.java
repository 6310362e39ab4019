/*
 * Converts between files and byte arrays: both fileToBytes overloads read a whole file in
 * 4096-byte chunks into memory, and byteArrayToFile writes an array to a path, replacing any
 * existing file.
 */
package com.obrenix.phonegt.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Any exception, including a missing or unreadable file, is printed and yields null, so
     * callers must check for null rather than an empty array.
     */
    public static byte[] fileToBytes(String filePath) {
        File file = new File(filePath);
        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Same loop as the String overload, for callers that already hold a File.
     */
    public static byte[] fileToBytes(File file) {
        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false only when opening or writing the stream throws IOException; the old file is
     * deleted first and that result is not checked.
     */
    public static boolean byteArrayToFile(byte[] attachment, String setPath) {
        File file = new File(setPath);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(setPath)) {
            fos.write(attachment);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
