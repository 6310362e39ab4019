/*
 * Moves pet-game state between the phone's game store and a connected wearable, both as JSON
 * messages and as JSON text files in a fixed directory under the app's private data. On the
 * outbound side, startSync with result 3 runs the five export methods on a pool thread, and result
 * 1 (or startSyncAlt) sends a pet snapshot through sendPetMessage. On the inbound side,
 * dispatchMessage takes coded payloads 2000–2011 and writes each into GameDBManager, reporting
 * progress after each one and success on 2008; the import methods read files back into the same
 * stores. The shared state is the GameDBManager, DataProvider and OtherPetManager singletons plus
 * the selected device in DeviceCacheHolder, which every sending path checks for null first. Static
 * helpers map menu ids and names to icon paths, class ids and seed resources.
 */
package com.obrenix.phonegt.wearos;

import app.runtime.ThreadPools;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTPetContact;
import com.obrenix.phonegt.bean.GTPlant;
import com.obrenix.phonegt.bean.GTStudyBean;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import callback.CodedCallback;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import transfer.TransferHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TransferHandler whose overrides start a version check, send raw text, push snapshots or
 * exports, and whose dispatchMessage applies received data; all real work is in static methods, so
 * the only instance state is the busy flag.
 */
public final class WearDataSync extends TransferHandler {
    /**
     * Both startSync and startSyncAlt set this to false as their first step; no method in this
     * class sets it to true.
     */
    public boolean busy;

    /**
     * Matches the plant's exact name against seven seed names and sets a drawable resource and a
     * plant id from 801 to 807; any other name leaves the plant untouched. The ids feed
     * getPlantPic: for example, a corn seed gets id 802, and getPlantPic(802) returns
     * "/common/images/Corn.png". Id 801 has no case in getPlantPic, so it falls to the Radish
     * default. A null name would make the String switch throw, but both callers only reach this
     * after checking the name is not empty.
     */
    public static void applySeedResource(Plant plant) {
        String name = plant.getName();
        switch (name) {
            case "玉米种子":
                plant.setPlantRes(2131231235);
                plant.setPlantID(802);
                return;
            case "樱桃种子":
                plant.setPlantRes(2131231151);
                plant.setPlantID(803);
                return;
            case "香蕉种子":
                plant.setPlantRes(2131230959);
                plant.setPlantID(804);
                return;
            case "玫瑰种子":
                plant.setPlantRes(2131232466);
                plant.setPlantID(807);
                return;
            case "向日葵种子":
                plant.setPlantRes(2131232671);
                plant.setPlantID(806);
                return;
            case "萝卜种子":
                plant.setPlantRes(2131232391);
                plant.setPlantID(801);
                return;
            case "南瓜种子":
                plant.setPlantRes(2131232373);
                plant.setPlantID(805);
                return;
            default:
                return;
        }
    }

    /**
     * 应用宠物 JSON 数据
     */
    public static void applyPetJson(JSONObject jsonObject) throws JSONException {
        // Copies each key that is present onto the stored pet and leaves absent keys at their
        // current values, then saves the pet and applies money and item counts. It is the
        // receiving half of the petinfo object that sendPetMessage builds. getInt and getLong
        // throw JSONException when a present key cannot be converted, and that exception
        // propagates to the caller.
        jsonObject.toString();
        // The pet is edited in place and written back with setPet below, so every field change in
        // this method is persisted in one save.
        Pet pet = GameDBManager.getInstance().getPet();
        if (jsonObject.has("name")) {
            pet.setPetName(jsonObject.getString("name"));
        }
        if (jsonObject.has("food")) {
            pet.setPedFood(jsonObject.getInt("food"));
        }
        if (jsonObject.has("mood")) {
            pet.setPetMood(jsonObject.getInt("mood"));
        }
        if (jsonObject.has("health")) {
            pet.setPetHealth(jsonObject.getInt("health"));
        }
        if (jsonObject.has("weight")) {
            pet.setPetWeight(jsonObject.getInt("weight"));
        }
        if (jsonObject.has("day")) {
            pet.setPetDay(jsonObject.getLong("day"));
        }
        if (jsonObject.has("sex")) {
            // Incoming sex 0 becomes 1 and every other value becomes 2. This mirrors
            // sendPetMessage, which sends 0 for a stored 1 and 1 otherwise, so a stored 2 goes out
            // as 1 and comes back as 2.
            pet.setPetSex(jsonObject.getInt("sex") == 0 ? 1 : 2);
        }
        if (jsonObject.has("education")) {
            // The received value is multiplied by 3 before storing, so an incoming 4 is saved as
            // 12.
            pet.setPetEducation(jsonObject.getInt("education") * 3);
        }
        if (jsonObject.has("petstate")) {
            pet.setPetStatusIndex(jsonObject.getInt("petstate"));
        }
        if (jsonObject.has("dirty")) {
            pet.setPetDirty(jsonObject.getInt("dirty"));
        }
        if (jsonObject.has("toilet")) {
            pet.setPetToilet(jsonObject.getInt("toilet"));
        }
        if (jsonObject.has("toiletwait")) {
            pet.setPetToiletWait(jsonObject.getInt("toiletwait"));
        }
        // 0 selects the first egg stage, 1 the second, 2 child, and any value of 3 or more adult;
        // a negative value matches no branch and keeps the current grow type.
        if (jsonObject.has("grow")) {
            int growValue = jsonObject.getInt("grow");
            if (growValue == 0) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
            } else if (growValue == 1) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            } else if (growValue == 2) {
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
            } else if (growValue >= 3) {
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
            }
        }
        // The pet is saved before money and items are read, so a bad value for a later key such as
        // "money" throws after the pet is already stored and leaves the remaining counts
        // unchanged.
        GameDBManager.getInstance().setPet(pet);

        if (jsonObject.has("money")) {
            GameDBManager.getInstance().saveMoney(jsonObject.getInt("money"));
        }
        if (jsonObject.has("fertilizer")) {
            int value = jsonObject.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(value);
        }
        if (jsonObject.has("egg")) {
            int value = jsonObject.getInt("egg");
            GameDBManager.getInstance().setEgg(value);
        }
        if (jsonObject.has("wool")) {
            int value = jsonObject.getInt("wool");
            GameDBManager.getInstance().setWool(value);
        }
        // Scissors and brush are written only when positive, so an incoming 0 keeps the phone's
        // count; fertilizer, egg and wool above accept 0.
        if (jsonObject.has("scissors")) {
            int value = jsonObject.getInt("scissors");
            if (value > 0) {
                GameDBManager.getInstance().setScissors(value);
            }
        }
        if (jsonObject.has("brush")) {
            int value = jsonObject.getInt("brush");
            if (value > 0) {
                GameDBManager.getInstance().setBrush(value);
            }
        }
        // This can only turn the fishing rod on; a value of 0 or a missing key never clears it.
        if (jsonObject.has("fishing_rod") && jsonObject.getInt("fishing_rod") > 0) {
            GameDBManager.getInstance().setFishingRod(true);
        }
    }

    /**
     * 发送宠物消息
     */
    public static void sendPetMessage(int code, int subCode) {
        // Without a selected device, nothing is built and nothing is sent. Code 1 sends the full
        // pet snapshot as message code 1100, code 2 sends a bare message with code 1200, and any
        // other code sends nothing. In both cases subCode is placed in the "type" field.
        Device connectedDevice = DeviceCacheHolder.deviceCache.selectedDevice;
        if (connectedDevice == null) {
            return;
        }
        if (code == 1) {
            try {
                // The removals and the sex flip below are applied to the object returned by
                // clone() rather than to the pet object GameDBManager returned.
                Pet pet = GameDBManager.getInstance().getPet().clone();
                pet.removePetStatusIndex(128);
                pet.removePetStatusIndex(256);
                // Stored 1 becomes 0 and anything else becomes 1; applyPetJson maps these back (0
                // to 1, otherwise 2).
                pet.setPetSex(pet.getPetSex() == 1 ? 0 : 1);
                // Gson serialises the pet's fields, and the result is reparsed into a JSONObject
                // so that extra keys can be added. The keys "money", "fertilizer", "egg", "wool",
                // "scissors", "brush", "fishing_rod" and "grow" are the same names applyPetJson
                // reads.
                String petJson = new Gson().toJson(pet);
                JSONObject jsonObject = new JSONObject(petJson);
                jsonObject.put("money", GameDBManager.getInstance().getMoney());
                jsonObject.put("fertilizer", GameDBManager.getInstance().getFertilizer());
                jsonObject.put("egg", GameDBManager.getInstance().getEgg());
                jsonObject.put("wool", GameDBManager.getInstance().getWool());
                jsonObject.put("scissors", GameDBManager.getInstance().getScissors());
                jsonObject.put("brush", GameDBManager.getInstance().getBrush());
                jsonObject.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
                // Unlike the integer keys around it, this one is sent as the string "1" or "0".
                // applyPetJson does not read it.
                jsonObject.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
                // The grow stage is sent as the enum's ordinal position, and applyPetJson turns
                // that number back into a stage.
                jsonObject.put("grow", pet.getPetGrowType().ordinal());
                // The petinfo placeholder is filled with raw JSON text rather than a quoted
                // string. With subCode 1999 the result is
                // {"code":1100,"data":{"type":1999,"petinfo":{...}}}.
                String replyMessage = "{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}";
                replyMessage = String.format(replyMessage, 1100, subCode, jsonObject.toString());
                jsonObject.toString();
                WearClientHolder.client.sendText(connectedDevice, replyMessage);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (code == 2) {
            // With subCode 1999 this produces {"code":1200,"data":{"type":1999}}.
            String replyMessage = "{\"code\":%d,\"data\":{\"type\":%d}}";
            replyMessage = String.format(replyMessage, 1200, subCode);
            WearClientHolder.client.sendText(connectedDevice, replyMessage);
        }
    }

    /**
     * 导出衣服数据
     */
    public static void exportCloths() {
        // Rewrites cloths.txt from scratch as a JSON array of clothing entries taken from data
        // type 6. Only menu ids from 301 to 336 are kept, and each entry carries menuid, count and
        // select. Errors are printed and not rethrown, so callers such as startSync carry on to
        // the next export.
        try {
            File clothsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cloths.txt");
            if (clothsFile.exists()) {
                clothsFile.delete();
            }
            // After a successful delete, createNewFile returns true. If the delete failed and the
            // file is still there, it returns false, the error is logged, and the old file content
            // is kept.
            if (!clothsFile.createNewFile()) {
                AppUtils.logError("StrategyHoner", "创建cloths.txt失败");
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(clothsFile);
            OutputStreamWriter writer1 = new OutputStreamWriter(fileOutputStream, "UTF-8");
            // The writer is closed in the finally block, which also closes the underlying stream.
            // Because the file was already created, a failure while building the list leaves an
            // empty file behind.
            BufferedWriter writer = new BufferedWriter(writer1);
            try {
                List<Contact> contacts = DataProvider.getInstance().getDataByType(6).getSubMenus();
                List<GTCloth> gtClotheInfoList = new ArrayList<>();
                for (Contact contact : contacts) {
                    // Both bounds are inclusive, so 301 and 336 are exported and 300 or 337 are
                    // not.
                    if (contact.getMenuId() >= 301 && contact.getMenuId() <= 336) {
                        GTCloth gtClotheInfo = new GTCloth();
                        gtClotheInfo.menuid = contact.getMenuId();
                        gtClotheInfo.count = contact.getAmount();
                        gtClotheInfo.select = contact.isSelected();

                        gtClotheInfoList.add(gtClotheInfo);
                    }
                }
                String jsonStr = new Gson().toJson(gtClotheInfoList);
                writer.write(jsonStr);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导出家具数据
     */
    public static void exportFurniture() {
        // Rewrites furniture.txt as a JSON array built from data type 21, using the same delete,
        // create and close pattern as exportCloths. Each entry gets the item's id, name, amount,
        // value as text, fixed display flags, its selection and an icon path.
        try {
            File furnitureFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt");
            if (furnitureFile.exists()) {
                furnitureFile.delete();
            }
            if (!furnitureFile.createNewFile()) {
                AppUtils.logError("StrategyHoner", "创建furniture.txt失败");
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(furnitureFile);
            OutputStreamWriter writer1 = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(writer1);
            try {
                List<Contact> contacts = DataProvider.getInstance().getDataByType(21).getSubMenus();
                List<GTContact2> gtContact2s = new ArrayList<>();
                for (Contact contact : contacts) {
                    // Together with the next check, this skips every id from 1013 through 1060;
                    // ids below 1013 and above 1060 are exported.
                    if (contact.getMenuId() >= 1013 && contact.getMenuId() <= 1029) {
                        continue;
                    }
                    if (contact.getMenuId() >= 1030 && contact.getMenuId() <= 1060) {
                        continue;
                    }
                    GTContact2 gtContact2 = new GTContact2();
                    gtContact2.menuid = contact.getMenuId();
                    gtContact2.title = contact.getMenuName();
                    gtContact2.count = contact.getAmount();
                    // The value is turned into a string by concatenation, so 150 becomes "150".
                    gtContact2.value = contact.getValue() + "";
                    // These three flags are the same constants for every furniture entry and do
                    // not depend on the item.
                    gtContact2.counthide = true;
                    gtContact2.valuehide = false;
                    gtContact2.enable = false;
                    gtContact2.select = contact.isSelected();
                    // Ids with no case in getFurnitureIcon get an empty string as their picture.
                    gtContact2.pic = getFurnitureIcon(gtContact2.menuid);
                    gtContact2s.add(gtContact2);
                }
                String jsonStr = new Gson().toJson(gtContact2s);
                writer.write(jsonStr);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入其他宠物数据
     */
    public static void importOtherPet() {
        // Reads otherpet.txt as one JSON object and copies receivedGiftTime and favorNum onto
        // friend 10003, which is the same friend that dispatchMessage code 2011 updates. If the
        // file is missing the method returns at once, and if that friend does not exist the file
        // is parsed but nothing changes.
        File otherpetFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt");
        if (!otherpetFile.exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(otherpetFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer bufferedText = new StringBuffer();
            String line;
            // readLine strips line breaks, so lines are joined end to end with no separator.
            while ((line = bufferedReader.readLine()) != null) {
                bufferedText.append(line);
            }
            String importString = bufferedText.toString();
            // Every space is removed, including spaces inside string values, so a value "a b" is
            // parsed as "ab".
            importString = importString.replace(" ", "");
            // The friend is looked up before parsing, but it is only changed after parsing
            // succeeds. A missing key makes getLong or getInt throw JSONException, and the friend
            // is left unsaved.
            Friend friend = OtherPetManager.getInstance().getFriend(10003);
            JSONObject jsonObject = new JSONObject(importString);
            if (friend != null) {
                friend.setReceivedGiftTime(jsonObject.getLong("receivedGiftTime"));
                friend.setFavorNum(jsonObject.getInt("favorNum"));

                OtherPetManager.getInstance().setFriend(10003, friend);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after either catch block as well as on success; bufferedReader is still null
        // if opening the file failed.
        PetGameUtils.closeReaderQuietly(bufferedReader);
    }

    /**
     * 导出宠物数据
     */
    public static void exportPets() {
        // Rewrites pets.txt as a JSON array of the animal entries with ids 1301 to 1305 from data
        // type 44. Each entry combines the menu item's name, value and amount with birthday, mood,
        // days and iscut from the stored animal that has the same id. importPets and
        // dispatchMessage code 2009 read this same shape back.
        try {
            File petsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt");
            if (petsFile.exists()) {
                petsFile.delete();
            }
            if (!petsFile.createNewFile()) {
                AppUtils.logError("StrategyHoner", "pets.txt失败");
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(petsFile);
            OutputStreamWriter writer1 = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(writer1);
            try {
                Contact catContact = DataProvider.getInstance().getDataByType(44);
                List<Animal> animals = GameDBManager.getInstance().getAnimals();

                List<Contact> contacts = catContact.getSubMenus();
                List<GTPetContact> gtPetContacts = new ArrayList<>();
                for (Contact contact : contacts) {
                    // Ids outside 1301–1305 are skipped, so every entry that reaches the switch
                    // below matches one of its cases.
                    if (contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) {
                        GTPetContact gtPetContact = new GTPetContact();
                        gtPetContact.menuid = contact.getMenuId();
                        gtPetContact.title = contact.getMenuName();
                        gtPetContact.value = contact.getValue() + "";
                        gtPetContact.count = contact.getAmount();
                        gtPetContact.counthide = true;
                        gtPetContact.valuehide = false;
                        gtPetContact.enable = false;

                        String pic = "";
                        // 1301 and 1302 share the chick image, 1303 uses the pig image, and 1304
                        // and 1305 share the sheep image.
                        switch (gtPetContact.menuid) {
                            case 1301:
                            case 1302:
                                pic = "/common/images/chick1.png";
                                break;
                            case 1303:
                                pic = "/common/images/pig1.png";
                                break;
                            case 1304:
                            case 1305:
                                pic = "/common/images/sheep4.png";
                                break;
                        }
                        gtPetContact.pic = pic;

                        // The loop does not break, so if several animals share the menu id, the
                        // last one's fields are exported; with no match, the animal fields keep
                        // GTPetContact's defaults.
                        for (Animal animal : animals) {
                            if (animal.getAnimalID() == contact.getMenuId()) {
                                gtPetContact.birthday = animal.getBirthDay();
                                gtPetContact.mood = animal.getMood();
                                gtPetContact.days = animal.getAnimalDay();
                                gtPetContact.iscut = animal.getIsCut();
                            }
                        }

                        gtPetContacts.add(gtPetContact);
                    }
                }
                String jsonStr = new Gson().toJson(gtPetContacts);
                writer.write(jsonStr);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入宠物数据
     */
    public static void importPets() {
        // Reads pets.txt back as a JSON array. For menu items with ids 1301–1305 it sets the
        // amount from "count". For animals in the same id range it sets bought, days, birthday,
        // mood and iscut from the element with the same "menuid". Both stores are saved together,
        // and only when at least one match was applied.
        File petsFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt");
        if (!petsFile.exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(petsFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer bufferedText = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                bufferedText.append(line);
            }
            String importString = bufferedText.toString();
            importString = importString.replace(" ", "");
            // A malformed file, or any element missing a key that is read below, throws
            // JSONException before the save step, so nothing from this file is persisted.
            JSONArray jsonArray = new JSONArray(importString);
            jsonArray.toString();

            Contact catContact = DataProvider.getInstance().getDataByType(44);
            List<Contact> contacts = catContact.getSubMenus();
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            boolean isModified = false;
            for (Contact contact : contacts) {
                // The empty branch passes ids 1301–1305 through to the matching loop, and the else
                // branch skips every other id.
                if (contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) {

                } else {
                    continue;
                }
                // Every array element is compared with every item and nothing breaks, so when the
                // array has duplicate menuids the last element wins.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                        int amount = jsonObject.getInt("count");
                        contact.setAmount(amount);

                        isModified = true;
                    }
                }
            }
            for (Animal animal : animals) {
                if (animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) {

                } else {
                    continue;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == animal.getAnimalID()) {
                        // A count of 0 or less marks the animal as not bought; for example, count
                        // 2 sets bought to true and count 0 sets it to false.
                        if (jsonObject.getInt("count") > 0) {
                            animal.setBuy(true);
                        } else {
                            animal.setBuy(false);
                        }
                        animal.setAnimalDay(jsonObject.getInt("days"));
                        animal.setBirthDay(jsonObject.getLong("birthday"));
                        animal.setMood(jsonObject.getInt("mood"));
                        animal.setIsCut(jsonObject.getInt("iscut"));

                        isModified = true;
                    }
                }
            }
            // Skipping the save when nothing matched leaves both stores exactly as they were for a
            // file whose ids are all outside 1301–1305.
            if (isModified) {
                catContact.setSubMenus(contacts);
                GameDBManager.getInstance().setPetsContact(catContact);
                GameDBManager.getInstance().setAnimals(animals);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PetGameUtils.closeReaderQuietly(bufferedReader);
    }

    /**
     * 导出种植数据
     */
    public static void exportPlant() {
        // Rewrites plant.txt as a single JSON object describing the current seed, or an empty
        // Plant when there is none. importPlant and dispatchMessage code 2007 read this shape
        // back; for example, a status of 3 is written as 2, and those readers turn 2 back into 3.
        try {
            File plantFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt");
            if (plantFile.exists()) {
                plantFile.delete();
            }
            if (!plantFile.createNewFile()) {
                AppUtils.logError("StrategyHoner", "workbean.txt失败");
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(plantFile);
            OutputStreamWriter writer1 = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(writer1);
            try {
                Plant plant = GameDBManager.getInstance().getCurrentSeed();
                if (plant == null) {
                    plant = new Plant();
                }
                GTPlant gtPlant = new GTPlant();
                // The subtraction runs before the string concatenation, because + is evaluated
                // left to right. With passTime 1000000 and progress 30 this gives "970000".
                gtPlant.plantDate = plant.getPassTime() - plant.getProgress() * 1000 + "";
                if (plant.getStatus() == 2) {
                    gtPlant.plantState = 1;
                } else if (plant.getStatus() == 3) {
                    gtPlant.plantState = 2;
                } else {
                    gtPlant.plantState = plant.getStatus();
                }
                gtPlant.plantName = plant.getName();
                gtPlant.plantMax = plant.getMax_Value();
                // Ids with no case in getPlantPic fall back to the Radish picture.
                gtPlant.plantPic = getPlantPic(plant.getPlantID());
                String jsonStr = new Gson().toJson(gtPlant);
                writer.write(jsonStr);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入种植数据
     */
    public static void importPlant() {
        // Reads plant.txt back into the current seed. An empty plantName clears the current seed.
        // Otherwise the stored plant, or a new one if there is none, gets max value, start time,
        // name and status, and applySeedResource then derives its id and resource from the name.
        File plantFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt");
        if (!plantFile.exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(plantFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer bufferedText = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                bufferedText.append(line);
            }
            String importString = bufferedText.toString();
            importString = importString.replace(" ", "");
            Plant plant = GameDBManager.getInstance().getCurrentSeed();
            JSONObject jsonObject = new JSONObject(importString);
            // getString throws JSONException if the key is absent, which ends the import before
            // any change is saved.
            String plantName = jsonObject.getString("plantName");
            if (!TextUtils.isEmpty(plantName)) {
                if (plant == null) {
                    plant = new Plant();
                }
                plant.setMax_Value(jsonObject.getInt("plantMax"));
                String plantDate = jsonObject.getString("plantDate");
                if (!TextUtils.isEmpty(plantDate)) {
                    // The progress is reset to 0 so that the exported formula passTime - progress
                    // * 1000 gives back exactly this value on the next export. For example,
                    // plantDate "970000" becomes passTime 970000 with progress 0, which is
                    // exported again as "970000".
                    plant.setPassTime(Long.parseLong(plantDate));
                    plant.setProgress(0);
                }
                plant.setName(plantName);
                int plantState = jsonObject.getInt("plantState");
                // This reverses the export mapping for the value 2, turning it back into status 3;
                // every other value is stored as it is.
                if (plantState == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(plantState);
                }
                // This must follow setName, because the id and resource are chosen from the name
                // just set.
                applySeedResource(plant);

                GameDBManager.getInstance().setCurrentSeed(plant);
            } else {
                GameDBManager.getInstance().setCurrentSeed(null);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PetGameUtils.closeReaderQuietly(bufferedReader);
    }

    /**
     * 导出学习数据
     */
    public static void exportStudy() {
        // Rewrites studybean.txt as one GTStudyBean that combines the study record with the class
        // list from data type 13, where each class's amount is exported as its progress. If data
        // type 13 is null, a bean with default field values is written.
        try {
            File studybeanFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
            if (studybeanFile.exists()) {
                studybeanFile.delete();
            }
            if (!studybeanFile.createNewFile()) {
                AppUtils.logError("StrategyHoner", "studybean.txt失败");
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(studybeanFile);
            OutputStreamWriter writer1 = new OutputStreamWriter(fileOutputStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(writer1);
            try {
                Study study = GameDBManager.getInstance().getStudy();
                Contact contact = DataProvider.getInstance().getDataByType(13);
                GTStudyBean gtStudyBean = new GTStudyBean();
                if (contact != null) {
                    List<Contact> contacts = contact.getSubMenus();
                    List<GTClass> gtClasses = new ArrayList<>();
                    for (Contact contact1 : contacts) {
                        // Entries 512 and 513 are left out of the exported class list.
                        if (contact1.getMenuId() == 512 || contact1.getMenuId() == 513) {
                            continue;
                        }
                        GTClass gtClass = new GTClass();
                        gtClass.menuid = contact1.getMenuId();
                        gtClass.title = contact1.getMenuName();
                        gtClass.progress = contact1.getAmount();
                        gtClass.valuehide = true;
                        gtClass.enable = false;
                        gtClass.pic = "/common/images/book1.png";
                        gtClasses.add(gtClass);
                    }
                    // The study fields are only filled inside this null check, so with no class
                    // data even the study record's own fields are not exported.
                    gtStudyBean.classname = study.getClassname();
                    gtStudyBean.starttime = study.getStarttime() + "";
                    gtStudyBean.todaytime = study.getTodaytime();
                    gtStudyBean.day = study.getDay();
                    gtStudyBean.level = study.getLevel();
                    gtStudyBean.classlist = gtClasses;
                    gtStudyBean.isstudying = study.isIsstudying();
                }
                String jsonStr = new Gson().toJson(gtStudyBean);
                writer.write(jsonStr);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入学习数据
     */
    public static void importStudy() {
        // Reads studybean.txt with Gson and copies level, day, start time, class name, today time
        // and studying flag into the stored study. It also derives the class id from the class
        // name and saves the study. After that it sets the progress of each class in data type 13
        // from the file's classlist, matched by menu id, and saves the class contact.
        File studybeanFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
        if (!studybeanFile.exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(studybeanFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer bufferedText = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                bufferedText.append(line);
            }
            String importString = bufferedText.toString();
            // IOException and runtime exceptions from Gson or Long.parseLong are caught here, so
            // closeReaderQuietly below still runs.
            importString = importString.replace(" ", "");
            Gson gson = new Gson();
            Type type = new TypeToken<GTStudyBean>() {
            }.getType();
            // For an empty file Gson returns null, and the first field access then throws a
            // NullPointerException, which is caught below before anything is saved.
            GTStudyBean gtStudyBean = gson.fromJson(importString, type);
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(gtStudyBean.level);
            study.setDay(gtStudyBean.day);
            // An empty start time is stored as 0, and otherwise the text is parsed; for example,
            // "12345" becomes 12345L.
            study.setStarttime(TextUtils.isEmpty(gtStudyBean.starttime) ? 0 : Long.parseLong(gtStudyBean.starttime));
            String className = gtStudyBean.classname;
            study.setClassname(className);
            study.setTodaytime(gtStudyBean.todaytime);
            study.setIsstudying(gtStudyBean.isstudying);
            // The class id comes from the name rather than from the file, so "高等数学" is stored with
            // id 506.
            int classId = getClassId(className);
            study.setClassId(classId);

            // The study is saved before the class list is processed, so a failure in the loop
            // below, such as a null classlist, still leaves the study updated.
            GameDBManager.getInstance().setStudy(study);

            Contact contact = DataProvider.getInstance().getDataByType(13);
            List<Contact> contacts = contact.getSubMenus();
            for (Contact contact1 : contacts) {
                // Only the first entry with a matching menuid is applied. Classes with no entry
                // keep their current amount.
                for (GTClass gtClass : gtStudyBean.classlist) {
                    if (contact1.getMenuId() == gtClass.menuid) {
                        contact1.setAmount(gtClass.progress);
                        break;
                    }
                }
            }
            GameDBManager.getInstance().setClassesContact(contact);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        PetGameUtils.closeReaderQuietly(bufferedReader);
    }

    /**
     * 导入工作数据
     */
    public static void importWork() {
        // Reads workbean.txt with Gson and hands the resulting Work object to GameDBManager as a
        // whole, without merging it field by field. For an empty file Gson returns null, and that
        // null is passed to setWork as it is.
        File workbeanFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt");
        if (!workbeanFile.exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(workbeanFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer bufferedText = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                bufferedText.append(line);
            }
            String importString = bufferedText.toString();
            importString = importString.replace(" ", "");
            Gson gson = new Gson();
            Type type = new TypeToken<Work>() {
            }.getType();
            Work gtWork = gson.fromJson(importString, type);

            GameDBManager.getInstance().setWork(gtWork);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        PetGameUtils.closeReaderQuietly(bufferedReader);
    }

    /**
     * 获取课程ID
     */
    public static int getClassId(String name) {
        // Returns the id for the first keyword the name contains, testing in the order written, so
        // a longer name is matched by substring. For example, "基础编程" contains "编程" and gives 507.
        // Names that are null, empty or contain none of the keywords return 0.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (name.contains("画画")) {
            return 500;
        }
        if (name.contains("音乐")) {
            return 501;
        }
        if (name.contains("语言")) {
            return 502;
        }
        // 高等数学 must be tested before 数学, which it contains
        if (name.contains("高等数学")) {
            return 506;
        }
        if (name.contains("数学")) {
            return 503;
        }
        if (name.contains("社会学")) {
            return 504;
        }
        if (name.contains("科学")) {
            return 505;
        }
        if (name.contains("编程")) {
            return 507;
        }
        if (name.contains("量子力学")) {
            return 508;
        }
        if (name.contains("礼仪")) {
            return 509;
        }
        if (name.contains("管理")) {
            return 510;
        }
        if (name.contains("经济学")) {
            return 511;
        }

        return 0;
    }

    /**
     * 获取食物图标
     */
    public static String getFoodIcon(int menuid) {
        // Starts from the milk image, so any id outside 101–121 returns "/common/images/milk.png".
        // Ids 101–111 map to image paths, and ids 112–121 map to internal .bin resources.
        String resid = "/common/images/milk.png";

        switch (menuid) {
            case 101:
                resid = "/common/images/rice.png";
                break;
            case 102:
                resid = "/common/images/bread.png";
                break;
            case 103:
                resid = "/common/images/candy.png";
                break;
            case 104:
                resid = "/common/images/feeding.png";
                break;
            case 105:
                resid = "/common/images/grapes.png";
                break;
            case 106:
                resid = "/common/images/strawberry.png";
                break;
            case 107:
                resid = "/common/images/sushi.png";
                break;
            case 108:
                resid = "/common/images/renchfries.png";
                break;
            case 109:
                resid = "/common/images/hamburger.png";
                break;
            case 110:
                resid = "/common/images/pizza.png";
                break;
            case 111:
                resid = "/common/images/shrimp.png";
                break;
            case 112:
                resid = "internal://app/doughnut.bin";
                break;
            case 113:
                resid = "internal://app/fish.bin";
                break;
            case 114:
                resid = "internal://app/fryegg.bin";
                break;
            case 115:
                resid = "internal://app/friedpotato.bin";
                break;
            case 116:
                resid = "internal://app/popcorn.bin";
                break;
            case 117:
                resid = "internal://app/bananacake.bin";
                break;
            case 118:
                resid = "internal://app/oden.bin";
                break;
            case 119:
                resid = "internal://app/pumpkinpie.bin";
                break;
            case 120:
                resid = "internal://app/icecream.bin";
                break;
            case 121:
                resid = "internal://app/cactusjuice.bin";
                break;

            default:
                break;
        }
        return resid;
    }

    /**
     * 获取家具图标
     */
    public static String getFurnitureIcon(int menuid) {
        // Ids without a case, such as 1016, 1019, 1020 and 1022, return an empty string.
        // exportFurniture uses that empty string as the picture.
        String resid = "";

        switch (menuid) {
            case 1000:
                resid = "/common/images/chairicon1.png";
                break;
            case 1001:
                resid = "/common/images/chairicon.png";
                break;
            case 1002:
                resid = "/common/images/carpeticon1.png";
                break;
            case 1003:
                resid = "/common/images/carpeticon.png";
                break;
            case 1004:
                resid = "/common/images/fmicon.png";
                break;
            case 1005:
                resid = "/common/images/tvicon.png";
                break;
            case 1006:
                resid = "/common/images/picicon1.png";
                break;
            case 1007:
                resid = "/common/images/picicon.png";
                break;
            case 1008:
                resid = "/common/images/lighticon.png";
                break;
            case 1009:
                resid = "/common/images/light1icon.png";
                break;
            case 1010:
                resid = "/common/images/vase.png";
                break;
            case 1011:
                resid = "/common/images/homebg2.png";
                break;
            case 1012:
                resid = "/common/images/homebg1.png";
                break;
            case 1013:
                resid = "/common/images/christmastree.png";
                break;
            case 1014:
                resid = "/common/images/bookshelficon1.png";
                break;
            case 1015:
                resid = "/common/images/bookshelficon2.png";
                break;
            case 1017:
                resid = "internal://app/pan.bin";
                break;
            case 1018:
                resid = "internal://app/pot.bin";
                break;
            case 1021:
                resid = "internal://app/seasoningicon.bin";
                break;
            case 1023:
                resid = "/common/images/carpeticon2.png";
                break;
            case 1024:
                resid = "/common/images/carpeticon3.png";
                break;
            case 1025:
                resid = "/common/images/windowicon.png";
                break;
            case 1026:
                resid = "/common/images/picicon3.png";
                break;
            case 1027:
                resid = "/common/images/homebg4.png";
                break;
        }
        return resid;
    }

    /**
     * 获取植物图片
     */
    public static String getPlantPic(int plantid) {
        // Maps two id series to the same pictures: for example, both 704 and 805 give
        // "/common/images/Pumpkin.png". Ids 712–717 map to internal .bin resources, and any id
        // without a case, including 801, returns the Radish picture.
        String picBase = "/common/images/";

        String resid = picBase + "Radish.png";
        switch (plantid) {
            case 700:
                resid = picBase + "Radish.png";
                break;
            case 701:
            case 802:
                resid = picBase + "Corn.png";
                break;
            case 702:
            case 803:
                resid = picBase + "Cherry.png";
                break;
            case 703:
            case 804:
                resid = picBase + "Banana.png";
                break;
            case 704:
            case 805:
                resid = picBase + "Pumpkin.png";
                break;
            case 705:
            case 806:
                resid = picBase + "Sunflower.png";
                break;
            case 706:
            case 807:
                resid = picBase + "Rose.png";
                break;
            case 711:
            case 810:
                resid = picBase + "potato.png";
                break;
            case 710:
            case 809:
                resid = picBase + "spice.png";
                break;
            case 712:
                resid = "internal://app/fish_type1.bin";
                break;
            case 713:
                resid = "internal://app/fish_type2.bin";
                break;
            case 714:
                resid = "internal://app/fish_type3.bin";
                break;
            case 715:
                resid = "internal://app/fish_type4.bin";
                break;
            case 716:
                resid = "internal://app/fish_type5.bin";
                break;
            case 717:
                resid = "internal://app/fish_type6.bin";
                break;
        }
        return resid;
    }

    /**
     * For result 3, the five exports run one after another on one pool task. For result 1, a pet
     * snapshot with subCode 1999 is sent from a pool task. For any other result, only busy is
     * cleared. The call returns before the pool work finishes.
     */
    @Override
    public final void startSync(int result) {
        busy = false;
        if (result == 3) {
            Handler mainHandler = AppExecutor.mainHandler;
            // The file writes run in a single Runnable in the order listed. Each export catches
            // its own errors, so one failing does not stop the ones after it.
            ThreadPools.pools.execute(new Runnable() {
                @Override
                public void run() {
                    exportPets();
                    exportCloths();
                    exportFurniture();
                    exportPlant();
                    exportStudy();
                }
            });
        } else if (result == 1) {
            Handler mainHandler = AppExecutor.mainHandler;
            ThreadPools.pools.execute(new Runnable() {
                @Override
                public void run() {
                    sendPetMessage(1, 1999);
                }
            });
        }
    }

    /**
     * Runs on the caller's thread. The result is used as the sendPetMessage code, so 1 sends the
     * full snapshot, 2 sends the bare 1200 message, and any other value sends nothing.
     */
    @Override
    public final void startSyncAlt(int result) {
        busy = false;
        sendPetMessage(result, 1999);
    }

    /**
     * Text is dropped with no error when no device is selected.
     */
    @Override
    public final void send(String text) {
        Device connectedDevice = DeviceCacheHolder.deviceCache.selectedDevice;
        if (connectedDevice == null) {
            return;
        }
        WearClientHolder.client.sendText(connectedDevice, text);
    }

    /**
     * The version check is only requested when a device is selected, and its outcome arrives
     * through the CodedCallback built with 21.
     */
    @Override
    public final void start() {
        WearEngineClient client = WearClientHolder.client;
        Device connectedDevice = DeviceCacheHolder.deviceCache.selectedDevice;
        if (connectedDevice == null) {
            return;
        }
        client.checkAppVersion(connectedDevice, new CodedCallback(21));
    }

    /**
     * The answer depends only on the client's retryCount being below a fixed threshold.
     */
    @Override
    public final boolean isWatchDevice() {
        WearEngineClient client = WearClientHolder.client;
        return client.retryCount < 1000007;
    }

    /**
     * This returns a fixed constant.
     */
    @Override
    public final String getLatestVersion() {
        return "1.0.7";
    }

    /**
     * Applies one received payload by its code. 2000–2004 and 2009 expect a JSONArray, 2007 and
     * 2011 a JSONObject, and 2005 and 2006 any object whose toString is JSON. Each case catches
     * every exception and still calls progress, so a payload that fails to apply is reported the
     * same way as one that succeeds. 2008 reports success, and codes with no case, such as 2010,
     * are ignored.
     */
    public final void dispatchMessage(int code, Object msg) {
        switch (code) {
            // Food counts for data type 2: each item takes "count" from the element whose "menuid"
            // equals its id, and items with no element keep their amount.
            case 2000:
                try {
                    // A payload of another type throws ClassCastException here, which the catch
                    // below prints before progress runs.
                    JSONArray array = (JSONArray) msg;
                    array.toString();
                    Contact contact = DataProvider.getInstance().getDataByType(2);
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        // No break, so when menuids repeat, the last matching element sets the
                        // amount.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.getInt("menuid") == contact1.getMenuId()) {
                                int wamount = food.getInt("count");
                                contact1.setAmount(wamount);
                            }
                        }
                    }
                    contact.setSubMenus(contacts);
                    GameDBManager.getInstance().setFoodContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block whether the update succeeded or failed.
                progress("接收食物");
                break;
            case 2001:
                try {
                    JSONArray array = (JSONArray) msg;
                    array.toString();

                    // Seed counts for data type 17 follow the same matching as food, and are saved
                    // through setSeedsContact.
                    Contact contact = DataProvider.getInstance().getDataByType(17);
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.getInt("menuid") == contact1.getMenuId()) {
                                int wamount = food.getInt("count");
                                contact1.setAmount(wamount);
                            }
                        }
                    }
                    contact.setSubMenus(contacts);
                    GameDBManager.getInstance().setSeedsContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收种子");
                break;
            case 2002:
                try {
                    JSONArray array = (JSONArray) msg;
                    array.toString();

                    // When no crop list is stored yet, a default one is built. It has entries
                    // 700–706 under a parent with id 707, and all start at amount 0. The received
                    // counts are then applied to it, and it is saved, so the first crop payload
                    // also creates the list.
                    Contact contact = GameDBManager.getInstance().getCropsContact();
                    if (contact == null) {
                        List<Contact> fruitcontacts = new ArrayList<>();
                        fruitcontacts.add(new Contact(700, GameDBManager.getString(2131755493), 200, 0, 2131232391, false, null));
                        fruitcontacts.add(new Contact(701, GameDBManager.getString(2131755173), 400, 0, 2131231235, false, null));
                        fruitcontacts.add(new Contact(702, GameDBManager.getString(2131755132), 600, 0, 2131231151, false, null));
                        fruitcontacts.add(new Contact(703, GameDBManager.getString(2131755088), 600, 0, 2131230959, false, null));
                        fruitcontacts.add(new Contact(704, GameDBManager.getString(2131755487), 1000, 0, 2131232373, false, null));
                        fruitcontacts.add(new Contact(705, GameDBManager.getString(2131755567), 1600, 0, 2131232671, false, null));
                        fruitcontacts.add(new Contact(706, GameDBManager.getString(2131755510), 2000, 0, 2131232466, false, null));
                        contact = new Contact(707, GameDBManager.getString(2131755178), 0, 0, 2131231244, true, fruitcontacts);
                    }

                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.getInt("menuid") == contact1.getMenuId()) {
                                int wamount = food.getInt("count");
                                contact1.setAmount(wamount);
                            }
                        }
                    }
                    contact.setSubMenus(contacts);
                    GameDBManager.getInstance().setCropsContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收农作物");
                break;
            case 2003:
                try {
                    JSONArray array = (JSONArray) msg;
                    array.toString();
                    // Car entries for data type 20 accept two element shapes: the short keys "i",
                    // "c" and "s", or "menuid", "count" and "s". For example, {"i":5,"c":2,"s":1}
                    // sets item 5 to amount 2 and selected. Elements with neither id key are
                    // skipped, and a missing "s" throws, which ends the whole update before the
                    // save.
                    Contact contact = DataProvider.getInstance().getDataByType(20);
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.has("i")) {
                                if (food.getInt("i") == contact1.getMenuId()) {
                                    int wamount = food.getInt("c");
                                    contact1.setAmount(wamount);
                                    contact1.setSelected(food.getInt("s") == 1 ? true : false);
                                }
                            } else if (food.has("menuid")) {
                                if (food.getInt("menuid") == contact1.getMenuId()) {
                                    int wamount = food.getInt("count");
                                    contact1.setAmount(wamount);
                                    contact1.setSelected(food.getInt("s") == 1 ? true : false);
                                }
                            }
                        }
                    }
                    contact.setSubMenus(contacts);
                    GameDBManager.getInstance().setCarsContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收汽车");
                break;
            case 2004:
                try {
                    JSONArray array = (JSONArray) msg;
                    array.toString();
                    // Furniture for data type 21 uses the same two element shapes as the car case,
                    // and is saved through setFurnituresContact.
                    Contact contact = DataProvider.getInstance().getDataByType(21);
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.has("i")) {
                                if (food.getInt("i") == contact1.getMenuId()) {
                                    int wamount = food.getInt("c");
                                    contact1.setAmount(wamount);
                                    contact1.setSelected(food.getInt("s") == 1 ? true : false);
                                }
                            } else if (food.has("menuid")) {
                                if (food.getInt("menuid") == contact1.getMenuId()) {
                                    int wamount = food.getInt("count");
                                    contact1.setAmount(wamount);
                                    contact1.setSelected(food.getInt("s") == 1 ? true : false);
                                }
                            }
                        }
                    }
                    contact.setSubMenus(contacts);
                    GameDBManager.getInstance().setFurnituresContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收家具");
                break;
            case 2005:
                try {
                    msg.toString();
                    // The work payload is parsed from its text form and stored whole, the same way
                    // importWork stores the file.
                    Gson gson = new Gson();
                    Type type = new TypeToken<Work>() {
                    }.getType();
                    Work gtWork = gson.fromJson(msg.toString(), type);
                    GameDBManager.getInstance().setWork(gtWork);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收工作");
                break;
            case 2006:
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<GTStudyBean>() {
                    }.getType();
                    // Applied the same way as importStudy: the study record is saved first, then
                    // class progress is copied by menu id. A null payload, or one whose starttime
                    // is not numeric, throws and is caught below.
                    GTStudyBean gtStudyBean = gson.fromJson(msg.toString(), type);
                    msg.toString();

                    Study study = GameDBManager.getInstance().getStudy();
                    study.setLevel(gtStudyBean.level);
                    study.setDay(gtStudyBean.day);
                    study.setStarttime(TextUtils.isEmpty(gtStudyBean.starttime) ? 0 : Long.parseLong(gtStudyBean.starttime));
                    String className = gtStudyBean.classname;
                    study.setClassname(className);
                    study.setTodaytime(gtStudyBean.todaytime);
                    study.setIsstudying(gtStudyBean.isstudying);

                    int classId = getClassId(className);
                    study.setClassId(classId);

                    GameDBManager.getInstance().setStudy(study);

                    Contact contact = DataProvider.getInstance().getDataByType(13);
                    List<Contact> contacts = contact.getSubMenus();
                    for (Contact contact1 : contacts) {
                        for (GTClass gtClass : gtStudyBean.classlist) {
                            if (contact1.getMenuId() == gtClass.menuid) {
                                contact1.setAmount(gtClass.progress);
                                break;
                            }
                        }
                    }
                    GameDBManager.getInstance().setClassesContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收学习");
                break;
            case 2007:
                try {
                    // Follows the same rules as importPlant: an empty plantName clears the current
                    // seed, and otherwise the plant is updated, its status 2 becomes 3, and
                    // applySeedResource runs after the name is set.
                    Plant plant = GameDBManager.getInstance().getCurrentSeed();
                    JSONObject jsonObject = (JSONObject) msg;
                    String plantName = jsonObject.getString("plantName");
                    if (!TextUtils.isEmpty(plantName)) {
                        if (plant == null) {
                            plant = new Plant();
                        }
                        plant.setMax_Value(jsonObject.getInt("plantMax"));

                        String plantDate = jsonObject.getString("plantDate");
                        if (!TextUtils.isEmpty(plantDate)) {
                            plant.setPassTime(Long.parseLong(plantDate));
                            plant.setProgress(0);
                        }
                        plant.setName(plantName);
                        int plantState = jsonObject.getInt("plantState");
                        if (plantState == 2) {
                            plant.setStatus(3);
                        } else {
                            plant.setStatus(plantState);
                        }
                        applySeedResource(plant);

                        GameDBManager.getInstance().setCurrentSeed(plant);
                    } else {
                        GameDBManager.getInstance().setCurrentSeed(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收种植中的种子");
                break;
            case 2008:
                // Code 2008 carries no data. It marks the end of the pull.
                success("");
                break;
            case 2009:
                try {
                    // The pet list is applied the same way as importPets: amounts for items
                    // 1301–1305, and animal fields for animals in the same id range. Both are
                    // saved only when at least one element matched.
                    JSONArray array = (JSONArray) msg;
                    array.toString();
                    Contact contact = DataProvider.getInstance().getDataByType(44);
                    List<Contact> contacts = contact.getSubMenus();

                    List<Animal> animals = GameDBManager.getInstance().getAnimals();
                    boolean isModified = false;
                    for (Contact contact1 : contacts) {
                        if (contact1.getMenuId() >= 1301 && contact1.getMenuId() <= 1305) {

                        } else {
                            continue;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.getInt("menuid") == contact1.getMenuId()) {
                                int wamount = food.getInt("count");
                                contact1.setAmount(wamount);
                                isModified = true;
                            }
                        }
                    }
                    for (Animal animal : animals) {
                        if (animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) {

                        } else {
                            continue;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject food = array.getJSONObject(i);
                            if (food.getInt("menuid") == animal.getAnimalID()) {
                                if (food.getInt("count") > 0) {
                                    animal.setBuy(true);
                                } else {
                                    animal.setBuy(false);
                                }
                                animal.setAnimalDay(food.getInt("days"));
                                animal.setBirthDay(food.getLong("birthday"));
                                animal.setMood(food.getInt("mood"));
                                animal.setIsCut(food.getInt("iscut"));
                                isModified = true;
                            }
                        }
                    }
                    if (isModified) {
                        contact.setSubMenus(contacts);
                        GameDBManager.getInstance().setPetsContact(contact);
                        GameDBManager.getInstance().setAnimals(animals);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收宠物列表");
                break;
            case 2011:
                try {
                    // Updates friend 10003 with the same two fields that importOtherPet reads.
                    // When that friend does not exist, the payload is ignored, but progress is
                    // still reported.
                    Friend friend = OtherPetManager.getInstance().getFriend(10003);
                    JSONObject jsonObject = (JSONObject) msg;
                    if (friend != null) {
                        friend.setReceivedGiftTime(jsonObject.getLong("receivedGiftTime"));
                        friend.setFavorNum(jsonObject.getInt("favorNum"));

                        OtherPetManager.getInstance().setFriend(10003, friend);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收其他宠物");
                break;
        }
    }
}
