/*
 * Builds and starts phone-to-watch transfers as a background Runnable, with the job chosen by
 * type. Type 0 copies a bundled image folder into the external cache and hands its file list to a
 * SyncCounter. Type 1 writes a series of JSON files under the WearEngine folder and then starts a
 * FileSyncState, whose path list has to match the files written here. Any other type posts an
 * event and reports success to the owner right away. Each JSON block deletes, recreates and fills
 * one file on its own, so a failure in one block is only printed and the next block still runs.
 */
package com.obrenix.phonegt.wearos;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTContact;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTSeeds;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.pet.sync.SyncCounter;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries only the job type and the owner, and all work happens in run. One instance is built per
 * job, and its type is fixed at construction.
 */
public final class DataExportTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the default branch.
     */
    public final int type;
    public final WearDataSync owner;

    public DataExportTask(WearDataSync owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                // The counter's owner is the WearDataSync that ProgressReportTask later calls with
                // progress and success for this image transfer.
                SyncCounter syncCounter = new SyncCounter(this.owner, 3);
                PetApplication petApplication = PetApplication.instance;
                // Copies the asset folder into the external cache so its files have real paths
                // that can be listed and sent one by one.
                PetGameUtils.copyAssetsDir(petApplication, "gtimg_100007", petApplication.getExternalCacheDir().getAbsolutePath());
                File file2 = new File(PetApplication.instance.getExternalCacheDir().getAbsolutePath() + "/gtimg_100007");
                // If the copy produced no folder, or listFiles returns null, the task returns
                // without sending anything and without calling the owner.
                if (file2.exists()) {
                    File[] files = file2.listFiles();
                    syncCounter.items = files;
                    if (files != null) {
                        // index receives the file count and also serves as the total.
                        // ProgressReportTask treats the job as done once offset reaches it and
                        // prints it as the number of resources. With zero files, no send starts.
                        if ((syncCounter.index = files.length) > 0) {
                            // Starts the first send only; this task does not loop over the
                            // remaining files itself.
                            syncCounter.sendNextFile();
                        }
                        int length = ((File[]) syncCounter.items).length;
                    }
                }
                return;
            case 1:
                String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/";
                // Created before any file is written. Its path list fixes the send order and
                // expects each named file to exist in this folder by the time sendNextFile runs at
                // the end of this branch.
                FileSyncState fileSyncState1 = new FileSyncState(this.owner);
                // The pet message goes out, and a 50 ms pause passes, before any file on disk is
                // touched.
                WearDataSync.sendPetMessage(1, 1999);
                SystemClock.sleep(50L);
                File file = null;
                file = new File(path);
                // The result of mkdirs is not used. If the folder is still missing, createNewFile
                // below throws an IOException, and that block only prints it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    // Deleting first lets createNewFile return true for a fresh file. If the
                    // delete fails, createNewFile returns false and only an error is logged, so
                    // the old file stays in place and is the one that gets sent.
                    File sendFile = new File(path + "food.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","创建food.txt失败");
                    }
                    else {
                        // The writer uses UTF-8 so non-ASCII menu names reach the watch unchanged.
                        // Closing bw in the finally block also closes both streams it wraps.
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // If the lookup or its sub-menu list is null, the exception lands in
                            // the catch below. food.txt then stays as a new empty file that is
                            // still sent later.
                            Contact foodmenu = DataProvider.getInstance().getDataByType(2);
                            List<Contact> submenu = foodmenu.getSubMenus();
                            List<GTContact> submenu2 = new ArrayList<>();
                            for (Contact item : submenu) {
                                // Keeps only menu ids 100 through 111 inclusive. For example, id
                                // 105 is exported, while 99 and 112 are skipped.
                                if(item.getMenuId()<100 || item.getMenuId()>111)
                                    continue;
                                GTContact gtContact = new GTContact();
                                gtContact.menuid = item.getMenuId();
                                gtContact.title = item.getMenuName();
                                gtContact.count = item.getAmount();
                                // value is stored as a string, so a value of 25 becomes "25" in
                                // the JSON.
                                gtContact.value = "" + item.getValue();
                                // Food entries show their count, hide their value and are enabled;
                                // the cars block below uses the opposite flags.
                                gtContact.counthide = false;
                                gtContact.valuehide = true;
                                gtContact.enable = true;
                                gtContact.pic = WearDataSync.getFoodIcon(gtContact.menuid);

                                submenu2.add(gtContact);
                            }
                            Gson gson = new Gson();
                            // Gson writes the list as one JSON array. An empty list still produces
                            // [], so the file holds valid JSON.
                            String save = gson.toJson(submenu2);
                            bw.write(save);
                            bw.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

                try {
                    File sendFile = new File(path + "seeds.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","创建seeds.txt失败");
                    }
                    else {
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // Seeds come from data type 17 and use GTSeeds, which adds a plantMax
                            // value looked up per menu id from GameDBManager.
                            Contact foodmenu = DataProvider.getInstance().getDataByType(17);
                            List<Contact> submenu = foodmenu.getSubMenus();
                            List<GTSeeds> submenu2 = new ArrayList<>();
                            for (Contact item : submenu) {
                                // Only type-0 entries pass, and id 811 is dropped even when its
                                // type is 0.
                                if(item.getType()!= 0 || item.getMenuId()==811) continue;
                                GTSeeds gtContact = new GTSeeds();
                                gtContact.menuid = item.getMenuId();
                                gtContact.title = item.getMenuName();
                                gtContact.count = item.getAmount();
                                gtContact.value = "" + item.getValue();
                                gtContact.plantMax = GameDBManager.getInstance().getPlantMaxValue(item.getMenuId());
                                gtContact.counthide = false;
                                gtContact.valuehide = true;
                                gtContact.enable = true;
                                gtContact.pic = WearDataSync.getPlantPic(gtContact.menuid);

                                submenu2.add(gtContact);
                            }
                            Gson gson = new Gson();
                            String save = gson.toJson(submenu2);
                            bw.write(save);
                            bw.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    File sendFile = new File(path + "crops.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","创建crops.txt失败");
                    }
                    else {
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // Crops come from GameDBManager instead of DataProvider, but they are
                            // written with the same GTContact flags as food.
                            Contact foodmenu = GameDBManager.getInstance().getCropsContact();
                            List<Contact> submenu = foodmenu.getSubMenus();
                            List<GTContact> submenu2 = new ArrayList<>();
                            for (Contact item : submenu) {
                                // An entry is skipped if any of the three tests holds. For
                                // example, id 740 with type 0 is kept, id 720 is skipped by the
                                // range, and id 740 with type 1 is skipped by the type test.
                                if((item.getMenuId()>=712 && item.getMenuId()<=738)
                                        || item.getType()!= 0 || item.getMenuId()==719)
                                    continue;
                                GTContact gtContact = new GTContact();
                                gtContact.menuid = item.getMenuId();
                                gtContact.title = item.getMenuName();
                                gtContact.count = item.getAmount();
                                gtContact.value = "" + item.getValue();
                                gtContact.counthide = false;
                                gtContact.valuehide = true;
                                gtContact.enable = true;
                                gtContact.pic = WearDataSync.getPlantPic(gtContact.menuid);

                                submenu2.add(gtContact);
                            }
                            Gson gson = new Gson();
                            String save = gson.toJson(submenu2);
                            bw.write(save);
                            bw.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    File sendFile = new File(path + "cars.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","创建cars.txt失败");
                    }
                    else {
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // Cars come from data type 20 and are written as GTContact2, which
                            // also carries a select flag.
                            Contact foodmenu = DataProvider.getInstance().getDataByType(20);
                            List<Contact> submenu = foodmenu.getSubMenus();
                            List<GTContact2> submenu2 = new ArrayList<>();
                            for (Contact item : submenu) {
                                // Id 904 is the only entry dropped; every other car is exported
                                // whatever its type.
                                if(item.getMenuId() == 904) continue;
                                GTContact2 gtContact = new GTContact2();
                                gtContact.menuid = item.getMenuId();
                                gtContact.title = item.getMenuName();
                                gtContact.count = item.getAmount();
                                gtContact.value = "" + item.getValue();
                                // Cars hide their count, show their value and are disabled, the
                                // reverse of the food, seed and crop flags.
                                gtContact.counthide = true;
                                gtContact.valuehide = false;
                                gtContact.enable = false;

                                // select copies isSelected, so the currently chosen car is marked
                                // in the JSON.
                                if(item.isSelected()){
                                    gtContact.select = true;
                                }
                                else {
                                    gtContact.select = false;
                                }
                                // Ids 901, 902 and 903 each get their own image. Every other id,
                                // including unknown ones, falls back to carNormal.png.
                                if(gtContact.menuid == 901){
                                    gtContact.pic = "/common/images/carSUV.png";
                                }
                                else if(gtContact.menuid == 902){
                                    gtContact.pic = "/common/images/carSports.png";
                                }
                                else if(gtContact.menuid == 903){
                                    gtContact.pic = "/common/images/carMotorhome.png";
                                }
                                else {
                                    gtContact.pic = "/common/images/carNormal.png";
                                }

                                submenu2.add(gtContact);
                            }
                            Gson gson = new Gson();
                            String save = gson.toJson(submenu2);
                            bw.write(save);
                            bw.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

                // FileSyncState lists furniture.txt right after cars.txt and before workbean.txt,
                // which matches where this call sits in the sequence.
                WearDataSync.exportFurniture();
                try {
                    File sendFile = new File(path + "workbean.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","workbean.txt失败");
                    }
                    else {
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // Unlike the list blocks, this writes a single Work object. Gson turns
                            // a null Work into the text null.
                            Work work = GameDBManager.getInstance().getWork();
                            Gson gson = new Gson();
                            String save = gson.toJson(work);
                            bw.write(save);
                            bw.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                // This call and the three after it sit where FileSyncState expects studybean.txt,
                // plant.txt, pets.txt and cloths.txt, between workbean.txt and otherpet.txt.
                WearDataSync.exportStudy();

                WearDataSync.exportPlant();
                WearDataSync.exportPets();
                WearDataSync.exportCloths();
                try {
                    File sendFile = new File(path + "otherpet.txt");
                    if(sendFile.exists()){
                        sendFile.delete();
                    }

                    boolean res = sendFile.createNewFile();
                    if(!res){
                        AppUtils.logError("StrategyHoner","创建otherpet.txt失败");
                    }
                    else {
                        FileOutputStream fbw = new FileOutputStream(sendFile);
                        OutputStreamWriter osWriter = new OutputStreamWriter(fbw, "UTF-8");//编码
                        BufferedWriter bw = new BufferedWriter(osWriter);
                        try {
                            // Reads the friend with id 10003. When none exists, nothing is
                            // written, and otherpet.txt is left empty but still present for the
                            // transfer.
                            Friend friend = OtherPetManager.getInstance().getFriend(10003);
                            if(friend!=null) {
                                Gson gson = new Gson();
                                String save = gson.toJson(friend);
                                bw.write(save);
                                bw.flush();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            bw.close();
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }


                // Starts the transfer at fileIndex 0 with food.txt, only after every write above
                // has finished.
                fileSyncState1.sendNextFile();
                return;


            default:
                // Type 2 (the pull is imported) posts event 666676 and closes the transfer.
                AppUtils.postEvent(new MessageEvent(666676,null));
                // No transfer is started in this branch, so success is reported at once with an
                // empty message.
                this.owner.success("");
                return;

        }

    }
}
