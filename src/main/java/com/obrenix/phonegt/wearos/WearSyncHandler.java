/*
 * Keeps the phone's game state and a paired watch app in step, in both directions. Incoming
 * messages reach handleMessage, which switches on a numeric type. It merges the body into the
 * stored lists, pets, study, farm and materials held by the GameDBManager, DataProvider,
 * OtherPetManager and V1000014Manager singletons, then reports progress or success on the handler.
 * Outgoing data is read from the same singletons, wrapped in a JSON envelope with code 1100 (or
 * 1200) and a type number, and handed to sender, which the send methods cast to VivoHealthHelper.
 * The variant fixed at construction picks either that direct path or a second path that queues
 * messages and a zip of shared preference files on a thread pool while EngineErrors.available is
 * true.
 */
package com.obrenix.phonegt.wearos;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTPetContact;
import com.obrenix.phonegt.bean.GTPlant;
import com.obrenix.phonegt.bean.GTStudyBean;
import com.obrenix.phonegt.bean.GtTree;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.db.V1000014Manager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.JsonUtil2;
import com.obrenix.phonegt.util.PetGameUtils;

import engine.EngineErrors;
import app.runtime.AppExecutor;
import app.runtime.ThreadPools;
import transfer.TransferHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every switch on variant treats 0 as one case and any other value as the default case, so all
 * non-zero variants behave the same. The handler carries no mutable state apart from sender, and
 * the static methods use only the managers and their arguments.
 */
public final class WearSyncHandler extends TransferHandler {
    public final int variant;

    // 发送目标，使用时强转为 VivoHealthHelper
    public Object sender;

    public WearSyncHandler(int variant) { this.variant = variant; }

    @Override public boolean isWatchDevice() { return false; }

    @Override
    public void send(String cmd) {
        switch (variant) {
            case 0: {
                // Variant 0 sends only when the scan found a Vivo watch. Other variants send
                // on the main executor only while connected. Otherwise the command is dropped.
                if (VivoHealthHelper.device != null) {
                    ((VivoHealthHelper) sender).sendBusinessData(cmd);
                }
                break;
            }
            default: {
                // The default path queues a MessageSendRunnable on the shared pool, so send
                // returns before the message goes out. The second argument is 0 here; startSync
                // passes 1 together with a zip file path instead of a message string.
                if (EngineErrors.available) {
                    Handler mainHandler = AppExecutor.mainHandler;
                    ThreadPools.pools.execute(new MessageSendRunnable(cmd, 0));
                }
                break;
            }
        }
    }

    private void doNothing() {
        return;
    }

    /**
     * msgBody must already have the type that a case casts to: a JSONArray for the list cases, a
     * JSONObject for 2011 and 2030, or any object whose toString is JSON for the Gson cases. Each
     * case catches its own exceptions, so a malformed body stops that case's remaining writes, but
     * progress is still reported afterwards. Type 2008 is the only case that calls success, and
     * unknown types are ignored without any call on the handler.
     */
    public static void handleMessage(WearSyncHandler handler, int msgType, Object msgBody) {

        switch (msgType) {

            case 2000: {

                try {

                    // A body of any other type throws ClassCastException here, and the catch below
                    // absorbs it before anything is written.
                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    // The category of type 2 is loaded from DataProvider. Its children are updated
                    // in place and the whole category is written back through setFoodContact.
                    Contact foodContact = DataProvider.getInstance().getDataByType(2);
                    List<Contact> subContacts = foodContact.getSubMenus();

                    // This is a nested scan, so n stored items checked against m array entries
                    // cost n×m lookups. If two entries share a menuid, the later one wins. Items
                    // absent from the array keep their previous amount, and array entries with
                    // unknown ids are ignored.
                    for (Contact contact : subContacts) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            if (dataObj.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(dataObj.getInt("count"));
                            }
                        }
                    }
                    foodContact.setSubMenus(subContacts);
                    GameDBManager.getInstance().setFoodContact(foodContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs whether or not the update above succeeded, so sync progress keeps
                // advancing after a failed merge.
                handler.progress("接收食物");
                break;
            }

            case 2001: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    // Uses the same menuid/count merge as type 2000, applied here to the category
                    // of type 17 and saved through setSeedsContact.
                    Contact seedsContact = DataProvider.getInstance().getDataByType(17);
                    List<Contact> subContacts = seedsContact.getSubMenus();

                    for (Contact contact : subContacts) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            if (dataObj.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(dataObj.getInt("count"));
                            }
                        }
                    }
                    seedsContact.setSubMenus(subContacts);
                    GameDBManager.getInstance().setSeedsContact(seedsContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收种子");

                break;
            }

            case 2002: {
                // The crop merge lives in updateCropsContact, which also builds a default crop
                // tree when none is stored yet.
                updateCropsContact(msgBody);
                handler.progress("接收农作物");

                break;
            }

            case 2003: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    Contact carsContact = DataProvider.getInstance().getDataByType(20);
                    List<Contact> carSubMenus = carsContact.getSubMenus();


                    for (Contact contact : carSubMenus) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            // This message uses short keys: i is the menu id, c the amount and s
                            // the selected flag. Only s equal to 1 selects an item, so s=0 or s=2
                            // both leave it unselected. All three keys are required once i
                            // matches.
                            if (dataObj.getInt("i") == contact.getMenuId()) {
                                contact.setAmount(dataObj.getInt("c"));
                                contact.setSelected(dataObj.getInt("s") == 1);

                            }
                        }
                    }
                    carsContact.setSubMenus(carSubMenus);
                    GameDBManager.getInstance().setCarsContact(carsContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收汽车");

                break;
            }
            case 2004: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    // Uses the same short-key merge as 2003, for the category of type 21, saved
                    // through setFurnituresContact.
                    Contact furnituresContact = DataProvider.getInstance().getDataByType(21);
                    List<Contact> furnitureSubMenus = furnituresContact.getSubMenus();


                    for (Contact contact : furnitureSubMenus) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            if (dataObj.getInt("i") == contact.getMenuId()) {
                                contact.setAmount(dataObj.getInt("c"));
                                contact.setSelected(dataObj.getInt("s") == 1);

                            }
                        }
                    }
                    furnituresContact.setSubMenus(furnitureSubMenus);

                    GameDBManager.getInstance().setFurnituresContact(furnituresContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收家具");


                break;
            }

            case 2005: {

                try {

                    String workData = msgBody.toString();

                    Gson gson = new Gson();
                    // Gson builds a fresh Work from the body's string form, and that object
                    // replaces the stored one as a whole. Values are not carried over from the
                    // previous stored Work for fields missing in the JSON.
                    Work work = gson.fromJson(workData, new TypeToken<Work>() {
                    }.getType());

                    GameDBManager.getInstance().setWork(work);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收工作");

                break;
            }

            case 2006: {

                try {
                    String studyData = msgBody.toString();
                    Gson gson = new Gson();
                    GTStudyBean studyBean = gson.fromJson(studyData, new TypeToken<GTStudyBean>() {
                    }.getType());

                    studyData.toString();
                    // Unlike 2005, this case loads the stored Study and overwrites only the fields
                    // listed below, so any other Study fields keep their stored values.
                    Study study = GameDBManager.getInstance().getStudy();
                    study.setLevel(studyBean.level);
                    study.setDay(studyBean.day);


                    // An empty or null starttime is stored as 0. A non-numeric value makes
                    // parseLong throw, which skips every remaining write, including setStudy and
                    // the class merge.
                    study.setStarttime(TextUtils.isEmpty(studyBean.starttime) ? 0 : Long.parseLong(studyBean.starttime));

                    String className = studyBean.classname;
                    study.setClassname(className);


                    study.setTodaytime(studyBean.todaytime);
                    study.setIsstudying(studyBean.isstudying);

                    // The class id is derived from the class name text rather than sent by the
                    // watch. See getStudyClassId for how substrings choose it.
                    int classId = getStudyClassId(className);
                    study.setClassId(classId);

                    // The Study is saved before the class list is merged, so a failure in the
                    // merge below still leaves the study fields updated.
                    GameDBManager.getInstance().setStudy(study);


                    Contact classContact = DataProvider.getInstance().getDataByType(13);
                    List<Contact> classSubMenus = classContact.getSubMenus();

                    for (Contact contact : classSubMenus) {
                        // break stops at the first class entry with this menuid, so here the first
                        // duplicate wins, unlike the JSONArray merges where the last wins. A null
                        // classlist throws NullPointerException, and then the class progress is
                        // not saved.
                        for (GTClass study1 : studyBean.classlist) {
                            if (contact.getMenuId() == study1.menuid) {
                                contact.setAmount(study1.progress);
                                break;
                            }
                        }
                    }
                    GameDBManager.getInstance().setClassesContact(classContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收学习");
                break;
            }

            case 2008: {
                // Carries no data. This is the only type that calls success; every other handled
                // type calls progress.
                handler.success("");
                break;
            }

            case 2009: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    Contact petsContact = DataProvider.getInstance().getDataByType(44);
                    List<Contact> subMenus = petsContact.getSubMenus();
                    // Animals come from GameDBManager, separately from the menu tree. Both lists
                    // are updated from the same array and saved together below.
                    List<Animal> animals = GameDBManager.getInstance().getAnimals();


                    // flag becomes true as soon as any entry matches a menu item or an animal.
                    // When nothing matches, neither list is written back.
                    boolean flag = false;
                    for (Contact contact : subMenus) {

                        // Only ids 1301–1305 and 1308–1311 are synced, so 1306, 1307 and ids
                        // outside these ranges keep their stored amounts. sendAnimalList filters
                        // with the same ranges.
                        if ((contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) || (contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311)) {
                            for (int i = 0; i < menuData.length(); i++) {
                                JSONObject dataObj = menuData.getJSONObject(i);
                                if (dataObj.getInt("menuid") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("count"));
                                    flag = true;
                                }
                            }
                        }
                    }


                    for (Animal animal : animals) {
                        if ((animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) || (animal.getAnimalID() >= 1308 && animal.getAnimalID() <= 1311)) {
                            for (int i = 0; i < menuData.length(); i++) {
                                JSONObject dataObj = menuData.getJSONObject(i);
                                if (dataObj.getInt("menuid") == animal.getAnimalID()) {
                                    // A count above 0 marks the animal as bought. Zero or a
                                    // negative count clears the mark; for example, count 0 turns
                                    // buy off even when it was on before.
                                    if (dataObj.getInt("count") > 0){
                                        animal.setBuy(true);
                                    } else {
                                        animal.setBuy(false);
                                    }

                                    // Once menuid matches, the keys days, birthday, mood and iscut
                                    // are all required. A missing key throws, and the catch then
                                    // skips saving both lists, including entries already merged in
                                    // memory.
                                    animal.setAnimalDay(dataObj.getInt("days"));
                                    animal.setBirthDay(dataObj.getLong("birthday"));
                                    animal.setMood(dataObj.getInt("mood"));
                                    animal.setIsCut(dataObj.getInt("iscut"));
                                    flag = true;
                                }
                            }
                        }
                    }


                    if (flag) {
                        petsContact.setSubMenus(subMenus);

                        GameDBManager.getInstance().setPetsContact(petsContact);
                        GameDBManager.getInstance().setAnimals(animals);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收宠物列表");


                break;
            }

            case 2010: {

                // This is the only case that locks on the class object, so concurrent 2010
                // messages run one at a time, but other cases are not held off by this lock.
                synchronized (WearSyncHandler.class) {
                    try {

                        JSONArray menuData = (JSONArray) msgBody;

                        menuData.toString();
                        // Starts from initCloths() rather than getDataByType, applies the
                        // short-key merge to that tree and saves it through setClothsContact.
                        Contact clothsContact = DataProvider.getInstance().initCloths();

                        List<Contact> subContacts = clothsContact.getSubMenus();

                        for (Contact contact : subContacts) {
                            for (int i = 0; i < menuData.length(); i++) {
                                JSONObject dataObj = menuData.getJSONObject(i);
                                if (dataObj.getInt("i") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("c"));
                                    contact.setSelected(dataObj.getInt("s") == 1);
                                }
                            }
                        }

                        GameDBManager.getInstance().setClothsContact(clothsContact);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                handler.progress("接收衣服");


                break;
            }

            case 2011: {

                try {
                    // Only the friend with id 10003 is updated. If no such friend is stored, the
                    // message is ignored and progress is still reported.
                    Friend friend = OtherPetManager.getInstance().getFriend(10003);

                    JSONObject otherPetinfoData = (JSONObject) msgBody;
                    if (friend != null) {

                        // Both keys are read before either setter runs, so a missing key throws
                        // and leaves the friend unchanged.
                        long receivedGiftTime = otherPetinfoData.getLong("receivedGiftTime");
                        int favorNum = otherPetinfoData.getInt("favorNum");
                        friend.setReceivedGiftTime(receivedGiftTime);
                        friend.setFavorNum(favorNum);
                        OtherPetManager.getInstance().setFriend(10003, friend);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收其他宠物");


                break;
            }

            case 2012: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();
                    Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
                    List<Contact> carSubMenus = carpenterContact.getSubMenus();


                    for (Contact contact : carSubMenus) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            // Entries may use either key scheme: short keys i/c or long keys
                            // menuid/count. Both schemes read the selected flag from s, and an
                            // entry with neither id key is skipped.
                            if (dataObj.has("i")) {
                                if (dataObj.getInt("i") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("c"));
                                    contact.setSelected(dataObj.getInt("s") == 1);

                                }
                            } else if (dataObj.has("menuid")) {
                                if (dataObj.getInt("menuid") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("count"));
                                    contact.setSelected(dataObj.getInt("s") == 1);

                                }
                            }
                        }
                    }
                    carpenterContact.setSubMenus(carSubMenus);

                    GameDBManager.getInstance().setCarpenterContact(carpenterContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收木匠店");

                break;
            }

            case 2013: {
                try {
                    String petJson = msgBody.toString();
                    Gson gson = new Gson();
                    // The Dog is rebuilt from the body and replaces the stored one as a whole, in
                    // the same way as Work in 2005.
                    Dog dog = gson.fromJson(petJson, new TypeToken<Dog>() {
                    }.getType());
                    GameDBManager.getInstance().setDog(dog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接受小狗信息");

                break;
            }

            case 2023: {
                try {
                    String treesData = msgBody.toString();
                    Gson gson = new Gson();
                    GtTree tree = gson.fromJson(treesData, new TypeToken<GtTree>() {
                    }.getType());
                    List<ForestTree> dbTrees = GameDBManager.getInstance().getTrees();
                    // Only trees with id 5 and id 6 are changed: lastCut1 goes to tree 5 and
                    // lastCut2 to tree 6. sendTreeInfo uses the same pairing when sending. Other
                    // trees keep their day.
                    for (ForestTree t : dbTrees) {
                        if (t.getId() == 5) {
                            t.setDay(tree.lastCut1);
                        }
                        if (t.getId() == 6) {
                            t.setDay(tree.lastCut2);
                        }
                    }
                    GameDBManager.getInstance().setTrees(dbTrees);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接受林场信息");

                break;
            }

            // 农场列表同步
            case 2024: {

                try {
                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();

                    List<Plant> dbList = V1000014Manager.getInstance().getPlants();


                    // Entries are matched to stored plants by position, not by id, so the array
                    // must hold at least as many objects as dbList. Otherwise getJSONObject
                    // throws, the catch absorbs it, and setPlants below never runs. Extra array
                    // entries are ignored.
                    for (int i = 0; i < dbList.size(); i++) {

                        Plant plant = dbList.get(i);

                        JSONObject dataObj = menuData.getJSONObject(i);
                        String strObject = dataObj.toString();
                        JsonUtil2 jsonUtil2 = JsonUtil2.instance;
                        GTPlant gtPlant = (GTPlant) jsonUtil2.fromJson(strObject, GTPlant.class);


                        plant.setName(gtPlant.plantName);
                        plant.setMax_Value(gtPlant.plantMax);
                        String lastTime = gtPlant.plantDate;
                        // When plantDate is present, it becomes passTime and progress restarts at
                        // 0. When it is empty or null, both keep their stored values. A
                        // non-numeric date throws and aborts the whole case.
                        if (!TextUtils.isEmpty(lastTime)) {
                            plant.setPassTime(Long.parseLong(lastTime));
                            plant.setProgress(0);
                        }
                        int state = gtPlant.plantState;
                        // State 2 is stored as 3, and every other state is stored as received. For
                        // example, 0 stays 0 and 3 stays 3, so states 2 and 3 end up equal
                        // locally.
                        if (state == 2) {
                            plant.setStatus(3);
                        } else
                            plant.setStatus(state);
                        // Must run after setName, because applySeedResource switches on the new
                        // name to set the drawable and the plant id.
                        applySeedResource(plant);
                    }

                    V1000014Manager.getInstance().setPlants(dbList);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收种植中的种子");
                break;

            }
            // 农场坑位同步
            case 2025: {

                try {

                    JSONArray menuData = (JSONArray) msgBody;

                    menuData.toString();


                    // Starts from initPlantHole() and saves through setPlanHolesContact.
                    Contact menuContact = DataProvider.getInstance().initPlantHole();
                    List<Contact> subContacts = menuContact.getSubMenus();

                    for (Contact contact : subContacts) {
                        for (int i = 0; i < menuData.length(); i++) {
                            JSONObject dataObj = menuData.getJSONObject(i);
                            // Accepts both key schemes, as in 2012, but updates only the amount;
                            // no selected flag is read here.
                            if (dataObj.has("i")) {
                                if (dataObj.getInt("i") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("c"));

                                }
                            } else if (dataObj.has("menuid")) {
                                if (dataObj.getInt("menuid") == contact.getMenuId()) {
                                    contact.setAmount(dataObj.getInt("count"));

                                }
                            }
                        }
                    }
                    menuContact.setSubMenus(subContacts);


                    GameDBManager.getInstance().setPlanHolesContact(menuContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接受种植坑信息");


                break;
            }

            case 2030: {

                try {


                    JSONObject menuData = (JSONObject) msgBody;

                    // Each material falls back to its current stored value when its key is missing
                    // or not a number, so a body of {"wood":5} changes only wood. All three
                    // setters still run.
                    int wood = menuData.optInt("wood", GameDBManager.getInstance().getWood());
                    int stone = menuData.optInt("stone", GameDBManager.getInstance().getStone());
                    int gear = menuData.optInt("gear", GameDBManager.getInstance().getGear());

                    GameDBManager.getInstance().setWood(wood);
                    GameDBManager.getInstance().setStone(stone);
                    GameDBManager.getInstance().setGear(gear);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.progress("接收材料数据");

                break;
            }

            default:
                break;
        }
    }

    /**
     * Merges menuid/count pairs into the crop tree read from GameDBManager, not from DataProvider.
     * When none is stored, it first builds a default parent with id 707 holding seven children
     * with ids 700 to 706, then applies the merge and saves the tree. The first crop message
     * therefore also creates the stored tree. Failures are caught here, so handleMessage's 2002
     * case always goes on to report progress.
     */
    public static void updateCropsContact(Object msgBody) {
        try {

            JSONArray menuData = (JSONArray) msgBody;

            menuData.toString();
            Contact cropsContact = GameDBManager.getInstance().getCropsContact();
            if (cropsContact == null) {
                ArrayList<Contact> cropsSubMenus = new ArrayList<>();
                cropsSubMenus.add(new Contact(700,
                        GameDBManager.getString(2131755493), 200, 0,
                        2131232391, false, null));
                cropsSubMenus.add(new Contact(701,
                        GameDBManager.getString(2131755173), 400, 0, 2131231235,
                        false, null));
                cropsSubMenus.add(new Contact(702,
                        GameDBManager.getString(2131755132), 600, 0,
                        2131231151, false, null));
                cropsSubMenus.add(new Contact(703,
                        GameDBManager.getString(2131755088), 600, 0,
                        2131230959, false, null));
                cropsSubMenus.add(new Contact(704,
                        GameDBManager.getString(2131755487), 1000, 0,
                        2131232373, false, null));
                cropsSubMenus.add(new Contact(705,
                        GameDBManager.getString(2131755567), 1600, 0,
                        2131232671, false, null));
                cropsSubMenus.add(new Contact(706,
                        GameDBManager.getString(2131755510), 2000, 0,
                        2131232466, false, null));
                cropsContact = new Contact(707,
                        GameDBManager.getString(2131755178), 0, 0,
                        2131231244, true, cropsSubMenus);
            }

            List<Contact> subContacts = cropsContact.getSubMenus();

            // Same nested merge as the other menuid/count cases: the last duplicate entry wins,
            // and items missing from the array keep their amount.
            for (Contact contact : subContacts) {
                for (int i = 0; i < menuData.length(); i++) {
                    JSONObject dataObj = menuData.getJSONObject(i);
                    if (dataObj.getInt("menuid") == contact.getMenuId()) {
                        contact.setAmount(dataObj.getInt("count"));
                    }
                }
            }
            cropsContact.setSubMenus(subContacts);
            GameDBManager.getInstance().setCropsContact(cropsContact);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each crop image is shared by two ids. 700–706, 710–711 and 719–726 map to the same pictures
     * as 801–807, 809–810 and 811–818 in order; for example, 702 and 803 both return Cherry.png.
     * Ids 712–717 and 727–738 map one-to-one to fish_type1 to fish_type18. Any other id, including
     * 0 set by applySeedResource's default, falls back to Radish.png, the same picture as 700.
     */
    public static String getCropImagePath(int plantID) {
        String drawableName;

        switch (plantID) {

            case 700:
            case 801: {
                drawableName ="../../assets/images/Radish.png";
                break;
            }
            case 701:
            case 802: {
                drawableName ="../../assets/images/Corn.png";
                break;
            }
            case 702:
            case 803: {
                drawableName ="../../assets/images/Cherry.png";
                break;
            }
            case 703:
            case 804: {
                drawableName ="../../assets/images/Banana.png";
                break;
            }
            case 704:
            case 805: {
                drawableName ="../../assets/images/Pumpkin.png";
                break;
            }
            case 705:
            case 806: {
                drawableName ="../../assets/images/Sunflower.png";
                break;
            }
            case 706:
            case 807: {
                drawableName ="../../assets/images/Rose.png";
                break;
            }
            case 710:
            case 809: {
                drawableName ="../../assets/images/spice.png";
                break;
            }
            case 711:
            case 810: {
                drawableName ="../../assets/images/potato.png";
                break;
            }
            case 719:
            case 811: {
                drawableName ="../../assets/images/tomato.png";
                break;
            }
            case 720:
            case 812: {
                drawableName ="../../assets/images/watermelon.png";
                break;
            }
            case 721:
            case 813: {
                drawableName ="../../assets/images/pitaya.png";
                break;
            }
            case 722:
            case 814: {
                drawableName ="../../assets/images/chili.png";
                break;
            }
            case 723:
            case 815: {
                drawableName ="../../assets/images/broccoli.png";
                break;
            }
            case 724:
            case 816: {
                drawableName ="../../assets/images/lemon.png";
                break;
            }
            case 725:
            case 817: {
                drawableName ="../../assets/images/kiwifruit.png";
                break;
            }
            case 726:
            case 818: {
                drawableName ="../../assets/images/mushroom.png";
                break;
            }
            case 712: {
                drawableName ="../../assets/images/fish_type1.png";
                break;
            }
            case 713: {
                drawableName ="../../assets/images/fish_type2.png";
                break;
            }
            case 714: {
                drawableName ="../../assets/images/fish_type3.png";
                break;
            }
            case 715: {
                drawableName ="../../assets/images/fish_type4.png";
                break;
            }
            case 716: {
                drawableName ="../../assets/images/fish_type5.png";
                break;
            }
            case 717: {
                drawableName ="../../assets/images/fish_type6.png";
                break;
            }
            case 727: {
                drawableName ="../../assets/images/fish_type7.png";
                break;
            }
            case 728: {
                drawableName ="../../assets/images/fish_type8.png";
                break;
            }
            case 729: {
                drawableName ="../../assets/images/fish_type9.png";
                break;
            }
            case 730: {
                drawableName ="../../assets/images/fish_type10.png";
                break;
            }
            case 731: {
                drawableName ="../../assets/images/fish_type11.png";
                break;
            }
            case 732: {
                drawableName ="../../assets/images/fish_type12.png";
                break;
            }
            case 733: {
                drawableName ="../../assets/images/fish_type13.png";
                break;
            }
            case 734: {
                drawableName ="../../assets/images/fish_type14.png";
                break;
            }
            case 735: {
                drawableName ="../../assets/images/fish_type15.png";
                break;
            }
            case 736: {
                drawableName ="../../assets/images/fish_type16.png";
                break;
            }
            case 737: {
                drawableName ="../../assets/images/fish_type17.png";
                break;
            }
            case 738: {
                drawableName ="../../assets/images/fish_type18.png";
                break;
            }

            default: {
                drawableName = "../../assets/images/Radish.png";
                break;
            }
        }

        return drawableName;
    }

    /**
     * Ids 101 to 121 each return their own picture. Any other id keeps the initial milk.png.
     */
    public static String getFoodImagePath(int foodId) {
        String path = "../../assets/images/milk.png";
        switch (foodId) {
            case 101:
                path = "../../assets/images/rice.png";
                break;
            case 102:
                path = "../../assets/images/bread.png";
                break;
            case 103:
                path = "../../assets/images/candy.png";
                break;
            case 104:
                path = "../../assets/images/feeding.png";
                break;
            case 105:
                path = "../../assets/images/grapes.png";
                break;
            case 106:
                path = "../../assets/images/strawberry.png";
                break;
            case 107:
                path = "../../assets/images/sushi.png";
                break;
            case 108:
                path = "../../assets/images/renchfries.png";
                break;
            case 109:
                path = "../../assets/images/hamburger.png";
                break;
            case 110:
                path = "../../assets/images/pizza.png";
                break;
            case 111:
                path = "../../assets/images/shrimp.png";
                break;
            case 112:
                path = "../../assets/images/doughnut.png";
                break;
            case 113:
                path = "../../assets/images/fish.png";
                break;
            case 114:
                path = "../../assets/images/fryegg.png";
                break;
            case 115:
                path = "../../assets/images/friedpotato.png";
                break;
            case 116:
                path = "../../assets/images/popcorn.png";
                break;
            case 117:
                path = "../../assets/images/bananacake.png";
                break;
            case 118:
                path = "../../assets/images/oden.png";
                break;
            case 119:
                path = "../../assets/images/pumpkinpie.png";
                break;
            case 120:
                path = "../../assets/images/icecream.png";
                break;
            case 121:
                path = "../../assets/images/cactusjuice.png";
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Tests run top to bottom and the first substring found wins, so a name that holds two
     * keywords takes the earlier one. For example, a name containing both 画画 and 音乐 returns 500. A
     * null or empty name returns 0, and so does a name that matches no keyword.
     */
    public static int getStudyClassId(String className) {
        if (TextUtils.isEmpty(className)) {
            return 0;
        }
        if (className.contains("画画")) {
            return 500;
        }
        if (className.contains("音乐")) {
            return 501;
        }
        if (className.contains("语言")) {
            return 502;
        }
        // 高等数学须先于数学判断
        if (className.contains("高等数学")) {
            return 506;
        }
        if (className.contains("数学")) {
            return 503;
        }
        if (className.contains("社会学")) {
            return 504;
        }
        if (className.contains("科学")) {
            return 505;
        }
        if (className.contains("编程")) {
            return 507;
        }
        if (className.contains("量子力学")) {
            return 508;
        }
        if (className.contains("礼仪")) {
            return 509;
        }
        if (className.contains("管理")) {
            return 510;
        }
        if (className.contains("经济学")) {
            return 511;
        }
        return 0;
    }

    /**
     * Maps an exact seed name to a drawable id and a plant id in 801–818. The plant ids line up
     * with the second ids in getCropImagePath; for example, 西瓜种子 gets 812, which gives
     * watermelon.png. The first seven drawable ids here equal the icon ids of crops 700–706 in
     * updateCropsContact's default tree. An unknown name sets plant id 0 and leaves plantRes
     * unchanged. A null name makes the string switch throw NullPointerException.
     */
    public static void applySeedResource(Plant plant) {

        switch (plant.getName()) {
            case ("西兰花种子"): {
                plant.setPlantRes(2131231025);
                plant.setPlantID(815);
                break;
            }
            case ("西红柿种子"): {
                plant.setPlantRes(2131232778);
                plant.setPlantID(811);
                break;
            }
            case ("向日葵种子"): {
                plant.setPlantRes(2131232671);
                plant.setPlantID(806);
                break;
            }
            case ("奇异果种子"): {
                plant.setPlantRes(2131231827);
                plant.setPlantID(817);
                break;
            }
            case ("南瓜种子"): {
                plant.setPlantRes(2131232373);
                plant.setPlantID(805);
                break;
            }
            case ("土豆种子"): {
                plant.setPlantRes(2131232360);
                plant.setPlantID(810);
                break;
            }
            case ("柠檬种子"): {
                plant.setPlantRes(2131231851);
                plant.setPlantID(816);
                break;
            }
            case ("樱桃种子"): {
                plant.setPlantRes(2131231151);
                plant.setPlantID(803);
                break;
            }
            case ("玫瑰种子"): {
                plant.setPlantRes(2131232466);
                plant.setPlantID(807);
                break;
            }
            case ("玉米种子"): {
                plant.setPlantRes(2131231235);
                plant.setPlantID(802);
                break;
            }
            case ("萝卜种子"): {
                plant.setPlantRes(2131232391);
                plant.setPlantID(801);
                break;
            }
            case ("蘑菇种子"): {
                plant.setPlantRes(2131232028);
                plant.setPlantID(818);
                break;
            }
            case ("西瓜种子"): {
                plant.setPlantRes(2131232845);
                plant.setPlantID(812);
                break;
            }
            case ("辣椒种子"): {
                plant.setPlantRes(2131231176);
                plant.setPlantID(814);
                break;
            }
            case ("香料种子"): {
                plant.setPlantRes(2131232632);
                plant.setPlantID(809);
                break;
            }
            case ("香蕉种子"): {
                plant.setPlantRes(2131230959);
                plant.setPlantID(804);
                break;
            }
            case ("火龙果种子"): {
                plant.setPlantRes(2131232340);
                plant.setPlantID(813);
                break;
            }
            default: {
                plant.setPlantID(0);
                break;
            }
        }
    }


    /**
     * 将手机端的 SharedPreferences 文件压缩为 phone.zip，返回压缩文件路径
     */
    public static String zipPreferenceFiles() throws IOException {

        File dirFile = PetApplication.instance.getFilesDir();
        if (!dirFile.exists()) {
            // Creates the files directory if it is absent, because phone.zip is written there
            // rather than next to the preference files.
            dirFile.mkdir();
        }

        // The app's own data folder (/data/data/com.obrenix.phonegt on a phone).
        String saveFileName = PetApplication.instance.getApplicationInfo().dataDir;
        // ▸ 收集需要导出的 SharedPreferences 文件
        List<File> lstFile = new ArrayList<>();

        // Each preference file is added only if it exists, so the archive may hold any number from
        // zero to seven files, in the order checked here.
        File appPref = new File(saveFileName + "/shared_prefs/app_preference.xml");
        if (appPref.exists()) {
            lstFile.add(appPref);
        }

        File petPref = new File(saveFileName + "/shared_prefs/pet_preference.xml");
        if (petPref.exists()) {
            lstFile.add(petPref);
        }

        File otherPet = new File(saveFileName + "/shared_prefs/otherpet_preference.xml");
        if (otherPet.exists()) {
            lstFile.add(otherPet);
        }

        File forestPref = new File(saveFileName + "/shared_prefs/forest_preference.xml");
        if (forestPref.exists()) {
            lstFile.add(forestPref);
        }

        File v1000014 = new File(saveFileName + "/shared_prefs/V1000014.xml");
        if (v1000014.exists()) {
            lstFile.add(v1000014);
        }

        File v1000032 = new File(saveFileName + "/shared_prefs/V1000032.xml");
        if (v1000032.exists()) {
            lstFile.add(v1000032);
        }
        File fishPondPref = new File(saveFileName + "/shared_prefs/fish_pond_cache.xml");
        if (fishPondPref.exists()) {
            lstFile.add(fishPondPref);
        }

        // ▸ 创建ZIP文件
        File objZipFile = new File(dirFile.getAbsolutePath() + "/phone.zip");
        // An earlier phone.zip is deleted and a new empty file is created before zipping, so a
        // previous archive is not reused.
        if (objZipFile.exists()) {
            objZipFile.delete();
        }

        objZipFile.createNewFile();

        // ▸ 执行ZIP压缩
        PetGameUtils.zipFileList(lstFile, objZipFile);

        // Returns the absolute path of the archive. startSync passes this path on to
        // MessageSendRunnable.
        return objZipFile.getAbsolutePath();
    }

    /**
     * Copies only the keys present in json onto the stored Pet and the extra counters; absent keys
     * keep their stored values. Some fields are converted on the way in. Sex 0 becomes 1 and any
     * other value 2, which undoes sendPetInfo's flip; for example, stored 2 is sent as 1 and
     * restored as 2. Education is multiplied by 3, so 4 is stored as 12. A JSONException is not
     * caught here and propagates to the caller.
     */
    public static void applyPetData(WearSyncHandler handler, JSONObject json) throws JSONException {
        json.toString();

        Pet dbPet = GameDBManager.getInstance().getPet();

        if (json.has("name")) dbPet.setPetName(json.getString("name"));
        if (json.has("food")) dbPet.setPedFood(json.getInt("food"));
        if (json.has("mood")) dbPet.setPetMood(json.getInt("mood"));
        if (json.has("health")) dbPet.setPetHealth(json.getInt("health"));
        if (json.has("weight")) dbPet.setPetWeight(json.getInt("weight"));
        if (json.has("day")) dbPet.setPetDay(json.getLong("day"));
        if (json.has("sex")) dbPet.setPetSex(json.getInt("sex") == 0 ? 1 : 2); // 反向
        if (json.has("education")) dbPet.setPetEducation(json.getInt("education") * 3);
        if (json.has("petstate")) dbPet.setPetStatusIndex(json.getInt("petstate"));
        if (json.has("dirty")) dbPet.setPetDirty(json.getInt("dirty"));
        if (json.has("toilet")) dbPet.setPetToilet(json.getInt("toilet"));
        if (json.has("toiletwait")) dbPet.setPetToiletWait(json.getInt("toiletwait"));
        // Grow 0 maps to Egg, 1 to Egg2, 2 to Child, and 3 or more to Adult. A negative grow
        // leaves the stored type unchanged.
        if (json.has("grow")) {
            int grow = json.getInt("grow");
            if (grow == 0) dbPet.setPetGrowType(PetGrowType.PetGrow_Egg);
            else if (grow == 1) dbPet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            else if (grow == 2) dbPet.setPetGrowType(PetGrowType.PetGrow_Child);
            else if (grow >= 3) dbPet.setPetGrowType(PetGrowType.PetGrow_Adult);
        }
        // The pet is saved before the extra fields are read, so a bad extra key still leaves the
        // pet fields saved while later counters stay unchanged.
        GameDBManager.getInstance().setPet(dbPet);
        // 额外字段：金钱、道具
        if (json.has("money")) GameDBManager.getInstance().saveMoney(json.getInt("money"));
        if (json.has("fertilizer")) {
            int fertilizer = json.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(fertilizer);
        }
        if (json.has("egg")) {
            int egg = json.getInt("egg");
            GameDBManager.getInstance().setEgg(egg);
        }
        if (json.has("wool")) {
            int wool = json.getInt("wool");
            GameDBManager.getInstance().setWool(wool);
        }
        // Scissors and brush are written only when the value is positive, so 0 cannot clear a
        // stored count. Likewise fishing_rod can only set the rod to true, never to false.
        if (json.has("scissors")) {
            int scissors = json.getInt("scissors");
            if (scissors > 0)
                GameDBManager.getInstance().setScissors(scissors);
        }
        if (json.has("brush")) {
            int brush = json.getInt("brush");
            if (brush > 0)
                GameDBManager.getInstance().setBrush(brush);
        }
        if (json.has("fishing_rod")) {
            int fishingRod = json.getInt("fishing_rod");
            if (fishingRod > 0)
                GameDBManager.getInstance().setFishingRod(true);
        }
        if (json.has("feedNum")) {
            int feedNum = json.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(feedNum);
        }
        if (json.has("pigFeed")) {
            int pigFeedDay = json.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(pigFeedDay);
        }
        // Receiving a feed day also sets the matching feed progress to 100. The same pairing is
        // used for fD2 with setFeed2Progress.
        if (json.has("feedDay")) {
            long lastFeedDay = json.getLong("feedDay");
            GameDBManager.getInstance().setLastFeedDay(lastFeedDay);
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        if (json.has("pF2")) {
            int pigFeedDay = json.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(pigFeedDay);
        }
        if (json.has("fD2")) {
            long lastFeedDay = json.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(lastFeedDay);
            GameDBManager.getInstance().setFeed2Progress(100);
        }
        if (json.has("dF")) {
            int dogFood = json.getInt("dF");
            GameDBManager.getInstance().setDogFood(dogFood);
        }
        // The short keys s and w are stone and wood, the same keys sendPetInfo writes. The 2030
        // message carries these values under the long keys.
        if (json.has("s")) {
            int stone = json.getInt("s");
            GameDBManager.getInstance().setStone(stone);
        }
        if (json.has("w")) {
            int wood = json.getInt("w");
            GameDBManager.getInstance().setWood(wood);
        }


    }

    /**
     * Sends wood, stone and gear as message type 2029, using the same keys that handleMessage's
     * 2030 case reads back. sender must hold a VivoHealthHelper when this runs.
     */
    public void sendMaterials() {
        try {
            JSONObject materials = new JSONObject();
            materials.put("wood", GameDBManager.getInstance().getWood());
            materials.put("stone", GameDBManager.getInstance().getStone());
            materials.put("gear", GameDBManager.getInstance().getGear());
            // Envelope shape shared by the send methods:
            // {"code":1100,"data":{"type":T,<key>:<payload>}}. The payload is inserted as raw JSON
            // text rather than as a quoted string.
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"materials\":%s}}", 1100,
                    2029, materials.toString());
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With result 1, types 1999, 2026 and 2029 are answered with their data, and any other type
     * sends nothing. With result 2, a code 1200 envelope holding only the type is sent; for
     * example, handleRequest(2, 2026) sends {"code":1200,"data":{"type":2026}}. Other results send
     * nothing. Exceptions from the data senders are printed and go no further.
     */
    public void handleRequest(int result, int type) {
        if (result == 1) {
            try {
                if (type == 1999) {
                    sendPetInfo();
                } else if (type == 2026) {
                    sendOtherInfo();
                } else if (type == 2029) {
                    sendMaterials();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result == 2) {
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, type);
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        }
    }

    /**
     * bigwater is sent as the string "1" or "0", not as a number or a boolean.
     */
    public void sendOtherInfo() throws JSONException {
        JSONObject otherInfo = new JSONObject();
        otherInfo.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");
        String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}", 1100,
                2026, otherInfo.toString());
        otherInfo.toString();
        ((VivoHealthHelper) sender).sendBusinessData(msg);
    }

    /**
     * The status removals and the sex flip are applied to the result of clone(), not to the pet
     * returned by getPet, and nothing is saved back. Sex 1 is sent as 0 and any other value as 1,
     * the inverse of applyPetData's mapping. The extra keys added below use the same names that
     * applyPetData reads, so values sent here can come back unchanged.
     */
    public void sendPetInfo() throws JSONException {
        Pet pet = GameDBManager.getInstance().getPet().clone();
        pet.removePetStatusIndex(128);
        pet.removePetStatusIndex(256);
        pet.setPetSex(pet.getPetSex() == 1 ? 0 : 1);
        String petJson = new Gson().toJson(pet);
        JSONObject petInfo = new JSONObject(petJson);
        petInfo.put("money", GameDBManager.getInstance().getMoney());
        petInfo.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        petInfo.put("egg", GameDBManager.getInstance().getEgg());
        petInfo.put("wool", GameDBManager.getInstance().getWool());
        petInfo.put("scissors", GameDBManager.getInstance().getScissors());
        petInfo.put("brush", GameDBManager.getInstance().getBrush());
        petInfo.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        petInfo.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
        petInfo.put("pig", GameDBManager.getInstance().getAdultPig1());
        petInfo.put("feedDay", GameDBManager.getInstance().getLastFeedDay());
        petInfo.put("feedNum", GameDBManager.getInstance().getFeedNum());
        petInfo.put("pigFeed", GameDBManager.getInstance().getPigFeedDay());
        petInfo.put("p2", GameDBManager.getInstance().getAdultPig2());
        petInfo.put("fD2", GameDBManager.getInstance().getLastFeedDay2());
        petInfo.put("pF2", GameDBManager.getInstance().getPigFeedDay2());
        petInfo.put("dF", GameDBManager.getInstance().getDogFood());
        petInfo.put("w", GameDBManager.getInstance().getWood());
        petInfo.put("s", GameDBManager.getInstance().getStone());
        petInfo.put("con", GameDBManager.getInstance().getConstellation());
        // grow is sent as the enum ordinal of the pet's grow type.
        petInfo.put("grow", pet.getPetGrowType().ordinal());
        String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100,
                1999, petInfo.toString());
        petInfo.toString();
        ((VivoHealthHelper) sender).sendBusinessData(msg);
    }

    /**
     * Sends the category of type 45 as message type 2012, skipping the item with menu id 2121 and
     * any item whose type is 299. Gson serializes each GTCloth by its field names. An empty result
     * still sends "[]".
     */
    public void sendCarpenterList() {
        try {
            List<Contact> subMenus = DataProvider.getInstance().getDataByType(45).getSubMenus();
            List<GTCloth> list = new ArrayList<>();
            for (Contact contact : subMenus) {
                if (contact.getMenuId() == 2121 || contact.getType() == 299) {
                    continue;
                }
                GTCloth cloth = new GTCloth();
                cloth.menuid = contact.getMenuId();
                cloth.count = contact.getAmount();
                cloth.select = contact.isSelected();
                list.add(cloth);
            }
            String data = new Gson().toJson(list);
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100,
                    2012, data);
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The seven wrappers fix pairs of contact type and message type: 99→2017, 102→2016, 98→2021,
     * 110→2020, 111→2022, 101→2019 and 100→2018.
     */
    public void sendClothsType99() {
        sendClothsOfType(99, 2017);
    }

    public void sendClothsType102() {
        sendClothsOfType(102, 2016);
    }

    public void sendClothsType98() {
        sendClothsOfType(98, 2021);
    }

    public void sendClothsType110() {
        sendClothsOfType(110, 2020);
    }

    public void sendClothsType111() {
        sendClothsOfType(111, 2022);
    }

    public void sendClothsType101() {
        sendClothsOfType(101, 2019);
    }

    public void sendClothsType100() {
        sendClothsOfType(100, 2018);
    }

    // 发送指定类型的服装列表
    private void sendClothsOfType(int contactType, int msgType) {
        try {
            List<Contact> subMenus = DataProvider.getInstance().getDataByType(6).getSubMenus();
            List<GTCloth> list = new ArrayList<>();
            for (Contact contact : subMenus) {
                if (contact.getType() != contactType) {
                    continue;
                }
                GTCloth cloth = new GTCloth();
                cloth.menuid = contact.getMenuId();
                cloth.count = contact.getAmount();
                cloth.select = contact.isSelected();
                list.add(cloth);
            }
            String data = new Gson().toJson(list);
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100,
                    msgType, data);
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id ranges as handleMessage's 2009 case. value is sent as text, and count is
     * marked hidden while value is shown. The picture is chosen by id group: chicks for 1301,
     * 1302, 1310 and 1311, a pig for 1303 and 1309, a sheep for 1304, 1305 and 1308.
     */
    public void sendAnimalList() {
        try {
            Contact petsContact = DataProvider.getInstance().getDataByType(44);
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            List<Contact> subMenus = petsContact.getSubMenus();
            List<GTPetContact> list = new ArrayList<>();
            for (Contact contact : subMenus) {
                if (contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305
                        || contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311) {
                    GTPetContact petContact = new GTPetContact();
                    petContact.menuid = contact.getMenuId();
                    petContact.title = contact.getMenuName();
                    petContact.value = "" + contact.getValue();
                    petContact.count = contact.getAmount();
                    petContact.counthide = true;
                    petContact.valuehide = false;
                    petContact.enable = false;
                    String pic;
                    switch (petContact.menuid) {
                        case 1301:
                        case 1302:
                        case 1310:
                        case 1311:
                            pic = "../../assets/images/chick1.png";
                            break;
                        case 1303:
                        case 1309:
                            pic = "../../assets/images/pig1.png";
                            break;
                        case 1304:
                        case 1305:
                        case 1308:
                            pic = "../../assets/images/sheep4.png";
                            break;
                        default:
                            pic = "";
                            break;
                    }
                    petContact.pic = pic;
                    // If several animals share this id, the last one's data wins. If none matches,
                    // birthday, mood, days and iscut keep the defaults of a new GTPetContact.
                    for (Animal animal : animals) {
                        if (animal.getAnimalID() == contact.getMenuId()) {
                            petContact.birthday = animal.getBirthDay();
                            petContact.mood = animal.getMood();
                            petContact.days = animal.getAnimalDay();
                            petContact.iscut = animal.getIsCut();
                        }
                    }
                    list.add(petContact);
                }
            }
            String data = new Gson().toJson(list);
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100,
                    2009, data);
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the days of trees 5 and 6. Either value stays 0 when that tree is not stored.
     * handleMessage's 2023 case writes these two values back to the same trees.
     */
    public void sendTreeInfo() {
        try {
            long lastCut1 = 0L;
            long lastCut2 = 0L;
            for (ForestTree tree : GameDBManager.getInstance().getTrees()) {
                if (tree.getId() == 5) {
                    lastCut1 = tree.getDay();
                }
                if (tree.getId() == 6) {
                    lastCut2 = tree.getDay();
                }
            }
            String data = new Gson().toJson(new GtTree(lastCut1, lastCut2));
            String msg = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100,
                    2023, data);
            ((VivoHealthHelper) sender).sendBusinessData(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void startSync(int status) {
        switch (variant) {
            case 0: {
                // In variant 0, status 3 (resources) has nothing to send to this watch and status 1
                // sends the game data (WearSendTask 2). Other variants always rebuild the zip, but
                // send it only when connected and the status is 1.
                if (status == 3) {
                    Handler mainHandler = AppExecutor.mainHandler;
                    ThreadPools.pools.execute(() -> { });
                } else if (status == 1) {
                    Handler mainHandler = AppExecutor.mainHandler;
                    ThreadPools.pools.execute(new WearSendTask(2, this));
                }

                break;
            }
            default:
                try {
                    // An IOException while zipping is only printed, and nothing is sent for this
                    // call.
                    String zipFilePath = zipPreferenceFiles();

                    if (EngineErrors.available && status == 1) {

                        Handler mainHandler = AppExecutor.mainHandler;
                        ThreadPools.pools.execute(new MessageSendRunnable(zipFilePath, 1));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public String getLatestVersion() {
        // Both strings are fixed per variant; nothing here reads an installed version.
        switch (variant) {
            case 0:
                return "1.0.7";
            default:
                return "1.0.13";
        }
    }

    /**
     * Variant 0 passes taskId as the result argument of handleRequest with type 1999, so 1 sends
     * pet info and 2 sends a code 1200 reply.
     */
    @Override
    public void startSyncAlt(int taskId) {
        switch (variant) {
            case 0:
                handleRequest(taskId, 1999);
                break;
            default:
                // Sends only when taskId is 2 and EngineErrors.available is true. The text
                // produced is {"code":1200,"data":""}, where data is an empty string rather than
                // an object with a type.
                if (EngineErrors.available && taskId != 1 && taskId == 2) {
                    String msg = String.format("{\"code\":%d,\"data\":\"\"}", 1200, 1999);
                    send(msg);
                }
                break;
        }
    }

    /**
     * Variant 0 has nothing to start. Other variants ask the connected device for an app version
     * check and return quietly when no device is connected.
     */
    @Override
    public void start() {
        switch (variant) {
            case 0:
                break;
            default: {

                WearP2pHelper helper = WearSessionHolder.session;
                Device wearDevice = DeviceState.session.getConnectedDevice();

                // Without a connected device, no version request is made, and start leaves no
                // pending state behind.
                if (wearDevice == null) break;

                // 向手表发送版本检查请求
                helper.checkAppVersion(wearDevice, new WearMessageReceiver(helper, 2));

            }
            break;
        }
    }
}
