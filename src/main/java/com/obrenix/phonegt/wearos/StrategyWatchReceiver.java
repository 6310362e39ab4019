/*
 * Handles traffic from a paired watch and reports outcomes through a shared HiWearFlags. Data
 * messages carry JSON that is parsed into a Netbean, and its code decides whether success is
 * signaled. File messages carry zip archives of saved preferences: each archive's entries are
 * checked to stay inside the app's files directory, then it is unpacked there, each expected
 * preference file found is restored and deleted, and success plus an app event follow. Send
 * results with status 207 also count as success.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.p2p.Message;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public final class StrategyWatchReceiver implements MessageListener, SendCallback2 {
    /**
     * Outcome sink shared with the holder that built this receiver; every branch below reports
     * through it, and it is final so it never changes after the constructor.
     */
    public final HiWearFlags flags;

    @Override
    public void onMessage(Message message) {
        // Type 1 is handled as a data message and type 2 as a file message; any other type is
        // ignored without signaling.
        int msgType = message.getType();
        HiWearFlags hiWearFlags = this.flags;
        if (msgType == 1) {
            // Payload bytes are decoded with the platform default charset before JSON parsing.
            String jsonData = new String(message.getData());
            "type==data ==> data == ".concat(jsonData);
            try {
                // Malformed JSON makes Gson throw, and an empty payload yields null, whose getCode
                // then throws; both land in the outer catch, which only logs, so the flags hear
                // nothing.
                Netbean netbean = (Netbean) new Gson().fromJson(jsonData, new TypeToken<Netbean>() {}.getType());
                // Code 1101 needs a nested JSON object in the data field whose type is 2008 before
                // success is signaled; code 1003 succeeds at once, and other codes are dropped.
                if (netbean.getCode() == 1101) {
                    try {
                        JSONObject jsonObject = new JSONObject(netbean.getData());
                        // A parsable object whose type is missing or not 2008 signals neither
                        // success nor failure; only a nested object that fails to parse reports
                        // failure.
                        if (jsonObject.has("type") && jsonObject.getInt("type") == 2008) {
                            hiWearFlags.success("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hiWearFlags.failed();
                    }
                } else if (netbean.getCode() == 1003) {
                    hiWearFlags.success("");
                }
            } catch (Exception e2) {
                Log.e("StrategyWatch", e2.toString());
            }
        } else if (msgType == 2) {
            File zipFile = message.getFile();

            // Backup archive from the watch: unpack into the files dir and restore each preference file.
            if (zipFile.getName().contains("watch.zip") && zipFile.exists()) {
                // Only IOException is caught here, so any other exception from unzipping or
                // restoring escapes onMessage without signaling.
                try {
                    File filesDir = PetApplication.instance.getFilesDir();
                    if (!filesDir.exists()) {
                        filesDir.mkdir();
                    }

                    String directoryPath = filesDir.getAbsolutePath();

                    // These are the fixed names expected inside the archive; the checks below only
                    // pick up files that the unzip actually produced at these paths.
                    String _appPath = directoryPath + "/app_preference.xml";
                    String _otherPetPath = directoryPath + "/otherpet_preference.xml";
                    String _petPath = directoryPath + "/pet_preference.xml";
                    String _forestPath = directoryPath + "/forest_preference.xml";
                    String _petPath_1000014 = directoryPath + "/V1000014.xml";

                    // Validation covers every entry before extraction, so an entry that escapes
                    // the directory aborts the restore with nothing written, and the catch reports
                    // failure.
                    checkZipEntries(zipFile, directoryPath);
                    PetGameUtils.unzipFile(zipFile.getAbsolutePath(), directoryPath);

                    File resore_appPath = new File(_appPath);
                    File resore_otherPetPath = new File(_otherPetPath);
                    File resore_petPath = new File(_petPath);
                    File resore_forestPath = new File(_forestPath);
                    File resore_petPath_1000014 = new File(_petPath_1000014);

                    // Each file is optional: absent ones are skipped, so a partial archive still
                    // restores what it has and still ends in success.
                    if (resore_appPath.exists()) {
                        HiWearFlags.restorePreferenceFile(resore_appPath);
                        resore_appPath.delete();
                    }
                    if (resore_otherPetPath.exists()) {
                        HiWearFlags.restorePreferenceFile(resore_otherPetPath);
                        resore_otherPetPath.delete();
                    }
                    if (resore_petPath.exists()) {
                        HiWearFlags.restorePreferenceFile(resore_petPath);
                        resore_petPath.delete();
                    }
                    if (resore_forestPath.exists()) {
                        HiWearFlags.restorePreferenceFile(resore_forestPath);
                        resore_forestPath.delete();
                    }
                    if (resore_petPath_1000014.exists()) {
                        HiWearFlags.restorePreferenceFile(resore_petPath_1000014);
                        resore_petPath_1000014.delete();
                    }

                    // Success is signaled even if none of the expected files was present, and it
                    // comes before the app-wide event is posted.
                    hiWearFlags.success("");
                    AppUtils.postEvent(new MessageEvent(666676, null));
                } catch (IOException e) {
                    hiWearFlags.failed();
                    e.printStackTrace();
                    PetGameUtils.showToast(PetApplication.instance, "数据已接受，解析失败~");
                }
            }

            // A name containing watchHM.zip does not contain watch.zip, so this branch and the one
            // above take different archives; the steps mirror the first branch with one extra fish
            // pond file.
            if (zipFile.getName().contains("watchHM.zip") && zipFile.exists()) {
                try {
                    File filesDir = PetApplication.instance.getFilesDir();
                    if (!filesDir.exists()) {
                        filesDir.mkdir();
                    }

                    String directoryPath = filesDir.getAbsolutePath();

                    String _appPath_HM = directoryPath + "/app_preference.xml";
                    String _otherPetPath_HM = directoryPath + "/otherpet_preference.xml";
                    String _petPath_HM = directoryPath + "/pet_preference.xml";
                    String _forestPath_HM = directoryPath + "/forest_preference.xml";
                    String _petPath_1000014_HM = directoryPath + "/V1000014.xml";
                    String _fishpondPath_HM = directoryPath + "/fish_pond_cache.xml";

                    checkZipEntries(zipFile, directoryPath);
                    PetGameUtils.unzipFile(zipFile.getAbsolutePath(), directoryPath);

                    File resore_appPath_HM = new File(_appPath_HM);
                    File resore_otherPetPath_HM = new File(_otherPetPath_HM);
                    File resore_petPath_HM = new File(_petPath_HM);
                    File resore_forestPath_HM = new File(_forestPath_HM);
                    File resore_petPath_1000014_HM = new File(_petPath_1000014_HM);
                    File resore_fishpondPath_HM = new File(_fishpondPath_HM);

                    // As in the first branch, each restored file is deleted so it cannot be
                    // reapplied by a later archive.
                    if (resore_appPath_HM.exists()) {
                        // Files in this archive are converted by WatchHMToPhoneParser instead of
                        // being restored as they are, with a fresh parser for each file.
                        new WatchHMToPhoneParser().changeHMToPhoneAppPreference(resore_appPath_HM);
                        resore_appPath_HM.delete();
                    }
                    if (resore_otherPetPath_HM.exists()) {
                        new WatchHMToPhoneParser().changeHMToPhoneOtherPetPreference(resore_otherPetPath_HM);
                        resore_otherPetPath_HM.delete();
                    }
                    if (resore_petPath_HM.exists()) {
                        new WatchHMToPhoneParser().changeHMToPhoneAnimalPreference(resore_petPath_HM);
                        resore_petPath_HM.delete();
                    }
                    if (resore_forestPath_HM.exists()) {
                        new WatchHMToPhoneParser().changeHMToPhoneForestPreference(resore_forestPath_HM);
                        resore_forestPath_HM.delete();
                    }
                    if (resore_petPath_1000014_HM.exists()) {
                        new WatchHMToPhoneParser().changeHMToPhoneV1000014Preference(resore_petPath_1000014_HM);
                        resore_petPath_1000014_HM.delete();
                    }
                    if (resore_fishpondPath_HM.exists()) {
                        new WatchHMToPhoneParser().changeHMToPhoneVfishpondPreference(resore_fishpondPath_HM);
                        resore_fishpondPath_HM.delete();
                    }

                    hiWearFlags.success("");
                    AppUtils.postEvent(new MessageEvent(666676, null));
                } catch (IOException e) {
                    hiWearFlags.failed();
                    e.printStackTrace();
                    PetGameUtils.showToast(PetApplication.instance, "数据已接受，解析失败~");
                }
            }
        }
    }

    @Override
    public void onSendResult(int result) {
        // Only status 207 counts; any other status signals nothing, not even failure.
        if (result == 207) {
            flags.success("");
        }
    }

    @Override
    public void onSendProgress(long progress) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Exception e) {
    }

    public StrategyWatchReceiver(HiWearFlags hiWearFlags) {
        this.flags = hiWearFlags;
    }

    /**
     * Rejects the archive if any entry would resolve outside the target directory. Canonical paths
     * remove dot segments and links before the comparison, and the base ends with a separator:
     * with base /d/files/, entry a/p.xml resolves to /d/files/a/p.xml and passes, ../x resolves to
     * /d/x and throws, and a sibling /d/files2 cannot pass on a bare prefix match.
     */
    private static void checkZipEntries(File zip, String directoryPath) throws IOException {
        String base = new File(directoryPath).getCanonicalPath() + File.separator;
        try (ZipFile archive = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = archive.entries();
            while (entries.hasMoreElements()) {
                String target = new File(directoryPath, entries.nextElement().getName()).getCanonicalPath();
                if (!target.startsWith(base)) {
                    throw new IOException("Zip entry outside target directory");
                }
            }
        }
    }
}
