/*
 * Turns the app's shared-preferences XML files into copies under the app's files directory, zips
 * them into phone.zip, and sends that file or short JSON text messages to the connected watch.
 * startSync calls buildLegacyBackupZip when the static legacyFormat flag is set and buildBackupZip
 * otherwise. Both builders rewrite tag and attribute names line by line and add a copy only when
 * its source file exists. restorePreferenceFile reverses that renaming back into the shared_prefs
 * folder. The overrides share WearSessionHolder.session and DeviceState.session, and the ones that
 * send stop without sending when getConnectedDevice returns null.
 */
package com.obrenix.phonegt.wearos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.LocalPetData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import transfer.TransferHandler;

public final class HiWearFlags extends TransferHandler {

    /**
     * When true, startSync builds the legacy archive and isWatchDevice returns false whatever
     * retryLimit holds; being static, one value is shared by every instance.
     */
    public static boolean legacyFormat = false;

    // Rewrites an Android shared-preferences file into the watch's preference format.
    public static void convertPreferenceFile(File original, File convert) {
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Any old converted copy is deleted and recreated, so the writer always starts from an
            // empty file rather than appending.
            if (convert.exists()) {
                convert.delete();
            }
            convert.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(convert));
            bufferedReader = new BufferedReader(new FileReader(original));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                // These are plain substring replacements, run in this order on every line, so
                // "<map>" becomes "<preferences>" and "<boolean name="x" value="true" />" becomes
                // "<bool key="x" value="true" />"; any "map" or "name=" inside a key or value is
                // rewritten as well.
                bufferedWriter.write(line.replace("map", "preferences").replace("name=", "key=").replace("<boolean", "<bool"));
                bufferedWriter.newLine();
                // Flushing after each line leaves everything converted before a failure already on
                // disk.
                bufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Throwable th) {
            try {
                bufferedReader.close();
                bufferedWriter.close();
            } catch (Exception ignore) {
            }
            throw th;
        }

        // Normal path: both streams are closed, and any error from closing is ignored.
        try {
            bufferedReader.close();
            bufferedWriter.close();
        } catch (Exception ignore) {
        }
    }

    // Writes a watch preference file back into the app's shared_prefs folder in Android format.
    public static void restorePreferenceFile(File file) throws IOException {
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The target keeps the source's file name, so restoring a file named
            // pet_preference.xml replaces the app's pet_preference.xml.
            String targetPath = "/data/data/com.obrenix.phonegt/shared_prefs/" + file.getName();
            File targetFile = new File(targetPath);
            // Written to a temp file and renamed over the old one only when complete.
            File temp = new File(targetPath + ".tmp");

            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(temp));
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                // This is the inverse of convertPreferenceFile's mapping: "<preferences>" becomes
                // "<map>", key= becomes name=, and a "<bool" tag becomes "<boolean".
                bufferedWriter.write(line.replace("preferences", "map").replace("key=", "name=").replace("<bool", "<boolean"));
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
            // The writer is closed before the rename so that all buffered text is in the temp file
            // when it replaces the target.
            bufferedWriter.close();
            // renameTo reports failure by returning false rather than throwing, so false is turned
            // into an IOException, which the catch below rethrows to the caller.
            if (!temp.renameTo(targetFile)) {
                throw new IOException("rename failed: " + targetFile.getName());
            }
        } catch (Throwable th) {
            // The error reaches the caller, which reports the restore failed and keeps the source.
            try {
                bufferedReader.close();
                bufferedWriter.close();
            } catch (Exception ignore) {
            }
            throw th;
        }

        // Reached only after a successful rename; closing the already closed writer again is
        // harmless, and any error here is ignored.
        try {
            bufferedReader.close();
            bufferedWriter.close();
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs convertPreferenceFile on up to five fixed shared_prefs files, zips the copies that were
     * produced into phone.zip in the files directory, and returns the archive's absolute path.
     */
    public static String buildBackupZip() throws IOException {
        // PetApplication.instance must already be set, since it is dereferenced here.
        File configDirectory = PetApplication.instance.getFilesDir();
        if (!configDirectory.exists()) {
            configDirectory.mkdir();
        }
        // Holds only the copies whose source file exists; if none exist, phone.zip is still
        // created from an empty list.
        ArrayList zipList = new ArrayList();
        File originalPreferenceFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml");
        StringBuilder sb = new StringBuilder();
        sb.append(configDirectory.getAbsolutePath());
        sb.append("/app_preference.xml");
        File convertedPreferenceFile = new File(sb.toString());
        if (originalPreferenceFile.exists()) {
            convertPreferenceFile(originalPreferenceFile, convertedPreferenceFile);
            zipList.add(convertedPreferenceFile);
        }
        File petPreferenceFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(configDirectory.getAbsolutePath());
        sb2.append("/pet_preference.xml");
        File convertedPetFile = new File(sb2.toString());
        if (petPreferenceFile.exists()) {
            convertPreferenceFile(petPreferenceFile, convertedPetFile);
            zipList.add(convertedPetFile);
        }
        File otherPetFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml");
        StringBuilder sb3 = new StringBuilder();
        sb3.append(configDirectory.getAbsolutePath());
        sb3.append("/otherpet_preference.xml");
        File convertedOtherFile = new File(sb3.toString());
        if (otherPetFile.exists()) {
            convertPreferenceFile(otherPetFile, convertedOtherFile);
            zipList.add(convertedOtherFile);
        }
        File materialPreference = new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml");
        StringBuilder sb4 = new StringBuilder();
        sb4.append(configDirectory.getAbsolutePath());
        sb4.append("/forest_preference.xml");
        File convertedMaterialFile = new File(sb4.toString());
        if (materialPreference.exists()) {
            convertPreferenceFile(materialPreference, convertedMaterialFile);
            zipList.add(convertedMaterialFile);
        }
        File gardenPreference = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml");
        StringBuilder sb5 = new StringBuilder();
        sb5.append(configDirectory.getAbsolutePath());
        sb5.append("/V1000014.xml");
        File convertedGardenFile = new File(sb5.toString());
        if (gardenPreference.exists()) {
            convertPreferenceFile(gardenPreference, convertedGardenFile);
            zipList.add(convertedGardenFile);
        }
        StringBuilder sb6 = new StringBuilder();
        sb6.append(configDirectory.getAbsolutePath());
        sb6.append("/phone.zip");
        File archiveFile = new File(sb6.toString());
        // An old archive is deleted and recreated, so zipFileList is handed a fresh file on each
        // call.
        if (archiveFile.exists()) {
            archiveFile.delete();
        }
        archiveFile.createNewFile();
        PetGameUtils.zipFileList(zipList, archiveFile);
        return archiveFile.getAbsolutePath();
    }

    // Builds the backup for watches using the older data layout, converting pet data to PET_LIST.
    public static String buildLegacyBackupZip() throws IOException {

        File configDirectory = PetApplication.instance.getFilesDir();
        if (!configDirectory.exists()) {
            configDirectory.mkdir();
        }
        ArrayList zipList = new ArrayList();
        File appPreferenceFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml");
        File convertedAppFile = new File(configDirectory.getAbsolutePath() + "/app_preference.xml");
        if (appPreferenceFile.exists()) {
            // The app, forest and V1000014 files go through PhoneToWatchHMParser methods, while
            // the pet, other-pet and fish files are converted by the inline loops below.
            new PhoneToWatchHMParser().changePhoneToHMAppPreference(appPreferenceFile, convertedAppFile);
            zipList.add(convertedAppFile);
        }
        File petPreferenceFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml");
        File convertedPetFile = new File(configDirectory.getAbsolutePath() + "/pet_preference.xml");
        if (petPreferenceFile.exists()) {
            BufferedReader bufferedReader = null;
            BufferedWriter bufferedWriter = null;
            try {

                if (convertedPetFile.exists()) {
                    convertedPetFile.delete();
                }
                convertedPetFile.createNewFile();
                bufferedWriter = new BufferedWriter(new FileWriter(convertedPetFile));
                bufferedReader = new BufferedReader(new FileReader(petPreferenceFile));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }

                    // Unlike convertPreferenceFile, these are regex replacements. "&quot;" is
                    // unescaped so the JSON values parse. Both int and long entries become double,
                    // and every "boolean" substring becomes "bool", inside values too.
                    String newString = line.replaceAll("&quot;", "\"").replaceAll("map>", "preferences>").replaceAll("<map", "<preferences").replaceAll("boolean", "bool").replaceAll("<int", "<double").replaceAll("<long", "<double").replaceAll("name=", "key=");

                    // XML header and root lines pass through unchanged; only entry lines are
                    // checked for PET_LIST and ANIMALS.
                    if (!newString.startsWith("<preferences")
                            && !newString.startsWith("</preferences") && !newString.startsWith("<?xml")) {
                        if (newString.contains("PET_LIST")) {
                            // An existing PET_LIST entry is dropped; it is rebuilt from ANIMALS.
                            continue;
                        } else if (newString.contains("ANIMALS")) {
                            // The JSON is cut from between the first '>' and the last '<' on the
                            // line, so the ANIMALS entry must sit on one line; for example,
                            // "<string key="ANIMALS">[...]</string>" yields "[...]". This works
                            // only because "&quot;" was already turned into quotes above.
                            List<Animal> oldAnimalList = (List<Animal>) new Gson().fromJson(newString.substring(newString.indexOf('>') + 1, newString.lastIndexOf('<')), new TypeToken<List<Animal>>() {}.getType());
                            ArrayList newPetList = new ArrayList<>();
                            for (int i = 0; i < oldAnimalList.size(); i++) {
                                Animal oldPet = oldAnimalList.get(i);
                                // Each Animal becomes a LocalPetData with isBuy mapped to 1 or 0
                                // and a final argument of 0 every time.
                                LocalPetData localPetData = new LocalPetData(oldPet.getAnimalID(),
                                        (oldPet.isBuy() ? 1 : 0),
                                        oldPet.getMood(),
                                        oldPet.getBirthDay(),
                                        oldPet.getAnimalDay(),
                                        oldPet.getIsCut(), 0);
                                newPetList.add(localPetData);
                            }
                            String stringValue = new Gson().toJson(newPetList);
                            // The ANIMALS line is replaced by one PET_LIST string entry; for
                            // example, two animals give "<string
                            // key="PET_LIST">[{...},{...}]</string>".
                            StringBuilder sb = new StringBuilder();
                            sb.append("<string key=\"");
                            sb.append("PET_LIST");
                            sb.append("\">");
                            sb.append(stringValue);
                            sb.append("</string>");
                            newString = sb.toString();
                        }
                    }
                    bufferedWriter.write(newString);
                    // This loop ends lines with "\n" instead of newLine(), so the line ending is
                    // the same on every platform.
                    bufferedWriter.write("\n");
                    bufferedWriter.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {

                try {
                    bufferedReader.close();
                    bufferedWriter.close();
                } catch (Exception ignore) {
                }
                throw th;
            }

            try {
                bufferedReader.close();
                bufferedWriter.close();
            } catch (Exception ignore) {
            }
            // The copy is added even when the loop above stopped on a caught IOException.
            zipList.add(convertedPetFile);
        }
        File otherPetFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml");
        File convertedOtherFile = new File(configDirectory.getAbsolutePath() + "/otherpet_preference.xml");
        if (otherPetFile.exists()) {
            BufferedReader bufferedReader2 = null;
            BufferedWriter bufferedWriter2 = null;
            try {

                if (convertedOtherFile.exists()) {
                    convertedOtherFile.delete();
                }
                convertedOtherFile.createNewFile();
                bufferedWriter2 = new BufferedWriter(new FileWriter(convertedOtherFile));
                bufferedReader2 = new BufferedReader(new FileReader(otherPetFile));
                while (true) {
                    String line2 = bufferedReader2.readLine();
                    if (line2 == null) {
                        break;
                    }

                    // Applies the same regex mapping as the pet file, but with no PET_LIST
                    // rebuild.
                    bufferedWriter2.write(line2.replaceAll("&quot;", "\"").replaceAll("map>", "preferences>").replaceAll("<map", "<preferences").replaceAll("boolean", "bool").replaceAll("<int", "<double").replaceAll("<long", "<double").replaceAll("name=", "key="));
                    bufferedWriter2.write("\n");
                    bufferedWriter2.flush();
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } catch (IOException e9) {
                e9.printStackTrace();
            } catch (Throwable th5) {

                try {
                    bufferedReader2.close();
                    bufferedWriter2.close();
                } catch (Exception ignore) {
                }
                throw th5;
            }

            try {
                bufferedReader2.close();
                bufferedWriter2.close();
            } catch (Exception ignore) {
            }
            zipList.add(convertedOtherFile);
        }
        File materialFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml");
        File materialOut = new File(configDirectory.getAbsolutePath() + "/forest_preference.xml");
        if (materialFile.exists()) {
            new PhoneToWatchHMParser().changePhoneToHMForestPreference(materialFile, materialOut);
            zipList.add(materialOut);
        }
        File gardenPreferenceFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml");
        File convertedGardenFile = new File(configDirectory.getAbsolutePath() + "/V1000014.xml");
        if (gardenPreferenceFile.exists()) {
            new PhoneToWatchHMParser().changePhoneToHMV1000014Preference(gardenPreferenceFile, convertedGardenFile);
            zipList.add(convertedGardenFile);
        }
        // The fish pond cache goes only into the legacy archive; buildBackupZip never includes it.
        File fishPrefFile = new File("/data/data/com.obrenix.phonegt/shared_prefs/fish_pond_cache.xml");
        File convertedFishFile = new File(configDirectory.getAbsolutePath() + "/fish_pond_cache.xml");
        if (fishPrefFile.exists()) {
            BufferedReader bufferedReader3 = null;
            BufferedWriter bufferedWriter3 = null;
            try {

                if (convertedFishFile.exists()) {
                    convertedFishFile.delete();
                }
                convertedFishFile.createNewFile();
                bufferedWriter3 = new BufferedWriter(new FileWriter(convertedFishFile));
                bufferedReader3 = new BufferedReader(new FileReader(fishPrefFile));
                while (true) {
                    String line3 = bufferedReader3.readLine();
                    if (line3 == null) {
                        break;
                    }

                    // The text that preDeal returns for each line is exactly what gets written.
                    String prefLine = new PhoneToWatchHMParser().preDeal(line3);
                    if (!prefLine.startsWith("<preferences") &&
                            !prefLine.startsWith("</preferences")) {
                        // This call's result is discarded, so every line is written as returned by
                        // preDeal.
                        prefLine.startsWith("<?xml");
                    }
                    bufferedWriter3.write(prefLine);
                    bufferedWriter3.write("\n");
                    bufferedWriter3.flush();
                }
            } catch (FileNotFoundException e4) {
                e4.printStackTrace();
            } catch (IOException e5) {
                e5.printStackTrace();
            } catch (Throwable th2) {

                try {
                    bufferedReader3.close();
                    bufferedWriter3.close();
                } catch (Exception ignore) {
                }
                throw th2;
            }

            try {
                bufferedReader3.close();
                bufferedWriter3.close();
            } catch (Exception ignore) {
            }
            zipList.add(convertedFishFile);
        }
        // As in buildBackupZip, any old phone.zip is replaced before zipping.
        File zipFile = new File(configDirectory.getAbsolutePath() + "/phone.zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }
        zipFile.createNewFile();
        PetGameUtils.zipFileList(zipList, zipFile);
        return zipFile.getAbsolutePath();
    }

    @Override
    public final String getLatestVersion() {
        return "1.0.16";
    }

    @Override
    public final void start() {
        // checkAppVersion is given a WearMessageReceiver built from the same session and the value
        // 2; nothing is sent when no device is connected.
        WearP2pHelper wearP2pHelper = WearSessionHolder.session;
        Device device = DeviceState.session.getConnectedDevice();
        if (device != null) {
            WearMessageReceiver messageReceiver = new WearMessageReceiver(wearP2pHelper, 2);
            wearP2pHelper.checkAppVersion(device, messageReceiver);
        }
    }

    @Override
    public final boolean isWatchDevice() {
        // Returns true only when legacyFormat is false and retryLimit is below 1000016; for
        // example, 1000015 gives true and 1000016 gives false.
        int i = 1000016;
        return !legacyFormat && WearSessionHolder.session.retryLimit < i;
    }

    @Override
    public final void send(String message) {
        // The message goes out as text with a null callback, and it is dropped silently when no
        // device is connected.
        Device device = DeviceState.session.getConnectedDevice();
        if (device != null) {
            WearSessionHolder.session.sendText(device, message, null);
        }
    }

    @Override
    public final void startSync(int i) {
        String zipPath;
        Device device;
        try {
            // The archive is built before the device check, so phone.zip is rewritten even when no
            // device is connected; a build failure is printed and ends the call.
            if (legacyFormat) {
                zipPath = buildLegacyBackupZip();
            } else {
                zipPath = buildBackupZip();
            }
            device = DeviceState.session.getConnectedDevice();
            if (device == null) {
                return;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return;
        }
        // Only i == 1 sends the archive, and the P2pClientListener is handed this handler; any
        // other value builds the zip and stops there.
        if (i == 1) {
            try {
                P2pClientListener clientListener = new P2pClientListener(this);
                WearSessionHolder.session.sendFile(device, zipPath, clientListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void startSyncAlt(int i) {
        Device device = DeviceState.session.getConnectedDevice();
        if (device != null) {
            String message;
            if (i == 1) {
                try {
                    Pet currentPet = GameDBManager.getInstance().getPet().clone();
                    currentPet.removePetStatusIndex(128);
                    // The sex value is swapped, so 1 becomes 0 and any other value becomes 1.
                    currentPet.setPetSex(currentPet.getPetSex() == 1 ? 0 : 1);
                    String jsonString = new Gson().toJson(currentPet);
                    // Gson's output is reparsed into a JSONObject so that money, fertilizer and
                    // the grow type's ordinal can be added as extra keys.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("money", GameDBManager.getInstance().getMoney());
                    jsonObject.put("fertilizer", GameDBManager.getInstance().getFertilizer());
                    jsonObject.put("grow", currentPet.getPetGrowType().ordinal());
                    String petJson = jsonObject.toString();
                    // The pet JSON is embedded unquoted as petinfo, giving for example
                    // {"code":1100,"data":{"type":1999,"petinfo":{...}}}.
                    message = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, 1999, petJson);
                    jsonObject.toString();
                    WearSessionHolder.session.sendText(device, message, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A value of 2 sends code 1200 with type 1999 and no pet data; any other value
                // sends nothing.
                if (i == 2) {
                    String sleepMessage = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, 1999);
                    WearSessionHolder.session.sendText(device, sleepMessage, null);
                }
            }
        }
    }
}
