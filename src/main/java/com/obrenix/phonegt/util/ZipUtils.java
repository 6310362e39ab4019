package com.obrenix.phonegt.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the save files into one zip and unpacks such a zip into a folder (backups, watch and
 * cloud sync). PetGameUtils.zipFileList and unzipFile call it.
 */
public class ZipUtils {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Writes each file into zipFile under its bare name (a folder adds its files under its name);
     * files that don't exist are left out.
     */
    public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
        // Closing the stream writes the zip's directory; an unclosed zip can't be read. An
        // existing zipFile is overwritten.
        try (ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE))) {
            for (File resFile : resFileList) {
                // Each top-level file lands at the zip's root. Two files with the same name from
                // different folders give a duplicate entry, which ZipOutputStream rejects with a
                // ZipException.
                zipFile(resFile, zipOut, "");
            }
        }
    }

    private static void zipFile(File resFile, ZipOutputStream zipOut, String rootPath) throws IOException {
        if (resFile == null || !resFile.exists()) {
            return;
        }
        // "/" is the separator zip names require on every platform.
        String entryName = rootPath + resFile.getName();
        if (resFile.isDirectory()) {
            // An empty folder writes no entry, so it does not come back on unzip. listFiles gives
            // null when the folder can't be read.
            File[] children = resFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(child, zipOut, entryName + "/");
                }
            }
            return;
        }
        // The file is opened before its entry starts, so a file that can't be read fails without
        // leaving an empty entry.
        try (InputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFFER_SIZE)) {
            zipOut.putNextEntry(new ZipEntry(entryName));
            copy(in, zipOut);
            zipOut.closeEntry();
        }
    }

    /**
     * Unpacks every entry of the zip at zipPath below folderPath, making folders as needed. An
     * entry that would land outside folderPath (e.g. "../x") stops the unpacking with an
     * IOException.
     */
    public static void unzip(String zipPath, String folderPath) throws IOException {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The canonical path resolves "..", so the check below compares real locations.
        String base = destDir.getCanonicalPath();
        try (ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), BUFFER_SIZE))) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String path = target.getCanonicalPath();
                // The separator is appended so that "/data/save2" does not pass as lying inside
                // "/data/save".
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // An existing file of the same name is overwritten.
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target), BUFFER_SIZE)) {
                        copy(zipIn, out);
                    }
                }
                zipIn.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
