/*
 * Backs up and restores the app's preference XML files as one zip archive. zipData collects
 * whichever of five fixed shared_prefs files exist, recreates phone.zip in the files directory and
 * passes both to ZipUtils, returning the archive path. unzipData first checks every entry name
 * against the shared_prefs directory, then extracts there through ZipUtils and posts an event; an
 * IOException at any step is printed and the later steps are skipped.
 */
package com.obrenix.phonegt.util;

import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.phonegt.PetApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DataUtil {

    /**
     * A missing preference file is simply left out, so the list may be empty and is still passed
     * to ZipUtils; IOException from creating the archive reaches the caller.
     */
    public static String zipData() throws IOException {
        File cacheDir = PetApplication.instance.getFilesDir();
        if(!cacheDir.exists()){
            cacheDir.mkdir();
        }
        List<File> list = new ArrayList<>();
        File file = new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml");
        if(file.exists()){
            list.add(file);
        }
        file = new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml");
        if(file.exists()){
            list.add(file);
        }
        file = new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml");
        if(file.exists()){
            list.add(file);
        }
        file = new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml");
        if(file.exists()){
            list.add(file);
        }
        file = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml");
        if(file.exists()){
            list.add(file);
        }

        File zipFile = new File(cacheDir.getAbsolutePath()+ "/phone.zip");
        // Deleting and recreating hands ZipUtils an empty file rather than a previous phone.zip.
        if(zipFile.exists()){
            zipFile.delete();
        }
        zipFile.createNewFile();
        ZipUtils.zipFiles(list,zipFile);
        return zipFile.getAbsolutePath();
    }

    public static void unzipData(String path){
        unzipData(new File(path));
    }

    public static void unzipData(File file){
        // Null or missing input returns silently, so the caller gets no sign that nothing was
        // restored.
        if(file == null || !file.exists()){
            return;
        }
        try {
            String destPath = "/data/data/com.obrenix.phonegt/shared_prefs";
            // Runs before ZipUtils.unzip, so a rejected entry throws and nothing is extracted.
            checkEntries(file, new File(destPath));
            ZipUtils.unzip(file.getAbsolutePath(), destPath);
            // Reached only when both the entry check and the unzip finished without IOException.
            EventBusUtil.sendEvent(new Event<>(666676, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves each entry canonically against destDir and throws if it lands outside it; e.g. an
     * entry named ../x.xml resolves to the parent of shared_prefs and fails both tests. Adding
     * File.separator to the prefix keeps a sibling such as shared_prefs2 from passing.
     */
    private static void checkEntries(File zip, File destDir) throws IOException {
        String base = destDir.getCanonicalPath();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(destDir, entry.getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        }
    }
}
