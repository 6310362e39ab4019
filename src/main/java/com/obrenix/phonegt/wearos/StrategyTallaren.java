/*
 * Synchronises game state between the phone and a connected watch through TallarenApi text
 * messages. Each message is a JSON envelope with a numeric code and a data object whose type
 * number selects the payload. Outbound, syncPhoneToWatch(1) queues an IDataSender run that
 * serialises pet info, other info and then each item category from GameDBManager, DataProvider,
 * V1000014Manager and OtherPetManager, reporting progress between steps. Inbound,
 * onMessageReceived and receiveMsg take code 1201 replies and route them by type to parsePetInfo,
 * parseOtherInfo or a changeXToLocalDataV2 merge that writes into the same stores. Type 2008 ends
 * the transfer with success.
 */
package com.obrenix.phonegt.wearos;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTContact;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTPetContact;
import com.obrenix.phonegt.bean.GTPlant;
import com.obrenix.phonegt.bean.GTSeeds;
import com.obrenix.phonegt.bean.GTStudyBean;
import com.obrenix.phonegt.bean.GtTree;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.db.V1000014Manager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.TallarenMessageManager;
import com.obrenix.phonegt.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strategy for one device family. It is both the sender of phone data and a
 * TallarenMessageManager.MessageListener, so inbound replies and outbound pushes share the same
 * parsing and store code. The to-watch senders (changeXToGTData and changeXToGTDat) and the
 * from-watch mergers (changeXToLocalDataV2) come in pairs keyed by the same type number, for
 * example 2000 for food and 2024 for planted crops.
 */
public class StrategyTallaren extends Strategy implements TallarenMessageManager.MessageListener {
    private static final String TAG = "StrategyTallaren";

    /**
     * Holder class for lazy creation: the JVM initialises it, and so builds DEVICEMANAGER, only
     * when getInstance first touches it, and class initialisation runs once even under concurrent
     * first calls.
     */
    private static final class HANLDER {
        private static final StrategyTallaren DEVICEMANAGER = new StrategyTallaren();
    }

    public static StrategyTallaren getInstance() {
        return HANLDER.DEVICEMANAGER;
    }

    /**
     * Set to false at the start of both syncPhoneToWatch and syncWatchToPhone.
     */
    private boolean showHintDialog;

    /**
     * Registers this instance with TallarenMessageManager, so every constructed instance, the
     * singleton included, starts receiving onMessageReceived callbacks as soon as it exists.
     */
    public StrategyTallaren() {
        super();
        TallarenMessageManager.getInstance().addListener(this);
    }

    @Override
    public void destroy() {

    }

    /**
     * Fixed version number reported for the device side, paired with the name in
     * getNewVersionaName; needToUpdate returns false whatever these values are.
     */
    @Override
    public int getNewVersion() {
        return 1000007;
    }

    @Override
    public String getNewVersionaName() {
        return "1.0.7";
    }

    /**
     * No version request is sent to the device; the call only writes a debug log entry.
     */
    @Override
    public void getVersion() {
        LogUtil.debug(TAG, "没有这个接口");
    }

    @Override
    public boolean needToUpdate() {
        return false;
    }

    /**
     * Public send path used by the base strategy. The message is dropped with no error when
     * TallarenApi reports no connected device. The category senders below call
     * TallarenApi.sendMsgSync directly and do not make this check.
     */
    @Override
    public void sendMsg(String msg) {
        if (TallarenApi.getInstance().getConnectedDevice() != null) {
            TallarenApi.sendMsgSync(msg);
        }
    }

    /**
     * Listener callback from TallarenMessageManager. Code 1101 completes the sync at once. Code
     * 1201 carries a data string that is parsed again as JSON and dispatched by its type. Unlike
     * receiveMsg, type 2008 here also posts event 666676, and a JSONException is only printed
     * without calling failed(). A null or malformed message throws on getCode or in Gson and ends
     * in the outer catch, so nothing is reported to the caller.
     */
    @Override
    public void onMessageReceived(String data) {
        try {
            Gson gson = new Gson();
            // TypeToken of a non-generic class gives the same Type as Netbean.class; Gson maps the
            // top-level code and data fields.
            Netbean netbean = gson.fromJson(data, new TypeToken<Netbean>() {
            }.getType());

            Log.e("接受的代码值是", "5656----" + netbean.getCode());

            Log.e("接受的代码值是", "对比的值是" + "5656----" + 1003);
            // A bare completion code: success is reported with an empty message and nothing is
            // written to the stores.
            if (netbean.getCode() == 1101) {
                Log.d("IViewDebug", "触发success()的条件满足，执行success()");
                success("");
            } else if (netbean.getCode() == 1201) {
                try {
                    // getData holds the inner payload as a JSON string, so it is parsed a second
                    // time; a payload without a type key falls through silently.
                    JSONObject dataJson = new JSONObject(netbean.getData());

                    if (dataJson.has("type")) {
                        int type = dataJson.getInt("type");
                        // Pet info: parsePetInfo writes the pet and its resource counters into
                        // GameDBManager, then event 666672 with a null payload tells subscribers
                        // the pet changed.
                        if (type == 1999) {
                            JSONObject petJson = dataJson.getJSONObject("result");
                            parsePetInfo(petJson);
                            progress("接受宠物信息");
                            EventBusUtil.sendEvent(new Event<Pet>(666672, null));
                        } else if (type == 2026) {
                            JSONObject otherJson = dataJson.getJSONObject("result");
                            parseOtherInfo(otherJson);
                            progress("接受其他信息");
                        } else if (type == 2008) {
                            EventBusUtil.sendEvent(new Event<Pet>(666676, null));
                            success("");
                        } else
                            dealWithMsg(type, dataJson.get("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method 1 queues the full push in IDataSender on GlobalThreadManager instead of running the
     * many sendMsgSync calls in the caller. Method 3 queues a runnable that does nothing. Any
     * other method value queues nothing.
     */
    @Override
    public void syncPhoneToWatch(final int method) {
        showHintDialog = false;
        if (method == 3) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    // do nothing
                }
            });
        } else if (method == 1) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    new IDataSender().send();
                }
            });
        }
    }

    /**
     * Method 1 pushes the local pet info through sendPetInfo. Method 2 sends a request, for
     * example {"code":1200,"data":{"type":1999}}, so the watch answers with its pet info. The
     * watch's reply then arrives through onMessageReceived or receiveMsg.
     */
    @Override
    public void syncWatchToPhone(final int method) {
        showHintDialog = false;
        sendMsg(method, 1999);
    }

    /**
     * Second inbound path with the same 1201 routing as onMessageReceived. It ignores code 1101.
     * Type 2008 calls success without posting an event. A JSONException in the payload calls
     * failed(). Any other exception is only logged with the class TAG.
     */
    @Override
    public void receiveMsg(String data) {
        try {
            LogUtil.debug(TAG, "data == " + data);
            Gson gson = new Gson();
            Netbean netbean = gson.fromJson(data, new TypeToken<Netbean>() {
            }.getType());

            if (netbean.getCode() == 1201) {
                try {
                    JSONObject dataJson = new JSONObject(netbean.getData());

                    if (dataJson.has("type")) {
                        int type = dataJson.getInt("type");
                        if (type == 1999) {
                            JSONObject petJson = dataJson.getJSONObject("result");
                            parsePetInfo(petJson);
                            progress("接受宠物信息");
                            EventBusUtil.sendEvent(new Event<Pet>(666672, null));
                        } else if (type == 2026) {
                            JSONObject otherJson = dataJson.getJSONObject("result");
                            parseOtherInfo(otherJson);
                            progress("接受其他信息");
                        } else if (type == 2008) {
                            success("");
                        } else
                            dealWithMsg(type, dataJson.get("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Maps an inbound type number to its merge method and then reports a progress message. Every
     * merge method catches its own exceptions, so progress is reported even when the merge failed
     * and the store was left unchanged. Types with no case are ignored without any report.
     * Clothing arrives here as a single 2010 array, although it goes out as nine per-slot messages
     * (2014 to 2022).
     */
    private void dealWithMsg(int data, Object o) {
        switch (data) {
            case 2000:
                changeFoodToLocalDataV2(o);
                progress("接收食物");
                break;
            case 2001:
                changeSeedsToLocalDataV2(o);
                progress("接收种子");
                break;
            case 2002:
                changeCropsToLocalDataV2(o);
                progress("接收农作物");
                break;
            case 2003:
                changeCarsToLocalDataV2(o);
                progress("接收汽车");
                break;
            case 2004:
                changeFurnitureToLocalDataV2(o);
                progress("接收家具");
                break;
            case 2005:
                changeWorkToLocalDataV2(o);
                progress("接收工作");
                break;
            case 2006:
                changeStudyToLocalDataV2(o);
                progress("接收学习");
                break;
            case 2008:
                success("");
                break;
            case 2009:
                changePetsToLocalDataV2(o);
                progress("接收宠物列表");
                break;
            case 2010:
                changeClothsToLocalDataV2(o);
                progress("接收衣服");
                break;
            case 2011:
                changeOtherPetToLocalDataV2(o);
                progress("接收其他宠物");
                break;
            case 2012:
                changeCarpenterToLocalDataV2(o);
                progress("接收木匠店");
                break;
            case 2013:
                changeDogToLocalDataV2(o);
                progress("接受小狗信息");
                break;
            case 2023:
                changeTreeToLocalDataV2(o);
                progress("接受林场信息");
                break;
            case 2024:
                changePlantsToLocalDataV2(o);
                progress("接收种植中的种子");
                break;
            case 2025:
                changeHolesToLocalDataV2(o);
                progress("接受种植坑信息");
                break;
        }
    }

    /**
     * Incoming files are only logged by name; their content is not read.
     */
    @Override
    public void receiveFile(File file) {
        LogUtil.debug(TAG, String.format("type==file ==> data == %s", file.getName()));
    }

    /**
     * Clones the stored pet so that the status removals and the sex flip below change only the
     * outgoing copy. Sex is flipped to the watch's encoding: 1 becomes 0 and every other value
     * becomes 1. parsePetInfo maps back 0 to 1 and anything else to 2, so a stored 2 goes out as 1
     * and comes back as 2. A missing pet throws on clone and is swallowed by the private sendMsg.
     */
    private void sendPetInfo() throws JSONException {
        Pet pet = GameDBManager.getInstance().getPet().clone();
        pet.removePetStatusIndex(128);
        pet.removePetStatusIndex(256);
        pet.setPetSex(pet.getPetSex() == 1 ? 0 : 1);
        Gson gson = new Gson();
        String petJson = gson.toJson(pet);

        // The pet is serialised with Gson and reopened as a JSONObject so the counters below can
        // be added as extra top-level keys of the same object.
        JSONObject jsonObject = new JSONObject(petJson);
        jsonObject.put("money", GameDBManager.getInstance().getMoney());
        jsonObject.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        jsonObject.put("egg", GameDBManager.getInstance().getEgg());
        jsonObject.put("wool", GameDBManager.getInstance().getWool());
        jsonObject.put("scissors", GameDBManager.getInstance().getScissors());
        jsonObject.put("brush", GameDBManager.getInstance().getBrush());
        // fishing_rod goes out as the number 1 or 0, but fullgame goes out as the string "1" or
        // "0", so a reader must expect different JSON types for the two flags.
        jsonObject.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        jsonObject.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");

        // Of the pig, feeding, resource and constellation keys added here, parsePetInfo reads back
        // feedDay, feedNum, pigFeed, fD2, pF2, dF, w and s, but not pig, p2 or con. The short keys
        // must match those reads exactly.
        jsonObject.put("pig", GameDBManager.getInstance().getAdultPig1());
        jsonObject.put("feedDay", GameDBManager.getInstance().getLastFeedDay());
        jsonObject.put("feedNum", GameDBManager.getInstance().getFeedNum());
        jsonObject.put("pigFeed", GameDBManager.getInstance().getPigFeedDay());

        jsonObject.put("p2", GameDBManager.getInstance().getAdultPig2());
        jsonObject.put("fD2", GameDBManager.getInstance().getLastFeedDay2());
        jsonObject.put("pF2", GameDBManager.getInstance().getPigFeedDay2());
        jsonObject.put("dF", GameDBManager.getInstance().getDogFood());
        jsonObject.put("w", GameDBManager.getInstance().getWood());
        jsonObject.put("s", GameDBManager.getInstance().getStone());

        jsonObject.put("con", GameDBManager.getInstance().getConstellation());

        // The growth stage is sent as the enum ordinal. parsePetInfo maps 0, 1, 2 and 3 or more
        // back to Egg, Egg2, Child and Adult, so reordering PetGrowType changes the values that go
        // over the wire.
        jsonObject.put("grow", pet.getPetGrowType().ordinal());

        // Outbound data uses code 1100. Unlike the category senders, the payload sits under
        // petinfo rather than data. %s embeds the already valid JSON text as is, so no extra
        // quoting is added.
        String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, 1999, jsonObject.toString());
        LogUtil.debug(TAG, jsonObject.toString());
        TallarenApi.sendMsgSync(msg);

    }

    /**
     * Sends bigwater as the string "1" or "0" under type 2026 and the key otherinfo.
     * parseOtherInfo reads the same key on the way back and treats any value above zero as true.
     */
    private void sendOtherInfo() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");

        String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}", 1100, 2026, jsonObject.toString());
        LogUtil.debug(TAG, jsonObject.toString());
        TallarenApi.sendMsgSync(msg);

    }

    /**
     * Method 1 pushes the local record for the type (only 1999 and 2026 have senders), and method
     * 2 asks the watch for it with code 1200. Exceptions from the senders are printed and
     * swallowed, so IDataSender continues to the next step.
     */
    private void sendMsg(int method, int type) {
        if (method == 1) {
            try {
                if (type == 1999) {
                    sendPetInfo();
                } else if (type == 2026) {
                    sendOtherInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method == 2) {
            TallarenApi.sendMsgSync(String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, type));
        }
    }

    /**
     * Merges crop counts from an array of {menuid, count} objects. If no crops contact is stored
     * yet, a default one is built: parent 707 with entries 700 to 706, each with a value and an
     * amount of 0. For each local crop, the whole array is scanned, so a duplicated menuid means
     * the last entry wins. Crops missing from the array keep their amount, and array entries with
     * unknown ids are ignored.
     */
    public static void changeCropsToLocalDataV2(Object o) {
        try {
            // A payload that is not a JSONArray throws ClassCastException here and is caught
            // below, leaving the stored crops untouched.
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact cropsContact = GameDBManager.getInstance().getCropsContact();
            if (cropsContact == null) {
                List<Contact> cropList = new ArrayList<>();
                cropList.add(new Contact(700, GameDBManager.getString(R.string.radish), 200, 0, R.drawable.radish, false, null));
                cropList.add(new Contact(701, GameDBManager.getString(R.string.corn), 400, 0, R.drawable.corn, false, null));
                cropList.add(new Contact(702, GameDBManager.getString(R.string.cherry), 600, 0, R.drawable.cherry, false, null));
                cropList.add(new Contact(703, GameDBManager.getString(R.string.banana), 600, 0, R.drawable.banana, false, null));
                cropList.add(new Contact(704, GameDBManager.getString(R.string.pumpkin), 1000, 0, R.drawable.pumpkin, false, null));
                cropList.add(new Contact(705, GameDBManager.getString(R.string.sunflower), 1600, 0, R.drawable.sunflower, false, null));
                cropList.add(new Contact(706, GameDBManager.getString(R.string.rose), 2000, 0, R.drawable.rose, false, null));

                cropsContact = new Contact(707, GameDBManager.getString(R.string.crops), 0, 0, R.drawable.crops, true, cropList);
            }

            List<Contact> crops = cropsContact.getSubMenus();

            for (Contact contact : crops) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                        contact.setAmount(jsonObject.getInt("count"));
                    }
                }
            }
            cropsContact.setSubMenus(crops);
            GameDBManager.getInstance().setCropsContact(cropsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches planted crops by position, not by id: local plant i takes array entry i. If the
     * array is shorter than the plant list, getJSONObject throws and setPlants is never reached.
     * Extra array entries are ignored. A non-empty plantDate becomes passTime and resets progress
     * to 0, which undoes the sender's offset: passTime 10000 with progress 3 is sent as 7000 and
     * comes back as passTime 7000 with progress 0.
     */
    public static void changePlantsToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            List<Plant> plants = V1000014Manager.getInstance().getPlants();
            for (int i = 0; i < plants.size(); i++) {
                Plant plant = plants.get(i);
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GTPlant gtPlant = GsonUtils.fromJson(jsonObject.toString(), GTPlant.class);

                plant.setName(gtPlant.plantName);
                plant.setMax_Value(gtPlant.plantMax);
                if (!TextUtils.isEmpty(gtPlant.plantDate)) {
                    plant.setPassTime(Long.parseLong(gtPlant.plantDate));
                    plant.setProgress(0);
                }
                // The watch's state 2 is stored locally as status 3, and every other state is
                // copied as is. changePlantsToGTDat maps local 3 to 2 and local 2 to 1 on the way
                // out.
                if (gtPlant.plantState == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(gtPlant.plantState);
                }
                // The watch sends only a name, so the drawable and the numeric plant id are
                // rebuilt from it before the list is saved.
                initCurrentSeedPic(plant);
            }
            V1000014Manager.getInstance().setPlants(plants);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates pets only for ids 1301 to 1305 and 1308 to 1311, the same ranges that
     * changePetsToGTDat sends. Each matching array entry sets the menu amount and, on the matching
     * animal, the bought flag (count above 0), days, birthday, mood and iscut. needSave keeps the
     * stores untouched unless at least one id matched. An entry missing any of these keys throws,
     * and nothing is saved.
     */
    public static void changePetsToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact petsContact = DataProvider.getInstance().getDataByType(44);
            List<Contact> pets = petsContact.getSubMenus();
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            boolean needSave = false;
            for (Contact contact : pets) {
                if ((contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) ||
                        (contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                            needSave = true;
                            contact.setAmount(jsonObject.getInt("count"));
                        }
                    }
                }
            }
            for (Animal animal : animals) {
                if ((animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) ||
                        (animal.getAnimalID() >= 1308 && animal.getAnimalID() <= 1311)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("menuid") == animal.getAnimalID()) {
                            needSave = true;

                            if (jsonObject.getInt("count") > 0) {
                                animal.setBuy(true);
                            } else {
                                animal.setBuy(false);
                            }

                            animal.setAnimalDay(jsonObject.getInt("days"));
                            animal.setBirthDay(jsonObject.getLong("birthday"));
                            animal.setMood(jsonObject.getInt("mood"));
                            animal.setIsCut(jsonObject.getInt("iscut"));
                        }
                    }
                }
            }
            if (needSave) {
                petsContact.setSubMenus(pets);
                GameDBManager.getInstance().setPetsContact(petsContact);
                GameDBManager.getInstance().setAnimals(animals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the drawable and the plant id from the plant's name string. The names are fixed
     * literals, so they must match the name the watch sends character for character. Ids run from
     * 801 to 818 without 808 and line up with getSeedPic's 8xx cases. An unknown name sets the id
     * to 0 and leaves the drawable as it was; getSeedPic then falls back to its default picture. A
     * null name throws in the switch, and changePlantsToLocalDataV2's catch handles it.
     */
    private static void initCurrentSeedPic(Plant plant) {
        if (plant != null) {

            switch (plant.getName()) {
                case "萝卜种子":
                    plant.setPlantRes(R.drawable.radish);
                    plant.setPlantID(801);
                    break;
                case "玉米种子":
                    plant.setPlantRes(R.drawable.corn);
                    plant.setPlantID(802);
                    break;
                case "樱桃种子":
                    plant.setPlantRes(R.drawable.cherry);
                    plant.setPlantID(803);
                    break;
                case "香蕉种子":
                    plant.setPlantRes(R.drawable.banana);
                    plant.setPlantID(804);
                    break;
                case "南瓜种子":
                    plant.setPlantRes(R.drawable.pumpkin);
                    plant.setPlantID(805);
                    break;
                case "向日葵种子":
                    plant.setPlantRes(R.drawable.sunflower);
                    plant.setPlantID(806);
                    break;
                case "玫瑰种子":
                    plant.setPlantRes(R.drawable.rose);
                    plant.setPlantID(807);
                    break;
                case "香料种子":
                    plant.setPlantRes(R.drawable.spice);
                    plant.setPlantID(809);
                    break;
                case "土豆种子":
                    plant.setPlantRes(R.drawable.potato);
                    plant.setPlantID(810);
                    break;
                case "西红柿种子":
                    plant.setPlantRes(R.drawable.tomatofarm);
                    plant.setPlantID(811);
                    break;
                case "西瓜种子":
                    plant.setPlantRes(R.drawable.watermelonfarm);
                    plant.setPlantID(812);
                    break;
                case "火龙果种子":
                    plant.setPlantRes(R.drawable.pitaya);
                    plant.setPlantID(813);
                    break;
                case "辣椒种子":
                    plant.setPlantRes(R.drawable.chili);
                    plant.setPlantID(814);
                    break;
                case "西兰花种子":
                    plant.setPlantRes(R.drawable.broccoli);
                    plant.setPlantID(815);
                    break;
                case "柠檬种子":
                    plant.setPlantRes(R.drawable.lemonfarm);
                    plant.setPlantID(816);
                    break;
                case "奇异果种子":
                    plant.setPlantRes(R.drawable.kiwifruit);
                    plant.setPlantID(817);
                    break;
                case "蘑菇种子":
                    plant.setPlantRes(R.drawable.mushroom);
                    plant.setPlantID(818);
                    break;
                default:
                    plant.setPlantID(0);
            }
        }

    }

    /**
     * Only friend 10003 is updated, and only when OtherPetManager already holds it; otherwise the
     * message is ignored. The payload is a single JSONObject, not an array, and a missing
     * receivedGiftTime or favorNum key aborts the update before setFriend.
     */
    public static void changeOtherPetToLocalDataV2(Object o) {
        try {
            Friend otherPet = OtherPetManager.getInstance().getFriend(10003);
            JSONObject jsonObject = (JSONObject) o;
            if (otherPet != null) {
                otherPet.setReceivedGiftTime(jsonObject.getLong("receivedGiftTime"));
                otherPet.setFavorNum(jsonObject.getInt("favorNum"));
                OtherPetManager.getInstance().setFriend(10003, otherPet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Furniture uses the compact keys i (menu id), c (count) and s (1 means selected, anything
     * else clears the selection). For each local item, the whole array is scanned. A missing key
     * throws part way through, so the store write is skipped even though some contacts were
     * already changed in memory.
     */
    public static void changeFurnitureToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact furnituresContact = DataProvider.getInstance().getDataByType(21);
            List<Contact> furnitures = furnituresContact.getSubMenus();
            for (Contact contact : furnitures) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("i") == contact.getMenuId()) {
                        contact.setAmount(jsonObject.getInt("c"));
                        contact.setSelected(jsonObject.getInt("s") == 1);
                    }
                }
            }
            furnituresContact.setSubMenus(furnitures);
            GameDBManager.getInstance().setFurnituresContact(furnituresContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same i/c/s merge as furniture, applied to DataProvider type 20 and saved with
     * setCarsContact.
     */
    public static void changeCarsToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact carsContact = DataProvider.getInstance().getDataByType(20);
            List<Contact> cars = carsContact.getSubMenus();
            for (Contact contact : cars) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("i") == contact.getMenuId()) {
                        contact.setAmount(jsonObject.getInt("c"));
                        contact.setSelected(jsonObject.getInt("s") == 1);
                    }
                }
            }
            carsContact.setSubMenus(cars);
            GameDBManager.getInstance().setCarsContact(carsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each carpenter entry may use either key style: i with c, or menuid with count. In both
     * styles the selection comes from s, so s must be present. An entry with neither i nor menuid
     * is skipped without error.
     */
    public static void changeCarpenterToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
            List<Contact> carpenterList = carpenterContact.getSubMenus();
            for (Contact contact : carpenterList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("i")) {
                        if (jsonObject.getInt("i") == contact.getMenuId()) {
                            contact.setAmount(jsonObject.getInt("c"));
                            contact.setSelected(jsonObject.getInt("s") == 1);
                        }
                    } else if (jsonObject.has("menuid")) {
                        if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                            contact.setAmount(jsonObject.getInt("count"));
                            contact.setSelected(jsonObject.getInt("s") == 1);
                        }
                    }

                }
            }
            carpenterContact.setSubMenus(carpenterList);
            GameDBManager.getInstance().setCarpenterContact(carpenterContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is converted back to text and parsed into GtTree. Tree 5 takes lastCut1 and tree
     * 6 takes lastCut2, and other trees keep their day. This is the reverse of changeTreeToGtData.
     */
    public static void changeTreeToLocalDataV2(Object o) {
        try {
            LogUtil.debug(TAG, o.toString());
            Gson gson = new Gson();
            GtTree gtTree = gson.fromJson(o.toString(), new TypeToken<GtTree>() {
            }.getType());

            List<ForestTree> forestTrees = GameDBManager.getInstance().getTrees();
            for (ForestTree tree : forestTrees) {
                if (tree.getId() == 5) {
                    tree.setDay(gtTree.lastCut1);
                }
                if (tree.getId() == 6) {
                    tree.setDay(gtTree.lastCut2);
                }
            }
            GameDBManager.getInstance().setTrees(forestTrees);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plant holes accept the same two key styles as the carpenter merge, but only the amount is
     * copied; selection is not touched. The base list comes from DataProvider.initPlantHole rather
     * than getDataByType.
     */
    public static void changeHolesToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact holesContact = DataProvider.getInstance().initPlantHole();
            List<Contact> holes = holesContact.getSubMenus();
            for (Contact clothContact : holes) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("i")) {
                        if (jsonObject.getInt("i") == clothContact.getMenuId()) {
                            clothContact.setAmount(jsonObject.getInt("c"));
                        }
                    } else if (jsonObject.has("menuid")) {
                        if (jsonObject.getInt("menuid") == clothContact.getMenuId()) {
                            clothContact.setAmount(jsonObject.getInt("count"));
                        }
                    }
                }
            }
            holesContact.setSubMenus(holes);
            GameDBManager.getInstance().setPlanHolesContact(holesContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored dog with the object Gson builds from the payload. Fields absent from the
     * message are not taken from the previously stored dog.
     */
    public static void changeDogToLocalDataV2(Object o) {
        try {
            LogUtil.debug(TAG, o.toString());
            Gson gson = new Gson();
            Dog dog = gson.fromJson(o.toString(), new TypeToken<Dog>() {
            }.getType());
            GameDBManager.getInstance().setDog(dog);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges all clothing slots from one i/c/s array into the contact returned by
     * DataProvider.initCloths. The contact itself is then saved, not a copied sub-menu list.
     */
    public static void changeClothsToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact clothsContact = DataProvider.getInstance().initCloths();
            List<Contact> cloths = clothsContact.getSubMenus();
            for (Contact clothContact : cloths) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("i") == clothContact.getMenuId()) {
                        clothContact.setAmount(jsonObject.getInt("c"));
                        clothContact.setSelected(jsonObject.getInt("s") == 1);
                    }
                }
            }
            GameDBManager.getInstance().setClothsContact(clothsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seed counts use the menuid/count keys, like crops and food, matched against DataProvider
     * type 17.
     */
    public static void changeSeedsToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact seedsContact = DataProvider.getInstance().getDataByType(17);
            List<Contact> seeds = seedsContact.getSubMenus();
            for (Contact contact : seeds) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                        contact.setAmount(jsonObject.getInt("count"));
                    }
                }
            }
            seedsContact.setSubMenus(seeds);
            GameDBManager.getInstance().setSeedsContact(seedsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Food counts are merged into DataProvider type 2 with menuid/count. Entries outside the 100
     * to 121 range that changeFoodToGTData sends are still applied if their id exists locally.
     */
    public static void changeFoodToLocalDataV2(Object o) {
        try {
            JSONArray jsonArray = (JSONArray) o;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact foodContact = DataProvider.getInstance().getDataByType(2);
            List<Contact> foods = foodContact.getSubMenus();
            for (Contact contact : foods) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                        contact.setAmount(jsonObject.getInt("count"));
                    }
                }
            }
            foodContact.setSubMenus(foods);
            GameDBManager.getInstance().setFoodContact(foodContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored Work with the Gson-parsed payload as a whole; there is no field-by-field
     * merge.
     */
    public static void changeWorkToLocalDataV2(Object o) {
        try {
            LogUtil.debug(TAG, o.toString());
            Gson gson = new Gson();
            Work work = gson.fromJson(o.toString(), new TypeToken<Work>() {
            }.getType());
            GameDBManager.getInstance().setWork(work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setStudy runs before the class list is walked, so the study fields are kept even if
     * classlist is null and the loop throws. starttime arrives as a string: empty becomes 0, and
     * non-numeric text throws before anything is saved. Class progress is copied by menuid, and
     * the break means the first matching GTClass wins.
     */
    public static void changeStudyToLocalDataV2(Object o) {
        try {
            Gson gson = new Gson();
            GTStudyBean gtStudyBean = gson.fromJson(o.toString(), new TypeToken<GTStudyBean>() {
            }.getType());

            LogUtil.debug(TAG, o.toString());
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(gtStudyBean.level);
            study.setDay(gtStudyBean.day);
            study.setStarttime(TextUtils.isEmpty(gtStudyBean.starttime) ? 0 : Long.parseLong(gtStudyBean.starttime));
            String classname = gtStudyBean.classname;
            study.setClassname(classname);
            study.setTodaytime(gtStudyBean.todaytime);
            study.setIsstudying(gtStudyBean.isstudying);

            // classId is derived from the name by substring matching, so the watch never needs to
            // send a numeric id.
            int classId = getClassIDByName(classname);
            study.setClassId(classId);
            GameDBManager.getInstance().setStudy(study);

            Contact classesContact = DataProvider.getInstance().getDataByType(13);
            List<Contact> subMenus = classesContact.getSubMenus();
            for (Contact contact : subMenus) {
                for (GTClass gtClass : gtStudyBean.classlist) {
                    if (contact.getMenuId() == gtClass.menuid) {
                        contact.setAmount(gtClass.progress);
                        break;
                    }
                }
            }
            GameDBManager.getInstance().setClassesContact(classesContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks are substring tests in a fixed order, and the first hit wins, so a name that carries
     * extra text around a known term still matches. A null or empty name returns 0 before any
     * contains call, and a name with no known term also returns 0.
     */
    private static int getClassIDByName(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return 0;
        }
        if (classname.contains("画画"))
            return 500;
        if (classname.contains("音乐"))
            return 501;
        if (classname.contains("语言"))
            return 502;
        // checked before "数学", which it contains
        if (classname.contains("高等数学"))
            return 506;
        if (classname.contains("数学"))
            return 503;
        if (classname.contains("社会学"))
            return 504;
        if (classname.contains("科学"))
            return 505;
        if (classname.contains("编程"))
            return 507;
        if (classname.contains("量子力学"))
            return 508;
        if (classname.contains("礼仪"))
            return 509;
        if (classname.contains("管理"))
            return 510;
        if (classname.contains("经济学"))
            return 511;
        return 0;
    }

    /**
     * Sends one clothing slot: DataProvider type 6 entries whose menu id is in 301 to 451 and
     * whose item type is 103, as type 2014. The nine clothing senders differ only in this pair:
     * 103 to 2014, 105 to 2015, 102 to 2016, 99 to 2017, 98 to 2021, 100 to 2018, 101 to 2019, 111
     * to 2022 and 110 to 2020. A slot with no items still sends an empty array.
     */
    public void changeClothsHatToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 103) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2014, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 105 is sent as message type 2015.
     */
    public void changeClothsLowerToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 105) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2015, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 102 is sent as message type 2016.
     */
    public void changeClothsGlassesToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 102) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2016, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 99 is sent as message type 2017.
     */
    public void changeClothsBagToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 99) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2017, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 98 is sent as message type 2021, out of numeric order with the slots around it.
     */
    public void changeClothsHandBagToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 98) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2021, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 100 is sent as message type 2018.
     */
    public void changeClothsUmbrellaToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 100) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2018, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 101 is sent as message type 2019.
     */
    public void changeClothsTieToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 101) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2019, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 111 is sent as message type 2022.
     */
    public void changeClothsPendantToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 111) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2022, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item type 110 is sent as message type 2020; IDataSender calls this sender last among the
     * clothing slots.
     */
    public void changeClothsOtherToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> cloths = clothsContact.getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : cloths) {
                if (isValidCLoths(contact.getMenuId()) && contact.getType() == 110) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();

                    gtCloths.add(gtCloth);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2020, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both cut days start at 0, so a missing tree 5 or 6 is sent as 0. If several trees share an
     * id, the last one in the list wins.
     */
    public void changeTreeToGtData() {
        try {
            long lastCut1 = 0;
            long lastCut2 = 0;
            List<ForestTree> forestTrees = GameDBManager.getInstance().getTrees();
            for (ForestTree tree : forestTrees) {
                if (tree.getId() == 5) {
                    lastCut1 = tree.getDay();
                }
                if (tree.getId() == 6) {
                    lastCut2 = tree.getDay();
                }
            }
            GtTree gtTree = new GtTree(lastCut1, lastCut2);
            Gson gson = new Gson();
            String json = gson.toJson(gtTree);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2023, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent when no dog is stored. IDataSender also checks isBuy before it calls this.
     */
    public void changeDogTogetDat() {
        try {
            Dog dog = GameDBManager.getInstance().getDog();
            if (dog != null) {
                Gson gson = new Gson();
                String json = gson.toJson(dog);

                String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2013, json);
                LogUtil.debug(TAG, "msg = " + msg);
                TallarenApi.sendMsgSync(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips menu ids 2121 and 2122 and every entry of item type 299. The rest reuse the GTCloth
     * shape (menuid, count, select) under type 2012.
     */
    public void changeCarpenterToGTDat() {
        try {
            Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
            List<Contact> carpenterList = carpenterContact.getSubMenus();
            List<GTCloth> gtCarpenters = new ArrayList<>();
            for (Contact contact : carpenterList) {
                if (contact.getMenuId() == 2121 || contact.getMenuId() == 2122 || contact.getType() == 299)
                    continue;
                GTCloth gtCloth = new GTCloth();
                gtCloth.menuid = contact.getMenuId();
                gtCloth.count = contact.getAmount();
                gtCloth.select = contact.isSelected();

                gtCarpenters.add(gtCloth);
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCarpenters);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2012, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole Friend record for id 10003. The inbound merge copies back only
     * receivedGiftTime and favorNum.
     */
    public void changeFriendToGTDat() {
        try {
            Friend otherPet = OtherPetManager.getInstance().getFriend(10003);
            if (otherPet != null) {
                Gson gson = new Gson();
                String petJson = gson.toJson(otherPet);

                String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2011, petJson);
                LogUtil.debug(TAG, "msg = " + msg);
                TallarenApi.sendMsgSync(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only pets with ids 1301 to 1305 and 1308 to 1311, which is the negated form of the
     * range test in changePetsToLocalDataV2. The display flags are fixed per pet, and the
     * per-animal fields come from the Animal with the same id; the last match wins. A pet with no
     * matching Animal keeps GTPetContact's default field values.
     */
    public void changePetsToGTDat() {
        try {
            Contact petsContact = DataProvider.getInstance().getDataByType(44);
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            List<Contact> petsList = petsContact.getSubMenus();

            List<GTPetContact> pets = new ArrayList<>();
            for (Contact contact : petsList) {
                if ((contact.getMenuId() < 1301 || contact.getMenuId() > 1305) && (contact.getMenuId() < 1308 || contact.getMenuId() > 1311))
                    continue;
                GTPetContact gtPetContact = new GTPetContact();
                gtPetContact.menuid = contact.getMenuId();
                gtPetContact.title = contact.getMenuName();
                gtPetContact.value = contact.getValue() + "";
                gtPetContact.count = contact.getAmount();
                gtPetContact.counthide = true;
                gtPetContact.valuehide = false;
                gtPetContact.enable = false;
                gtPetContact.pic = getPetPic(gtPetContact.menuid);

                for (Animal animal : animals) {
                    if (animal.getAnimalID() == contact.getMenuId()) {
                        gtPetContact.birthday = animal.getBirthDay();
                        gtPetContact.mood = animal.getMood();
                        gtPetContact.days = animal.getAnimalDay();
                        gtPetContact.iscut = animal.getIsCut();
                    }
                }

                pets.add(gtPetContact);
            }
            Gson gson = new Gson();
            String json = gson.toJson(pets);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2009, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changePlantsToGTDat() {
        try {
            List<Plant> plants = V1000014Manager.getInstance().getPlants();
            List<GTPlant> gtPlants = new ArrayList<>();
            for (Plant p : plants) {
                GTPlant gtPlant = new GTPlant();
                // Moves the start time back by the elapsed progress in seconds, for example
                // passTime 10000 with progress 3 gives "7000". The inbound merge stores that value
                // as passTime with progress 0.
                gtPlant.plantDate = (p.getPassTime() - p.getProgress() * 1000) + "";
                if (p.getStatus() == 2)
                    gtPlant.plantState = 1;
                else if (p.getStatus() == 3)
                    gtPlant.plantState = 2;
                else
                    gtPlant.plantState = p.getStatus();
                gtPlant.plantName = p.getName();
                gtPlant.plantMax = p.getMax_Value();
                // The picture is looked up by the plant id set in initCurrentSeedPic; id 0 gets
                // getSeedPic's default.
                gtPlant.plantPic = getSeedPic(p.getPlantID());
                gtPlants.add(gtPlant);
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtPlants);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2024, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every plant hole is sent, with no id filter. The method is static because it touches only
     * shared managers.
     */
    public static void changeHolesToGTDat() {
        try {
            List<Contact> pannelHoles = DataProvider.getInstance().initPlantHole().getSubMenus();
            List<GTCloth> gtCloths = new ArrayList<>();
            for (Contact contact : pannelHoles) {
                GTCloth gtCloth = new GTCloth();
                gtCloth.menuid = contact.getMenuId();
                gtCloth.count = contact.getAmount();
                gtCloth.select = contact.isSelected();

                gtCloths.add(gtCloth);
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtCloths);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2025, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If class type 13 is missing, an empty GTStudyBean is still sent, with Gson writing its
     * default field values. Every class is given the same fixed book picture path.
     */
    public void changeStudyToGTData() {
        try {
            Study study = GameDBManager.getInstance().getStudy();
            Contact classContact = DataProvider.getInstance().getDataByType(13);
            GTStudyBean gtStudyBean = new GTStudyBean();
            if (classContact != null) {
                List<Contact> classes = classContact.getSubMenus();
                List<GTClass> gtClasses = new ArrayList<>();
                for (Contact contact : classes) {
                    GTClass gtClass = new GTClass();
                    gtClass.menuid = contact.getMenuId();
                    gtClass.title = contact.getMenuName();
                    gtClass.progress = contact.getAmount();
                    gtClass.pic = "../../assets/images/book1.png";

                    gtClasses.add(gtClass);
                }
                gtStudyBean.classname = study.getClassname();
                gtStudyBean.starttime = study.getStarttime() + "";
                gtStudyBean.todaytime = study.getTodaytime();
                gtStudyBean.day = study.getDay();
                gtStudyBean.level = study.getLevel();
                gtStudyBean.classlist = gtClasses;
                gtStudyBean.isstudying = study.isIsstudying();
            }
            Gson gson = new Gson();
            String json = gson.toJson(gtStudyBean);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2006, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null Work serialises to the JSON literal null, so the watch receives data:null instead of
     * an object.
     */
    public void changeWorkToGTData() {
        try {
            Work work = GameDBManager.getInstance().getWork();
            Gson gson = new Gson();
            String json = gson.toJson(work);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2005, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips ids 1016, 1019 to 1021 and 1028, and every entry of item type 14. The rest are sent
     * with the selection flag and a picture from getFurniturePic, which returns an empty string
     * for ids it does not list.
     */
    public void changeFurnitureToGTData() {
        try {
            List<Contact> furnitures = DataProvider.getInstance().getDataByType(21).getSubMenus();
            List<GTContact2> gtFurnitures = new ArrayList<>();
            for (Contact contact : furnitures) {
                if ((contact.getMenuId() >= 1019 && contact.getMenuId() <= 1021) || contact.getMenuId() == 1028 || contact.getMenuId() == 1016 || contact.getType() == 14)
                    continue;
                GTContact2 gtContact = new GTContact2();
                gtContact.menuid = contact.getMenuId();
                gtContact.title = contact.getMenuName();
                gtContact.count = contact.getAmount();
                gtContact.value = contact.getValue() + "";
                gtContact.select = contact.isSelected();
                gtContact.pic = getFurniturePic(gtContact.menuid);

                gtFurnitures.add(gtContact);
            }

            Gson gson = new Gson();
            String json = gson.toJson(gtFurnitures);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2004, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * All cars are sent, with no filter; getCarPic gives ids other than 901 to 904 the default
     * picture.
     */
    public void changeCarsToGTData() {
        try {
            List<Contact> cars = DataProvider.getInstance().getDataByType(20).getSubMenus();
            List<GTContact2> gtCars = new ArrayList<>();
            for (Contact contact : cars) {
                GTContact2 gtContact = new GTContact2();
                gtContact.menuid = contact.getMenuId();
                gtContact.title = contact.getMenuName();
                gtContact.count = contact.getAmount();
                gtContact.value = contact.getValue() + "";
                gtContact.select = contact.isSelected();
                gtContact.pic = getCarPic(gtContact.menuid);

                gtCars.add(gtContact);
            }

            Gson gson = new Gson();
            String json = gson.toJson(gtCars);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2003, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Unlike the other categories, this reads GameDBManager.getCropsContact rather than
     * DataProvider. A null contact throws and nothing is sent. Only ids 700 to 726 are included,
     * and their pictures come from getSeedPic's 7xx cases.
     */
    public void changeCropsToGTData() {
        try {
            List<Contact> crops = GameDBManager.getInstance().getCropsContact().getSubMenus();
            List<GTContact> gtCrops = new ArrayList<>();
            for (Contact contact : crops) {
                if (contact.getMenuId() < 700 || contact.getMenuId() > 726)
                    continue;
                GTContact gtContact = new GTContact();
                gtContact.menuid = contact.getMenuId();
                gtContact.title = contact.getMenuName();
                gtContact.count = contact.getAmount();
                gtContact.value = contact.getValue() + "";
                gtContact.pic = getSeedPic(gtContact.menuid);

                gtCrops.add(gtContact);
            }

            Gson gson = new Gson();
            String json = gson.toJson(gtCrops);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2002, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each seed carries plantMax from GameDBManager.getPlantMaxValue for its menu id, next to
     * count and value.
     */
    public void changeSeedsToGTData() {
        try {
            List<Contact> seeds = DataProvider.getInstance().getDataByType(17).getSubMenus();
            List<GTSeeds> gtSeeds = new ArrayList<>();
            for (Contact contact : seeds) {
                GTSeeds gtContact = new GTSeeds();
                gtContact.menuid = contact.getMenuId();
                gtContact.title = contact.getMenuName();
                gtContact.count = contact.getAmount();
                gtContact.value = contact.getValue() + "";
                gtContact.plantMax = GameDBManager.getInstance().getPlantMaxValue(contact.getMenuId());
                gtContact.pic = getSeedPic(gtContact.menuid);

                gtSeeds.add(gtContact);
            }

            Gson gson = new Gson();
            String json = gson.toJson(gtSeeds);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2001, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only food ids 100 to 121 are sent. Id 100 and any unlisted id get getFoodPic's default
     * picture.
     */
    private void changeFoodToGTData() {
        try {
            List<Contact> foods = DataProvider.getInstance().getDataByType(2).getSubMenus();
            List<GTContact> gtFoods = new ArrayList<>();
            for (Contact contact : foods) {
                if (contact.getMenuId() < 100 || contact.getMenuId() > 121)
                    continue;
                GTContact gtContact = new GTContact();
                gtContact.menuid = contact.getMenuId();
                gtContact.title = contact.getMenuName();
                gtContact.count = contact.getAmount();
                gtContact.value = contact.getValue() + "";
                gtContact.pic = getFoodPic(gtContact.menuid);

                gtFoods.add(gtContact);
            }

            Gson gson = new Gson();
            String json = gson.toJson(gtFoods);

            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2000, json);
            LogUtil.debug(TAG, "msg = " + msg);
            TallarenApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so send() calls the enclosing instance's senders and progress. The order is
     * fixed: pet and other info first, then food, seeds, crops, cars, furniture, work, study,
     * planted crops, holes, pets, the nine clothing slots, the friend, trees, the dog if bought,
     * and carpenter last. Every category sender catches its own exceptions, so a failure in one
     * step does not stop the later ones.
     */
    private class IDataSender {
        void send() {
            sendMsg(1, 1999);
            sendMsg(1, 2026);
            progress("发送宠物信息");

            changeFoodToGTData();
            progress("发送食物");
            changeSeedsToGTData();
            progress("发送种子");
            changeCropsToGTData();
            progress("发送农作物");
            changeCarsToGTData();
            progress("发送汽车");
            changeFurnitureToGTData();
            progress("发送家具");
            changeWorkToGTData();
            progress("发送工作");
            changeStudyToGTData();
            progress("发送学习");
            changePlantsToGTDat();
            progress("发送种植中的农作物");
            changeHolesToGTDat();
            progress("发送种植坑");
            changePetsToGTDat();
            progress("发送宠物");
            changeClothsHatToGTDat();
            changeClothsLowerToGTDat();
            changeClothsGlassesToGTDat();
            changeClothsBagToGTDat();
            changeClothsHandBagToGTDat();
            changeClothsUmbrellaToGTDat();
            changeClothsTieToGTDat();
            changeClothsPendantToGTDat();
            changeClothsOtherToGTDat();
            progress("发送衣服");
            changeFriendToGTDat();
            progress("发送其他宠物");
            changeTreeToGtData();
            progress("发送林场");
            Dog dog = GameDBManager.getInstance().getDog();
            if (dog != null && dog.isBuy()) {
                changeDogTogetDat();
                progress("发送小狗");
            }
            changeCarpenterToGTDat();
            progress("发送木匠店");
        }
    }

    /**
     * Several ids share one picture. Any id outside the listed cases, including 1306 and 1307,
     * returns an empty string.
     */
    private static String getPetPic(int menuId) {
        String petPic = "";
        switch (menuId) {
            case 1301:
            case 1302:
            case 1310:
            case 1311:
                petPic = "../../assets/images/chick1.png";
                break;
            case 1303:
            case 1309:
                petPic = "../../assets/images/pig1.png";
                break;
            case 1304:
            case 1305:
            case 1308:
                petPic = "../../assets/images/sheep4.png";
                break;
        }
        return petPic;
    }

    /**
     * Returns an empty string for ids with no case, such as 1016, 1019, 1020 and 1028.
     */
    private static String getFurniturePic(int menuId) {
        String furniturePic = "";
        switch (menuId) {
            case 1000:
                furniturePic = "../../assets/images/chairicon1.png";
                break;
            case 1001:
                furniturePic = "../../assets/images/chairicon.png";
                break;
            case 1002:
                furniturePic = "../../assets/images/carpeticon1.png";
                break;
            case 1003:
                furniturePic = "../../assets/images/carpeticon.png";
                break;
            case 1004:
                furniturePic = "../../assets/images/fmicon.png";
                break;
            case 1005:
                furniturePic = "../../assets/images/tvicon.png";
                break;
            case 1006:
                furniturePic = "../../assets/images/picicon1.png";
                break;
            case 1007:
                furniturePic = "../../assets/images/picicon.png";
                break;
            case 1008:
                furniturePic = "../../assets/images/lighticon.png";
                break;
            case 1009:
                furniturePic = "../../assets/images/light1icon.png";
                break;
            case 1010:
                furniturePic = "../../assets/images/vase.png";
                break;
            case 1011:
                furniturePic = "../../assets/images/homebg2.png";
                break;
            case 1012:
                furniturePic = "../../assets/images/homebg1.png";
                break;
            case 1013:
                furniturePic = "../../assets/images/christmastree.png";
                break;
            case 1014:
                furniturePic = "../../assets/images/bookshelficon1.png";
                break;
            case 1015:
                furniturePic = "../../assets/images/bookshelficon2.png";
                break;
            case 1017:
                furniturePic = "../../assets/images/pan.png";
                break;
            case 1018:
                furniturePic = "../../assets/images/pot.png";
                break;
            case 1021:
                furniturePic = "../../assets/images/seasoningicon.png";
                break;
            case 1022:
                furniturePic = "../../assets/images/toy1icon.png";
                break;
            case 1023:
                furniturePic = "../../assets/images/carpeticon2.png";
                break;
            case 1024:
                furniturePic = "../../assets/images/carpeticon3.png";
                break;
            case 1025:
                furniturePic = "../../assets/images/windowicon.png";
                break;
            case 1026:
                furniturePic = "../../assets/images/picicon3.png";
                break;
            case 1027:
                furniturePic = "../../assets/images/homebg4.png";
                break;
            case 1029:
                furniturePic = "../../assets/images/chairlazyicon.png";
                break;
        }
        return furniturePic;
    }

    /**
     * Starts from the normal car picture, and only ids 901 to 904 replace it.
     */
    private static String getCarPic(int menuId) {
        String carPic = "../../assets/images/carNormal.png";
        switch (menuId) {
            case 901:
                carPic = "../../assets/images/carSUV.png";
                break;
            case 902:
                carPic = "../../assets/images/carSports.png";
                break;
            case 903:
                carPic = "../../assets/images/carMotorhome.png";
                break;
            case 904:
                carPic = "../../assets/images/carIcream.png";
                break;
        }
        return carPic;
    }

    /**
     * Covers both the 7xx ids used by crops and seeds and the 8xx plant ids set by
     * initCurrentSeedPic, so the same fruit gets the same file either way. Any other id, 0
     * included, returns the default picture from the first line.
     */
    private static String getSeedPic(int menuId) {
        String seedPic = "../../assets/images/Radish.png";
        switch (menuId) {
            case 700:
                seedPic = "../../assets/images/Radish.png";
                break;
            case 701:
                seedPic = "../../assets/images/Corn.png";
                break;
            case 702:
                seedPic = "../../assets/images/Cherry.png";
                break;
            case 703:
                seedPic = "../../assets/images/Banana.png";
                break;
            case 704:
                seedPic = "../../assets/images/Pumpkin.png";
                break;
            case 705:
                seedPic = "../../assets/images/Sunflower.png";
                break;
            case 706:
                seedPic = "../../assets/images/Rose.png";
                break;
            case 710:
                seedPic = "../../assets/images/spice.png";
                break;
            case 711:
                seedPic = "../../assets/images/potato.png";
                break;
            case 712:
                seedPic = "../../assets/images/fish_type1.png";
                break;
            case 713:
                seedPic = "../../assets/images/fish_type2.png";
                break;
            case 714:
                seedPic = "../../assets/images/fish_type3.png";
                break;
            case 715:
                seedPic = "../../assets/images/fish_type4.png";
                break;
            case 716:
                seedPic = "../../assets/images/fish_type5.png";
                break;
            case 717:
                seedPic = "../../assets/images/fish_type6.png";
                break;
            case 719:
                seedPic = "../../assets/images/tomato.png";
                break;
            case 720:
                seedPic = "../../assets/images/watermelon.png";
                break;
            case 721:
                seedPic = "../../assets/images/pitaya.png";
                break;
            case 722:
                seedPic = "../../assets/images/chili.png";
                break;
            case 723:
                seedPic = "../../assets/images/broccoli.png";
                break;
            case 724:
                seedPic = "../../assets/images/lemon.png";
                break;
            case 725:
                seedPic = "../../assets/images/kiwifruit.png";
                break;
            case 726:
                seedPic = "../../assets/images/mushroom.png";
                break;
            case 801:
                seedPic = "../../assets/images/Radish.png";
                break;
            case 802:
                seedPic = "../../assets/images/Corn.png";
                break;
            case 803:
                seedPic = "../../assets/images/Cherry.png";
                break;
            case 804:
                seedPic = "../../assets/images/Banana.png";
                break;
            case 805:
                seedPic = "../../assets/images/Pumpkin.png";
                break;
            case 806:
                seedPic = "../../assets/images/Sunflower.png";
                break;
            case 807:
                seedPic = "../../assets/images/Rose.png";
                break;
            case 809:
                seedPic = "../../assets/images/spice.png";
                break;
            case 810:
                seedPic = "../../assets/images/potato.png";
                break;
            case 811:
                seedPic = "../../assets/images/tomato.png";
                break;
            case 812:
                seedPic = "../../assets/images/watermelon.png";
                break;
            case 813:
                seedPic = "../../assets/images/pitaya.png";
                break;
            case 814:
                seedPic = "../../assets/images/chili.png";
                break;
            case 815:
                seedPic = "../../assets/images/broccoli.png";
                break;
            case 816:
                seedPic = "../../assets/images/lemon.png";
                break;
            case 817:
                seedPic = "../../assets/images/kiwifruit.png";
                break;
            case 818:
                seedPic = "../../assets/images/mushroom.png";
                break;
        }
        return seedPic;
    }

    /**
     * The default picture is returned for id 100 and for any id not listed.
     */
    private static String getFoodPic(int menuId) {
        String foodPic = "../../assets/images/milk.png";
        switch (menuId) {
            case 101:
                foodPic = "../../assets/images/rice.png";
                break;
            case 102:
                foodPic = "../../assets/images/bread.png";
                break;
            case 103:
                foodPic = "../../assets/images/candy.png";
                break;
            case 104:
                foodPic = "../../assets/images/feeding.png";
                break;

            case 105:
                foodPic = "../../assets/images/grapes.png";
                break;
            case 106:
                foodPic = "../../assets/images/strawberry.png";
                break;
            case 107:
                foodPic = "../../assets/images/sushi.png";
                break;
            case 108:
                foodPic = "../../assets/images/renchfries.png";
                break;

            case 109:
                foodPic = "../../assets/images/hamburger.png";
                break;
            case 110:
                foodPic = "../../assets/images/pizza.png";
                break;
            case 111:
                foodPic = "../../assets/images/shrimp.png";
                break;
            case 112:
                foodPic = "../../assets/images/doughnut.png";
                break;

            case 113:
                foodPic = "../../assets/images/fish.png";
                break;
            case 114:
                foodPic = "../../assets/images/fryegg.png";
                break;
            case 115:
                foodPic = "../../assets/images/friedpotato.png";
                break;
            case 116:
                foodPic = "../../assets/images/popcorn.png";
                break;

            case 117:
                foodPic = "../../assets/images/bananacake.png";
                break;
            case 118:
                foodPic = "../../assets/images/oden.png";
                break;
            case 119:
                foodPic = "../../assets/images/pumpkinpie.png";
                break;
            case 120:
                foodPic = "../../assets/images/icecream.png";
                break;

            case 121:
                foodPic = "../../assets/images/cactusjuice.png";
                break;
        }
        return foodPic;
    }

    /**
     * Every key is optional: a field changes only when its key is present, so a partial message
     * leaves the rest of the stored pet untouched. setPet runs before the resource counters, so a
     * bad counter value throws with the pet already saved and the later counters unchanged.
     */
    private void parsePetInfo(JSONObject json) throws JSONException {
        LogUtil.debug("tester", "json == " + json.toString());
        Pet pet = GameDBManager.getInstance().getPet();
        if (json.has("name"))
            pet.setPetName(json.getString("name"));
        if (json.has("food"))
            pet.setPedFood(json.getInt("food"));
        if (json.has("mood"))
            pet.setPetMood(json.getInt("mood"));
        if (json.has("health"))
            pet.setPetHealth(json.getInt("health"));
        if (json.has("weight"))
            pet.setPetWeight(json.getInt("weight"));
        if (json.has("day"))
            pet.setPetDay(json.getLong("day"));
        if (json.has("sex"))
            pet.setPetSex(json.getInt("sex") == 0 ? 1 : 2);
        if (json.has("education"))
            pet.setPetEducation(json.getInt("education") * 3);
        if (json.has("petstate"))
            pet.setPetStatusIndex(json.getInt("petstate"));
        if (json.has("dirty"))
            pet.setPetDirty(json.getInt("dirty"));
        if (json.has("toilet"))
            pet.setPetToilet(json.getInt("toilet"));
        if (json.has("toiletwait"))
            pet.setPetToiletWait(json.getInt("toiletwait"));
        if (json.has("grow")) {
            // 0, 1 and 2 select Egg, Egg2 and Child, and 3 or more selects Adult. A negative value
            // leaves the growth stage unchanged.
            int grow = json.getInt("grow");
            if (grow == 0) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
            } else if (grow == 1) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            } else if (grow == 2) {
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
            } else if (grow >= 3) {
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
            }
        }
        GameDBManager.getInstance().setPet(pet);

        if (json.has("money")) {
            GameDBManager.getInstance().saveMoney(json.getInt("money"));
        }
        if (json.has("fertilizer")) {
            int tempInt = json.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(tempInt);
        }
        if (json.has("egg")) {
            int tempInt = json.getInt("egg");
            GameDBManager.getInstance().setEgg(tempInt);
        }
        if (json.has("wool")) {
            int tempInt = json.getInt("wool");
            GameDBManager.getInstance().setWool(tempInt);
        }
        if (json.has("scissors")) {
            int tempInt = json.getInt("scissors");
            GameDBManager.getInstance().setScissors(tempInt);
        }
        if (json.has("brush")) {
            int tempInt = json.getInt("brush");
            GameDBManager.getInstance().setBrush(tempInt);
        }
        if (json.has("fishing_rod")) {
            int tempInt = json.getInt("fishing_rod");
            GameDBManager.getInstance().setFishingRod(tempInt > 0);
        }
        if (json.has("feedNum")) {
            int tempInt = json.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(tempInt);
        }
        if (json.has("pigFeed")) {
            int tempInt = json.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(tempInt);
        }
        if (json.has("feedDay")) {
            long tempInt = json.getLong("feedDay");
            // A received feed day also sets the first feed progress to 100. fD2 does the same for
            // the second feed progress.
            GameDBManager.getInstance().setLastFeedDay(tempInt);
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        if (json.has("pF2")) {
            int tempInt = json.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(tempInt);
        }
        if (json.has("fD2")) {
            long tempInt = json.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(tempInt);
            GameDBManager.getInstance().setFeed2Progress(100);
        }
        if (json.has("dF")) {
            int tempInt = json.getInt("dF");
            GameDBManager.getInstance().setDogFood(tempInt);
        }
        if (json.has("s")) {
            int tempInt = json.getInt("s");
            GameDBManager.getInstance().setStone(tempInt);
        }
        if (json.has("w")) {
            int tempInt = json.getInt("w");
            GameDBManager.getInstance().setWood(tempInt);
        }
    }

    /**
     * bigwater is read with getInt and any value above zero sets the flag. A missing key leaves
     * the stored flag as it was.
     */
    private void parseOtherInfo(JSONObject json) throws JSONException {
        LogUtil.debug("StrategyGT", "json == " + json.toString());
        if (json.has("bigwater")) {
            int tempInt = json.getInt("bigwater");
            GameDBManager.getInstance().setBigWater(tempInt > 0);
        }

    }

    /**
     * Inclusive range test shared by all nine clothing senders; an item outside 301 to 451 is
     * never sent, whatever its item type.
     */
    private boolean isValidCLoths(int menuId) {
        return menuId >= 301 && menuId <= 451;
    }
}
