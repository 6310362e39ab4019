package com.obrenix.phonegt.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Copies asset folders to disk (the watch sync sends files from there) and reads asset text.
 * PetGameUtils.copyAssetsDir and readStreamToString call it.
 */
public class AssetsUtil {

    /**
     * Copies the asset path (a file or a folder, recursively) to sdCardPath/assetsPath; a
     * failure is printed and leaves what was copied so far.
     */
    public static void putAssetsToSDCard(Context context, String assetsPath, String sdCardPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(assetsPath);
            File target = new File(sdCardPath, assetsPath);
            // An asset file has no children; a folder lists its entries.
            if (list == null || list.length == 0) {
                // The target's folder may not exist yet when a file path is copied directly rather
                // than through its folder.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Both streams close whether the copy ends or fails; an existing target file is
                // overwritten.
                try (InputStream in = assets.open(assetsPath);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else {
                if (!target.exists()) {
                    target.mkdirs();
                }
                for (String name : list) {
                    // Asset paths use '/', and assetsPath keeps its folder prefix, so "a/b.txt"
                    // lands at sdCardPath/a/b.txt with the same sdCardPath.
                    putAssetsToSDCard(context, assetsPath + "/" + name, sdCardPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole asset file as UTF-8 text, or null if it can't be read.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        // The stream is closed here, since readStreamToString leaves that to its caller.
        try (InputStream in = context.getAssets().open(name)) {
            return readStreamToString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads the stream to its end as UTF-8; the caller closes it. */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoded once at the end, so a multi-byte UTF-8 character split across two reads stays
        // whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
