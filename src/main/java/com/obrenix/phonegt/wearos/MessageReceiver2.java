/*
 * Receives peer-to-peer messages from the watch and feeds them into the phone-side sync held by
 * the owner's callback. Type 1 messages carry a JSON envelope whose code selects the action. Code
 * 1201 wraps an inner object whose type either applies pet data, finishes the sync, or is passed
 * to dispatchMessage. Type 2 messages announce a file, and the file name picks which game category
 * to import. Each import is followed by a numbered message back to the watch and a progress
 * report. The pets file ends that sequence by scheduling a data export.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReceiver2 implements Receiver {
    /**
     * The callback is read from this client on every message, so a callback set or cleared later
     * takes effect from the next message.
     */
    public final WearEngineClient owner;

    public MessageReceiver2(WearEngineClient wearEngineClient) {
        this.owner = wearEngineClient;
    }

    @Override
    public final void onReceiveMessage(Message message) {
        if (message.getType() != 1) {
            message.getType();
        }
        // With no callback set, the message is not handled; only the two log lines at the end run.
        TallarenApiCallback tallarenApiCallback = this.owner.callback;
        if (tallarenApiCallback != null) {
            int type = message.getType();
            BufferedReader bufferedReader = null;
            // Precondition: the callback's context is a WearDataSync. The cast sits outside both
            // try blocks, so it is not covered by their handlers.
            WearDataSync wearDataSync = (WearDataSync) tallarenApiCallback.context;
            if (type == 1) {
                // Decoded with the platform default charset, which is UTF-8 on Android and so
                // matches the UTF-8 bytes that sendText produces.
                String json = new String(message.getData());
                "type==data ==> data == ".concat(json);
                // Any exception while parsing or handling the envelope is logged under the tag and
                // dropped. Only JSON errors inside the 1201 branch report failure to the sync.
                try {
                    Netbean netBean = (Netbean) new Gson().fromJson(json, new TypeToken<Netbean>() {}.getType());
                    // Code 1101 is accepted and ignored. Codes other than 1101, 1201 and 1003 also
                    // fall through with no effect.
                    if (netBean.getCode() != 1101) {
                        if (netBean.getCode() == 1201) {
                            try {
                                // The envelope's data field is itself a JSON string, so it is
                                // parsed a second time. An inner object without a type key is
                                // ignored.
                                JSONObject result = new JSONObject(netBean.getData());
                                if (result.has("type")) {
                                    int resultType = result.getInt("type");
                                    if (resultType == 1999) {
                                        // The pet data is applied before progress is reported and
                                        // event 666672 is posted, so anything reacting to them
                                        // sees the updated pet.
                                        WearDataSync.applyPetJson(result.getJSONObject("result"));
                                        wearDataSync.progress("接受宠物信息");
                                        AppUtils.postEvent(new MessageEvent(666672, null));
                                    } else if (resultType == 2008) {
                                        AppUtils.postEvent(new MessageEvent(666676, null));
                                        wearDataSync.success("");
                                    } else {
                                        // Any other type is forwarded with its raw result value,
                                        // which may be an object, array or primitive. A missing
                                        // result key throws JSONException and marks the sync
                                        // failed.
                                        wearDataSync.dispatchMessage(resultType, result.get("result"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse error or missing key anywhere in the inner object fails
                                // the whole sync, not just this message.
                                wearDataSync.failed();
                            }
                        } else if (netBean.getCode() == 1003) {
                            // Code 1003 reports success without reading the data field.
                            wearDataSync.success("");
                        }
                    }
                } catch (Exception e) {
                    Log.e("StrategyHoner", e.toString());
                }
            } else if (type == 2) {
                // The received file only chooses the branch by its name. The content is read from
                // a fixed path under the app's private WearEngine folder for the watch package,
                // not from this object's path.
                File file = message.getFile();
                file.getName();
                // Names are matched by substring in this order, and the first match wins, so a
                // name containing two of these markers is handled by the earlier branch.
                if (file.getName().contains("food.txt")) {
                    File foodFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
                    // A missing file skips the import, but the follow-up message and progress
                    // report below are still sent.
                    if (foodFile.exists()) {
                        try {
                            // The single bufferedReader declared above is reused by whichever
                            // branch runs and is closed after its try block, whether or not an IO
                            // or JSON error was caught.
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(foodFile), "UTF-8"));
                            StringBuffer jsonString = new StringBuffer();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                jsonString.append(line);
                            }
                            // Lines are joined without separators and every space is removed
                            // before parsing. The file must therefore hold one JSON array of
                            // objects with menuid and count keys.
                            JSONArray foodJson = new JSONArray(jsonString.toString().replace(" ", ""));
                            foodJson.toString();
                            Contact foodContact = DataProvider.getInstance().getDataByType(2);
                            List<Contact> subMenus = foodContact.getSubMenus();
                            // Each item scans the whole array. A matching menuid replaces its
                            // amount with count, a later duplicate entry overwrites an earlier
                            // one, and items absent from the file keep their amounts. Example: an
                            // item with menuid 5 and amount 0, given the entry {menuid 5, count
                            // 3}, ends with amount 3.
                            for (Contact foodItem : subMenus) {
                                for (int i = 0; i < foodJson.length(); i++) {
                                    JSONObject foodItemJson = foodJson.getJSONObject(i);
                                    if (foodItemJson.getInt("menuid") == foodItem.getMenuId()) {
                                        foodItem.setAmount(foodItemJson.getInt("count"));
                                    }
                                }
                            }
                            foodContact.setSubMenus(subMenus);
                            // The updated category is written back through the database manager
                            // only if the whole merge completed without an exception.
                            GameDBManager.getInstance().setFoodContact(foodContact);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PetGameUtils.closeReaderQuietly(bufferedReader);
                    }
                    // Sent after the import attempt whether it succeeded or not. Progress values
                    // climb by 10 per file, from 20 here to 90 after plant.txt.
                    WearDataSync.sendPetMessage(2, 2001);
                    wearDataSync.progress("种子", 20);
                } else if (file.getName().contains("seeds.txt")) {
                    File seedsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt");
                    if (seedsFile.exists()) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(seedsFile), "UTF-8"));
                            StringBuffer seedsJson = new StringBuffer();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                seedsJson.append(line);
                            }
                            // Same format and merge rule as the food file, applied to the category
                            // returned for type 17.
                            JSONArray seedsArray = new JSONArray(seedsJson.toString().replace(" ", ""));
                            seedsArray.toString();
                            Contact seedContact = DataProvider.getInstance().getDataByType(17);
                            List<Contact> seedItems = seedContact.getSubMenus();
                            for (Contact seedItem : seedItems) {
                                for (int i = 0; i < seedsArray.length(); i++) {
                                    JSONObject seedItemJson = seedsArray.getJSONObject(i);
                                    if (seedItemJson.getInt("menuid") == seedItem.getMenuId()) {
                                        seedItem.setAmount(seedItemJson.getInt("count"));
                                    }
                                }
                            }
                            seedContact.setSubMenus(seedItems);
                            // A JSON error part way through the merge skips this save, though
                            // items already updated in memory keep their new amounts.
                            GameDBManager.getInstance().setSeedsContact(seedContact);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PetGameUtils.closeReaderQuietly(bufferedReader);
                    }
                    WearDataSync.sendPetMessage(2, 2002);
                    wearDataSync.progress("农作物", 30);
                } else if (file.getName().contains("crops.txt")) {
                    File cropsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt");
                    if (cropsFile.exists()) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(cropsFile), "UTF-8"));
                            StringBuffer cropsJson = new StringBuffer();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                cropsJson.append(line);
                            }
                            JSONArray cropsArray = new JSONArray(cropsJson.toString().replace(" ", ""));
                            cropsArray.toString();
                            // Crops come from the stored record rather than the data provider.
                            // When none is stored yet, a default parent is built so the file can
                            // still be merged into it.
                            Contact cropContact = GameDBManager.getInstance().getCropsContact();
                            if (cropContact == null) {
                                ArrayList<Contact> crops = new ArrayList<>();
                                // The defaults are seven entries with menu ids 700 to 706 and
                                // starting amounts of 0, under a parent with id 707. Only the
                                // parent is built with its flag set to true.
                                crops.add(new Contact(700, GameDBManager.getString(2131755493), 200, 0, 2131232391, false, null));
                                crops.add(new Contact(701, GameDBManager.getString(2131755173), 400, 0, 2131231235, false, null));
                                crops.add(new Contact(702, GameDBManager.getString(2131755132), 600, 0, 2131231151, false, null));
                                crops.add(new Contact(703, GameDBManager.getString(2131755088), 600, 0, 2131230959, false, null));
                                crops.add(new Contact(704, GameDBManager.getString(2131755487), 1000, 0, 2131232373, false, null));
                                crops.add(new Contact(705, GameDBManager.getString(2131755567), 1600, 0, 2131232671, false, null));
                                crops.add(new Contact(706, GameDBManager.getString(2131755510), 2000, 0, 2131232466, false, null));
                                cropContact = new Contact(707, GameDBManager.getString(2131755178), 0, 0, 2131231244, true, crops);
                            }
                            List<Contact> cropItems = cropContact.getSubMenus();
                            for (Contact cropItem : cropItems) {
                                for (int i = 0; i < cropsArray.length(); i++) {
                                    JSONObject cropItemJson = cropsArray.getJSONObject(i);
                                    if (cropItemJson.getInt("menuid") == cropItem.getMenuId()) {
                                        cropItem.setAmount(cropItemJson.getInt("count"));
                                    }
                                }
                            }
                            cropContact.setSubMenus(cropItems);
                            // Saving here also persists the default record the first time crops
                            // arrive.
                            GameDBManager.getInstance().setCropsContact(cropContact);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PetGameUtils.closeReaderQuietly(bufferedReader);
                    }
                    WearDataSync.sendPetMessage(2, 2003);
                    wearDataSync.progress("汽车", 40);
                } else if (file.getName().contains("cars.txt")) {
                    File carsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt");
                    if (carsFile.exists()) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(carsFile), "UTF-8"));
                            StringBuffer carsJson = new StringBuffer();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                carsJson.append(line);
                            }
                            JSONArray carsArray = new JSONArray(carsJson.toString().replace(" ", ""));
                            carsArray.toString();
                            Contact carsContact = DataProvider.getInstance().getDataByType(20);
                            List<Contact> carItems = carsContact.getSubMenus();
                            for (Contact carItem : carItems) {
                                for (int i = 0; i < carsArray.length(); i++) {
                                    JSONObject carItemJson = carsArray.getJSONObject(i);
                                    // Cars also take the selected flag from the select key. An
                                    // entry without that key throws JSONException, which stops the
                                    // merge before the category is saved.
                                    if (carItemJson.getInt("menuid") == carItem.getMenuId()) {
                                        carItem.setAmount(carItemJson.getInt("count"));
                                        carItem.setSelected(carItemJson.getBoolean("select"));
                                    }
                                }
                            }
                            carsContact.setSubMenus(carItems);
                            GameDBManager.getInstance().setCarsContact(carsContact);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PetGameUtils.closeReaderQuietly(bufferedReader);
                    }
                    WearDataSync.sendPetMessage(2, 2004);
                    wearDataSync.progress("家具", 50);
                } else if (file.getName().contains("furniture.txt")) {
                    File furnitureFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt");
                    if (furnitureFile.exists()) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(furnitureFile), "UTF-8"));
                            StringBuffer furnitureJson = new StringBuffer();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                furnitureJson.append(line);
                            }
                            JSONArray furnitureArray = new JSONArray(furnitureJson.toString().replace(" ", ""));
                            furnitureArray.toString();
                            Contact furnitureContact = DataProvider.getInstance().getDataByType(21);
                            List<Contact> furnitureItems = furnitureContact.getSubMenus();
                            for (Contact furnitureItem : furnitureItems) {
                                for (int i = 0; i < furnitureArray.length(); i++) {
                                    JSONObject furnitureItemJson = furnitureArray.getJSONObject(i);
                                    // Furniture follows the car rule: both count and select come
                                    // from the matching entry.
                                    if (furnitureItemJson.getInt("menuid") == furnitureItem.getMenuId()) {
                                        furnitureItem.setAmount(furnitureItemJson.getInt("count"));
                                        furnitureItem.setSelected(furnitureItemJson.getBoolean("select"));
                                    }
                                }
                            }
                            furnitureContact.setSubMenus(furnitureItems);
                            GameDBManager.getInstance().setFurnituresContact(furnitureContact);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PetGameUtils.closeReaderQuietly(bufferedReader);
                    }
                    WearDataSync.sendPetMessage(2, 2005);
                    wearDataSync.progress("工作", 60);
                } else if (file.getName().contains("workbean.txt")) {
                    // Work, study and plant files are imported by the sync class itself, with no
                    // existence check or parsing here.
                    WearDataSync.importWork();
                    WearDataSync.sendPetMessage(2, 2006);
                    wearDataSync.progress("学习", 70);
                } else if (file.getName().contains("studybean.txt")) {
                    WearDataSync.importStudy();
                    WearDataSync.sendPetMessage(2, 2007);
                    wearDataSync.progress("种植中的农作物", 80);
                } else if (file.getName().contains("plant.txt")) {
                    WearDataSync.importPlant();
                    WearDataSync.sendPetMessage(2, 2009);
                    wearDataSync.progress("宠物", 90);
                } else if (file.getName().contains("pets.txt")) {
                    // For pets the follow-up message goes out before the import, unlike every
                    // other file.
                    WearDataSync.sendPetMessage(2, 2011);
                    WearDataSync.importPets();
                    // The export task is posted to the executor with a 500 ms delay, holding the
                    // sync object and argument 2. This branch makes no progress call.
                    AppExecutor.postDelayed(new DataExportTask(wearDataSync, 2), 500L);
                } else if (file.getName().contains("otherpet.txt")) {
                    // The other-pet file is imported with no follow-up message or progress report.
                    WearDataSync.importOtherPet();
                }
            }
        }
        // These log lines run for every message, including those not handled because no callback
        // was set.
        Log.d("jdoe", "type :" + message.getType());
        Log.d("jdoe", "receive :".concat(new String(message.getData())));
    }
}
