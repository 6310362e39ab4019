/*
 * Stores the game's state in one private SharedPreferences file named app_preference. Flags,
 * counters and dates are kept as primitive entries. The pet, work, study, current seed and each
 * menu tree are kept as Gson JSON strings. The single instance comes from getInstance and needs a
 * Context through init before any read or write, because the file is opened lazily from that
 * Context on first use. Pet, work, study, last game date and current seed are cached in fields
 * after the first load, and their setters update cache and file together. Menu getters decode a
 * Contact tree, merge built-in catalogue entries for food, furniture, cars and crops, then let
 * FullContactGetter fill per-item data by menu id.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import app.pet.misc.SortComparator;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PreferencesManager {
    /**
     * These strings are the keys used on disk, so changing a value makes entries saved under the
     * old string unreachable.
     */
    public static final String CURRENT_VERSION = "CURRENT_VERSION",

            //System
            PET = "pet",
            MUSIC = "openMusic", VIBRATOR = "openVibrator",
            CURRENT_SEED = "CURRENT_SEED",
            ACCEPT_PRIVACY = "ACCEPT_PRIVACY",
            FULLGAME = "FULLGAME",

            //Property
            MONEY = "money",
            TICKET = "ticket",
            CAR_LIST = "CAR_LIST",
            CLASS_LIST = "CLASS_LIST",
            CLOTH_LIST = "CLOTH_LIST",
            FOOD_LIST = "FOOD_LIST",
            FURNITURE_LIST = "FURNITURE_LIST",
            SEED_LIST = "SEED_LIST",
            CROP_LIST = "CROP_LIST",

            //Pet
            LASTGAMEDATE = "lastGameDate",
            FEED_COUNT = "feedcount",
            FEED_DAY = "FEED_DAY",
            NEW_FEED_DAY = "new_feed",
            NEW_FEED_DAY2 = "new_feed2",
            EGG_COUNT = "egg", WOOL = "wool", DORMANCY = "isDormancy", DORMANCY_COUNT = "DORMANCY_COUNT",
            FEED1_PROGRESS = "feed1_progress", FEED2_PROGRESS = "feed2_progress",
            FERTILIZER = "fertilizer",

            //Study
            STUDY = "study",
            STUDY_COUNT_TODAY = "STUDY_COUNT_TODAY",
            STUDY_CURRENT_DAY = "STUDY_CURRENT_DAY",

            //Work
            WORK = "work",

            //Tools
            FISHING_ROD = "fishing_rod",
            SCISSORS = "SCISSORS",
            BRUSH="BRUSH";


    /**
     * Initialization-on-demand holder: the JVM creates sPreferencesManager when Holder is first
     * touched, which getInstance does, and class initialization makes that creation happen once
     * even across threads.
     */
    public static final class Holder {
        private static PreferencesManager sPreferencesManager = new PreferencesManager();

        private Holder() {

        }
    }

    /**
     * Null until getPreferences first opens the file; reused after that.
     */
    private SharedPreferences preferences;
    /**
     * Set by init; every file access and every string resource lookup goes through it.
     */
    private Context mContext;
    private Pet mPet;
    /**
     * Zero means not loaded yet; see getLastGameDate for why a stored zero is never cached.
     */
    private long mLastGameDate;
    private Work mWork;
    private Study mStudy;
    private Plant mCurrentSeed;
    private boolean isDormancy;
    private int dormancyCount;

    public static PreferencesManager getInstance() {
        return Holder.sPreferencesManager;
    }

    /**
     * Stores the Context only; once the file has been opened, calling init again does not reopen
     * it.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Removes every entry in the file but leaves the cached fields (pet, work, study, date, seed)
     * holding their old values.
     */
    private void clear(){
        getPreferences().edit().clear().apply();
    }

    /**
     * Opens the file on the first call and caches it; without a prior init, mContext is null and
     * this call throws NullPointerException.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) preferences = mContext.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Resolves a string resource id through the stored Context; the menu builders below use it for
     * item names.
     */
    private String getString(int resId){
        return mContext.getString(resId);
    }

    public boolean isAcceptPrivacy(){
        return getPreferences().getBoolean(ACCEPT_PRIVACY,false);
    }

    public void setAcceptPrivacy(boolean act){
        getPreferences().edit().putBoolean(ACCEPT_PRIVACY,act).apply();
    }

    public boolean isFullGame(){
        return getPreferences().getBoolean(FULLGAME,false);
    }

    public void setFullGame(boolean full){
        getPreferences().edit().putBoolean(FULLGAME,full).apply();
    }

    /**
     * Defaults to 0 when never set; the value lives under new_feed, a key separate from FEED_DAY.
     */
    public long getLastFeedDay() {
        return getPreferences().getLong(NEW_FEED_DAY, 0);
    }

    public void setLastFeedDay(long lastDay) {
        getPreferences().edit().putLong(NEW_FEED_DAY, lastDay).apply();
    }

    public long getLastFeedDay2() {
        return getPreferences().getLong(NEW_FEED_DAY2, 0);
    }

    public void setLastFeedDay2(long lastDay) {
        getPreferences().edit().putLong(NEW_FEED_DAY2, lastDay).apply();
    }

    /**
     * Only positive values are cached: with no entry or a stored 0 the field stays 0, so every
     * call reads the file again. After setLastGameDate(1500), each call returns 1500 from the
     * field.
     */
    public long getLastGameDate() {
        if (mLastGameDate > 0) return mLastGameDate;
        else {
            mLastGameDate = getPreferences().getLong(LASTGAMEDATE, 0);
            return mLastGameDate;
        }
    }

    /**
     * Field and file are set together, which keeps getLastGameDate's cache in step with the stored
     * value.
     */
    public void setLastGameDate(long lastGameDate) {
        mLastGameDate = lastGameDate;
        getPreferences().edit().putLong(LASTGAMEDATE, mLastGameDate).apply();
    }

    public String getTestString(){
        return getPreferences().getString("testString", "");
    }

    public void saveTestString(String testStr){
        FragmentUtils.putStringPref(getPreferences(), "testString", testStr);
        getPreferences().edit().apply();
    }

    public int getStudyCurrentDay(){
        return getPreferences().getInt(STUDY_CURRENT_DAY,0);
    }

    public void setStudyCurrentday(int currentday){
        FragmentUtils.putIntPref(getPreferences(),STUDY_CURRENT_DAY,currentday);
    }

    public int getStudyCountToday(){
        return getPreferences().getInt(STUDY_COUNT_TODAY,0);
    }

    public void setStudyCountToday(int count){
        FragmentUtils.putIntPref(getPreferences(),STUDY_COUNT_TODAY,count);
    }

    /**
     * Returns the cached instance, so changes made to it show up in later calls but reach the file
     * only through setWork. When nothing is saved, a new Work is cached without being written.
     */
    public Work getWork(){
        if (mWork!=null) return mWork;
        mWork=(Work) FragmentUtils.fromJson(getPreferences().getString(WORK,null),
                new TypeToken<Work>(){}.getType());
        if (mWork==null)
            mWork=new Work();
        return mWork;
    }

    /**
     * Replaces the cache and saves the object as JSON under the work key; getWork returns this
     * same instance afterwards.
     */
    public void setWork(Work work){
        mWork=work;
        String json=new Gson().toJson(work);
        FragmentUtils.putStringPref(getPreferences(),WORK,json);
    }

    /**
     * A decoded Study is cached, and edits to it are stored only when setStudy is called.
     */
    public Study getStudy(){
        if (mStudy!=null) return mStudy;
        mStudy=(Study) FragmentUtils.fromJson(getPreferences().getString(STUDY,null),
                new TypeToken<Study>(){}.getType());
        // a missing study is not cached; a fresh one is returned each time
        return mStudy==null ? new Study() : mStudy;
    }

    public void setStudy(Study study){
        mStudy=study;
        String json=new Gson().toJson(study);
        FragmentUtils.putStringPref(getPreferences(),STUDY,json);
    }

    /**
     * Unlike getWork, no default object is made: with no saved pet the result is null and the file
     * is read again on the next call.
     */
    public Pet getPet() {
        if (mPet != null) return mPet;
        mPet = (Pet) FragmentUtils.fromJson(getPreferences().getString(PET, null),
                new TypeToken<Pet>(){}.getType());
        return mPet;
    }

    /**
     * Caches the given pet, null included, and writes its JSON under the pet key.
     */
    public void setPet(Pet pet) {
        mPet=pet;
        String json=new Gson().toJson(pet);
        FragmentUtils.putStringPref(getPreferences(),PET,json);
    }

    public int getBrush() {
        return getPreferences().getInt(BRUSH, 0);
    }

    public void setBrush(int brush) {
        FragmentUtils.putIntPref(getPreferences(), BRUSH, brush);
    }

    public int getCurrentVersion(){
        return getPreferences().getInt(CURRENT_VERSION, 0);
    }

    public void setCurrentVersion(int current){
        FragmentUtils.putIntPref(getPreferences(), CURRENT_VERSION, current);
    }

    public boolean hasFishingRod(){
        return getPreferences().getBoolean(FISHING_ROD,false);
    }

    public void setFishingRod(boolean hasRod){
        getPreferences().edit().putBoolean(FISHING_ROD,hasRod).apply();
    }

    public int getScissors(){
        return getPreferences().getInt(SCISSORS,0);
    }

    public void setScissors(int num){
        FragmentUtils.putIntPref(getPreferences(),SCISSORS,num);
    }

    public int getMoney() {
        return getPreferences().getInt(MONEY, 0);
    }

    /**
     * Negative amounts are stored as 0, e.g. saveMoney(-30) leaves money at 0; zero and positive
     * values are written unchanged.
     */
    public void saveMoney(int money) {
        if(money < 0) {
            money = 0;
        }
        FragmentUtils.putIntPref(getPreferences(), MONEY, money);
    }

    public int getTicket() {
        return getPreferences().getInt(TICKET, 0);
    }

    public void setTicket(int ticket) {
        FragmentUtils.putIntPref(getPreferences(), TICKET, ticket);
    }

    public int getEggNum() {
        return getPreferences().getInt(EGG_COUNT, 0);
    }

    public void setEggNum(int egg) {
        FragmentUtils.putIntPref(getPreferences(), EGG_COUNT, egg);
    }

    public int getWool() {
        return getPreferences().getInt(WOOL, 0);
    }

    /**
     * Same clamping as saveMoney: wool -2 is stored as 0, wool 7 as 7.
     */
    public void setWool(int wool) {
        int num = 0;
        if (wool < 0) num = 0;
        else
            num = wool;
        FragmentUtils.putIntPref(getPreferences(), WOOL, num);
    }

    public int getFertilizer() {
        return getPreferences().getInt(FERTILIZER, 0);
    }

    public void setFertilizer(int fertilizer) {
        FragmentUtils.putIntPref(getPreferences(), FERTILIZER, fertilizer);
    }

    public int getFeedNum() {
        return getPreferences().getInt(FEED_COUNT, 0);
    }

    public void setFeedNum(int feed) {
        FragmentUtils.putIntPref(getPreferences(), FEED_COUNT, feed);
    }

    public int getFeed1Progress() {
        return getPreferences().getInt(FEED1_PROGRESS, 0);
    }

    public void setFeed1Progress(int feed1Progress) {
        FragmentUtils.putIntPref(getPreferences(), FEED1_PROGRESS, feed1Progress);
    }

    public int getFeed2Progress() {
        return getPreferences().getInt(FEED2_PROGRESS, 0);
    }

    public void setFeed2Progress(int feed2Progress) {
        FragmentUtils.putIntPref(getPreferences(), FEED2_PROGRESS, feed2Progress);
    }

    /**
     * Hands each sub-menu entry the data FullContactGetter.getCloths returns for its menu id; a
     * null contact or a null sub-menu list is skipped.
     */
    private void initClothPic(Contact clothsContact){
        if(clothsContact!=null){
            List<Contact> clothList=clothsContact.getSubMenus();
            if(clothList!=null)
                for(Contact cloth:clothList){
                    int id=cloth.getMenuId();
                    cloth.parseAdditionalData(FullContactGetter.getCloths(id));
                }
        }
    }

    /**
     * No default menu is built for cloths, so whatever the saved JSON decodes to is returned with
     * per-item data filled in, and a null decode is returned as null.
     */
    public Contact getClothsContact(){
        String json = getPreferences().getString(CLOTH_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        Contact clothsContact =(Contact) FragmentUtils.fromJson(json,type);
        initClothPic(clothsContact);
        return clothsContact;
    }

    /**
     * Writes the whole tree, sub-menus included, as one JSON string under CLOTH_LIST.
     */
    public void setClothsContact(Contact clothsContact){
        Gson gson = new Gson();
        String json = gson.toJson(clothsContact);
        FragmentUtils.putStringPref(getPreferences(), CLOTH_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getFood.
     */
    private void initFoodPic(Contact foodsContact){
        if(foodsContact!=null){
            List<Contact> foodList=foodsContact.getSubMenus();
            if(foodList!=null)
                for(Contact food:foodList){
                    int id=food.getMenuId();
                    food.parseAdditionalData(FullContactGetter.getFood(id));
                }
        }
    }

    /**
     * Food loader that keeps saved entries and tops them up from a built-in catalogue of ids 100
     * through 126.
     */
    public Contact getFoodContact(){
        String json = getPreferences().getString(FOOD_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        // The catalogue is built on every call. Each entry passes an id, a name from a resource or
        // a literal, two ints, a drawable resource id, false and a null sub-menu list to Contact.
        List<Contact> foodList = new ArrayList<>();
        foodList.add(new Contact(100, getString(2131755383), 20,1, 2131231997,false, null));
        foodList.add(new Contact(101, getString(2131755502), 25,1, 2131232434,false, null));
        foodList.add(new Contact(102, getString(2131755100), 25,0, 2131231024,false, null));
        foodList.add(new Contact(103, getString(2131755116), 10,0, 2131231054,false, null));
        foodList.add(new Contact(104, getString(2131755380), 30,0, 2131231987,false, null));
        foodList.add(new Contact(105, getString(2131755268), 35,0, 2131231574,false, null));
        foodList.add(new Contact(106, getString(2131755558), 40,0, 2131232654,false, null));
        foodList.add(new Contact(107, getString(2131755569), 40,0, 2131232673,false, null));
        foodList.add(new Contact(108, getString(2131755245), 55,0, 2131232399,false, null));
        foodList.add(new Contact(109, getString(2131755274), 80,0, 2131231575,false, null));
        foodList.add(new Contact(110, getString(2131755466), 100,0, 2131232341,false, null));
        foodList.add(new Contact(111, getString(2131755538), 100, 0,2131232618,false, null));
        foodList.add(new Contact(112, getString(2131755195),50, 0,2131231308,false, null));
        foodList.add(new Contact(113, getString(2131755270), 200, 0,2131231367,false, null));
        foodList.add(new Contact(114, getString(2131755246), 200, 0,2131231529,false, null));
        foodList.add(new Contact(115, getString(2131755247), 200, 0,2131231524,false, null));
        foodList.add(new Contact(116, getString(2131755478), 200,0, 2131232351,false, null));
        foodList.add(new Contact(117, getString(2131755090), 200,0, 2131230960,false, null));
        foodList.add(new Contact(118, getString(2131755435), 200,0, 2131232066,false, null));
        foodList.add(new Contact(119, getString(2131755489), 200, 0,2131232374,false, null));
        foodList.add(new Contact(120, "冰淇淋", 80,0, 2131231742,false, null));
        foodList.add(new Contact(121, "仙人掌汁", 50,0, 2131231052,false, null));
        foodList.add(new Contact(122, "巧克力蛋糕", 50,0, 2131231177,false, null));
        foodList.add(new Contact(123, "奶油草莓蛋糕", 50,0, 2131231243,false, null));
        foodList.add(new Contact(124, "抹茶蛋糕", 50,0, 2131231975,false, null));
        foodList.add(new Contact(125, "布丁", 50,0, 2131232368,false, null));
        foodList.add(new Contact(126, "生日蛋糕", 100,0, 2131231053,false, null));

        Gson gson = new Gson();
        // Decodes with Gson directly, not through FragmentUtils.fromJson; Gson returns null for a
        // null string, which sends a first run into the branch below.
        Contact foodsContact = gson.fromJson(json, type);
        // First run: the catalogue becomes the menu, and the new contact is handed to
        // GameDBManager.setFoodContact.
        if (foodsContact == null) {
            foodsContact = new Contact(2, getString(2131755219), 0,0, 2131231355,true, foodList);
            GameDBManager.getInstance().setFoodContact(foodsContact);
        } else {
            List<Contact> menuList = foodsContact.getSubMenus();
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            // drop duplicate ids, then append catalogue items missing from the save
            HashSet<Integer> idSet = new HashSet<>();
            // Example: saved ids 100, 101, 100 become 100, 101. The loop below then appends 102
            // through 126 in catalogue order, while saved entries keep their own field values.
            for (Iterator<Contact> iterator = menuList.iterator(); iterator.hasNext(); ) {
                Contact contact = iterator.next();
                if (!idSet.add(contact.getMenuId())) {
                    iterator.remove();
                }
            }
            for (Contact contact :
                    foodList) {
                if (idSet.add(contact.getMenuId())) {
                    menuList.add(contact);
                }
            }

        }
        // Runs after the merge, over the contact's sub-menu list as it now stands.
        initFoodPic(foodsContact);
        return foodsContact;
    }

    public void setFoodContact(Contact foodsContact){
        Gson gson = new Gson();
        String json = gson.toJson(foodsContact);
        FragmentUtils.putStringPref(getPreferences(), FOOD_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getFurniture.
     */
    private void initFurniture(Contact furCon){
        if (furCon!=null){
            List<Contact> list=furCon.getSubMenus();
            if (list!=null){
                for (Contact contact:list){
                    int id=contact.getMenuId();
                    contact.parseAdditionalData(FullContactGetter.getFurniture(id));
                }
            }
        }
    }

    /**
     * Furniture loader whose catalogue is every id from 1000 through 1060, 61 items, each taken
     * from FullContactGetter.getFurniture.
     */
    public Contact getFurnituresContact(){
        String json = getPreferences().getString(FURNITURE_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();

        List<Contact> menuList = new ArrayList<>();
        for (int i=1000;i<=1060;i++){
            menuList.add(FullContactGetter.getFurniture(i));
        }
        Contact furnituresContact = (Contact) FragmentUtils.fromJson(json, type);
        // Without saved data the catalogue becomes the menu and goes to
        // GameDBManager.setFurnituresContact.
        if (furnituresContact == null) {
            furnituresContact = new Contact(410, getString(2131755250), 0,0, 2131232072,true, menuList);
            GameDBManager.getInstance().setFurnituresContact(furnituresContact);
        } else {
            boolean haveIncreasedMenu = false;
            List<Contact> menuList1 = furnituresContact.getSubMenus();
            if (menuList1 == null) {
                menuList1 = new ArrayList<>();
            }
            HashSet<Integer> idSet = new HashSet<>();
            // Same dedupe as the food menu: the first entry for an id wins and later copies are
            // removed.
            for (Iterator<Contact> iterator = menuList1.iterator(); iterator.hasNext(); ) {
                Contact contact = iterator.next();
                if (!idSet.add(contact.getMenuId())) {
                    iterator.remove();
                }
            }
            // Catalogue items whose id is not in the save are appended; a save holding 1000–1055
            // gains 1056–1060.
            for (Contact contact : menuList) {
                if (idSet.add(contact.getMenuId())) {
                    menuList1.add(contact);
                    haveIncreasedMenu = true;
                }
            }
            // Sorting with SortComparator(0) happens only when something was appended, so an
            // unchanged save keeps its stored order.
            if (haveIncreasedMenu){
                menuList1.sort(new SortComparator(0));
            }
        }

        initFurniture(furnituresContact);
        return furnituresContact;
    }

    public void setFurnituresContact(Contact furnituresContact){
        Gson gson = new Gson();
        String json = gson.toJson(furnituresContact);
        FragmentUtils.putStringPref(getPreferences(), FURNITURE_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getCars.
     */
    private void initCarsPic(Contact carsContact){
        if(carsContact!=null){
            List<Contact> carList=carsContact.getSubMenus();
            if(carList!=null){
                for(Contact car:carList){
                    int id=car.getMenuId();
                    car.parseAdditionalData(FullContactGetter.getCars(id));
                }
            }
        }
    }

    /**
     * Cars loader with no catalogue; its only repair is making sure car 904 is present in a saved
     * list.
     */
    public Contact getCarsContact() {
        String json = getPreferences().getString(CAR_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        Contact carsContact =(Contact) FragmentUtils.fromJson(json, type);
        if (carsContact!=null){
            List<Contact> carList=carsContact.getSubMenus();
            if (carList!=null){
                // saved lists without car 904 get it added
                boolean haveLurcher=false;
                // One match is enough, so the scan stops at the first 904.
                for (Contact car:carList){
                    if (car.getMenuId()==904){
                        haveLurcher=true;
                        break;
                    }
                }
                // The new entry goes at the end and the updated contact goes to
                // GameDBManager.setCarsContact. With no saved contact or no sub-menu list, nothing
                // is added.
                if (!haveLurcher){
                    carList.add(new Contact(904, getString(2131755302), 990000,0, 2131231066,false, null));
                    GameDBManager.getInstance().setCarsContact(carsContact);
                }
            }
        }
        initCarsPic(carsContact);
        return carsContact;
    }

    public void setCarsContact(Contact carsContact){
        Gson gson = new Gson();
        String json = gson.toJson(carsContact);
        FragmentUtils.putStringPref(getPreferences(), CAR_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getClass.
     */
    private void initClassPic(Contact classesContact){
        if(classesContact!=null){
            List<Contact> classList=classesContact.getSubMenus();
            if(classList!=null){
                for(Contact aClass:classList){
                    int id=aClass.getMenuId();
                    aClass.parseAdditionalData(FullContactGetter.getClass(id));
                }
            }
        }
    }

    /**
     * No catalogue or merge: the decoded contact, possibly null, gets per-item data and is
     * returned.
     */
    public Contact getClassesContact() {
        String json = getPreferences().getString(CLASS_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        Contact classesContact =(Contact) FragmentUtils.fromJson(json, type);
        initClassPic(classesContact);
        return classesContact;
    }

    public void setClassesContact(Contact classesContact){
        Gson gson = new Gson();
        String json = gson.toJson(classesContact);
        FragmentUtils.putStringPref(getPreferences(), CLASS_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getSeeds.
     */
    private void initSeedPic(Contact seedsContact){
        if(seedsContact!=null){
            List<Contact> seedList=seedsContact.getSubMenus();
            if(seedList!=null){
                for(Contact seed:seedList){
                    int id=seed.getMenuId();
                    seed.parseAdditionalData(FullContactGetter.getSeeds(id));
                }
            }
        }
    }

    /**
     * Like getClassesContact, only decodes and fills per-item data; a null decode is returned as
     * null.
     */
    public Contact getSeedsContact() {
        String json = getPreferences().getString(SEED_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        Contact seedsContact =(Contact) FragmentUtils.fromJson(json, type);
        initSeedPic(seedsContact);
        return seedsContact;
    }

    public void setSeedsContact(Contact seedsContact){
        Gson gson = new Gson();
        String json = gson.toJson(seedsContact);
        FragmentUtils.putStringPref(getPreferences(), SEED_LIST, json);
    }

    /**
     * Same pass as initClothPic, with data from FullContactGetter.getCrops.
     */
    private void initCropPic(Contact crops){
        if(crops!=null){
            List<Contact> seedList=crops.getSubMenus();
            if(seedList!=null){
                for(Contact seed:seedList){
                    int id=seed.getMenuId();
                    seed.parseAdditionalData(FullContactGetter.getCrops(id));
                }
            }
        }
    }

    /**
     * Crop loader that treats the 35-entry catalogue below as the fixed layout and keeps only the
     * amounts from the save.
     */
    public Contact getCropsContact(){
        String json = getPreferences().getString(CROP_LIST, null);
        Type type = new TypeToken<Contact>() {}.getType();
        Contact cropsContact=(Contact) FragmentUtils.fromJson(json,type);
        // Catalogue order matters because the check below compares by position, so 712–717 must
        // stay after 719–726. Entries 719–726 use the Contact constructor that takes an extra int.
        List<Contact> seedList = new ArrayList<>();
        seedList.add(new Contact(700, getString(2131755493), 200,0, 2131232391,false, null));
        seedList.add(new Contact(701, getString(2131755173), 400,0, 2131231235,false, null));
        seedList.add(new Contact(702, getString(2131755132), 600,0, 2131231151,false, null));
        seedList.add(new Contact(703, getString(2131755088), 600,0, 2131230959,false, null));
        seedList.add(new Contact(704, getString(2131755487), 1000,0, 2131232373,false, null));
        seedList.add(new Contact(705, getString(2131755567), 1600,0, 2131232671,false, null));
        seedList.add(new Contact(706, getString(2131755510), 2000,0, 2131232466,false, null));
        seedList.add(new Contact(710, getString(2131755550), 20,0, 2131232632,false, null));
        seedList.add(new Contact(711, getString(2131755481), 1000,0, 2131232360,false, null));
        seedList.add(new Contact(719, 0, getString(2131755606), 500,0, 2131232604,false, null));
        seedList.add(new Contact(720, 13, getString(2131755637), 2000,0, 2131232604,false, null));
        seedList.add(new Contact(721, 13, getString(2131755464), 1000,0, 2131232604,false, null));
        seedList.add(new Contact(722, 13, getString(2131755136), 40,0, 2131232604,false, null));
        seedList.add(new Contact(723, 13, getString(2131755101), 1000,0, 2131232604,false, null));
        seedList.add(new Contact(724, 13, getString(2131755318), 400,0, 2131232604,false, null));
        seedList.add(new Contact(725, 13, getString(2131755311), 1000,0, 2131232604,false, null));
        seedList.add(new Contact(726, 13, getString(2131755421), 200,0, 2131232604,false, null));
        seedList.add(new Contact(712, GameDBManager.getString(2131755230), 50,0, 2131231370,false, null));
        seedList.add(new Contact(713, GameDBManager.getString(2131755231), 70,0, 2131231390,false, null));
        seedList.add(new Contact(714, GameDBManager.getString(2131755232), 100,0, 2131231392,false, null));
        seedList.add(new Contact(715, GameDBManager.getString(2131755233), 120,0, 2131231394,false, null));
        seedList.add(new Contact(716, GameDBManager.getString(2131755234), 180,0, 2131231396,false, null));
        seedList.add(new Contact(717, GameDBManager.getString(2131755235), 300,0, 2131231398,false, null));
        seedList.add(new Contact(727, "罗非鱼", 50, 0, 0, false, null));
        seedList.add(new Contact(728, "黑鱼", 80, 0, 0, false, null));
        seedList.add(new Contact(729, "狗鱼", 100, 0, 0, false, null));
        seedList.add(new Contact(730, "三文鱼", 150, 0, 0, false, null));
        seedList.add(new Contact(731, "太阳鱼", 150, 0, 0, false, null));
        seedList.add(new Contact(732, "青花鱼", 150, 0, 0, false, null));
        seedList.add(new Contact(733, "河豚", 150, 0, 0, false, null));
        seedList.add(new Contact(734, "比目鱼", 150, 0, 0, false, null));
        seedList.add(new Contact(735, "黄鳍金枪鱼", 1000, 0, 0, false, null));
        seedList.add(new Contact(736, "蓝鳍金枪鱼", 1000, 0, 0, false, null));
        seedList.add(new Contact(737, "黑鳍金枪鱼", 1000, 0, 0, false, null));
        seedList.add(new Contact(738, "长鳍金枪鱼", 1000, 0, 0, false, null));


        // First run: the catalogue becomes the menu and goes to GameDBManager.setCropsContact.
        if (cropsContact==null){
            cropsContact=new Contact(707, getString(2131755178),0,0, 2131231244, true,seedList);
            GameDBManager.getInstance().setCropsContact(cropsContact);
        }else {
            List<Contact> curSeedList=cropsContact.getSubMenus();
            if (curSeedList==null) curSeedList=new ArrayList<>();
            // Different sizes force a rebuild. With equal sizes, each position's id must match: a
            // save holding 711 at index 7, where the catalogue has 710, is rebuilt.
            boolean isDiff=curSeedList.size()!=seedList.size();

            if (!isDiff){
                for (int i=0;i<seedList.size();i++){
                    Contact contact=curSeedList.get(i);
                    if (contact.getMenuId()!=seedList.get(i).getMenuId()) {
                        isDiff=true;
                        break;
                    }
                }
            }

            // rebuild from the catalogue, carrying over the saved amounts
            if (isDiff){
                // Null entries and repeated ids are removed first, so each saved id yields one
                // amount.
                HashSet<Integer> idSet=new HashSet<Integer>();
                Iterator<Contact> curIterator=curSeedList.iterator();
                while (curIterator.hasNext()){
                    Contact contact=curIterator.next();
                    if (contact==null||!idSet.add(contact.getMenuId()))
                        curIterator.remove();
                }
                // Each catalogue item takes its amount from the first saved entry with the same
                // id. Items missing from the save keep the amount their constructor gave them.
                // Saved ids not in the catalogue are dropped, because the catalogue list replaces
                // the sub-menus.
                for (Contact contact:seedList){
                    for (Contact mContact:curSeedList){
                        if (mContact.getMenuId()==contact.getMenuId()){
                            contact.setAmount(mContact.getAmount());
                            break;
                        }
                    }
                }
                // Every field except the amount now comes from the catalogue, and the rebuilt
                // contact goes to GameDBManager.setCropsContact. When nothing differs, there is no
                // rebuild and no hand-off.
                cropsContact.setSubMenus(seedList);
                GameDBManager.getInstance().setCropsContact(cropsContact);
            }
        }
        initCropPic(cropsContact);
        return cropsContact;
    }

    public void setCropsContact(Contact cropsContact){
        Gson gson=new Gson();
        String json=gson.toJson(cropsContact);
        FragmentUtils.putStringPref(getPreferences(),CROP_LIST,json);
    }

    /**
     * Sets the drawable for plant ids 801–807, 809 and 810, reusing the drawable ids given to crop
     * entries 700–706, 710 and 711. Any other plant id, 808 included, keeps the resource it was
     * decoded with.
     */
    private void initCurrentSeedPic(){
        if(mCurrentSeed!=null){
            switch (mCurrentSeed.getPlantID()){
                case 801:
                    mCurrentSeed.setPlantRes(2131232391);
                    break;
                case 802:
                    mCurrentSeed.setPlantRes(2131231235);
                    break;
                case 803:
                    mCurrentSeed.setPlantRes(2131231151);
                    break;
                case 804:
                    mCurrentSeed.setPlantRes(2131230959);
                    break;
                case 805:
                    mCurrentSeed.setPlantRes(2131232373);
                    break;
                case 806:
                    mCurrentSeed.setPlantRes(2131232671);
                    break;
                case 807:
                    mCurrentSeed.setPlantRes(2131232466);
                    break;
                case 809:
                    mCurrentSeed.setPlantRes(2131232632);
                    break;
                case 810:
                    mCurrentSeed.setPlantRes(2131232360);
                    break;
            }
        }
    }

    /**
     * Caches the decoded seed and sets its drawable; when nothing is stored the field stays null
     * and each call reads the file again.
     */
    public Plant getCurrentSeed(){
        if (mCurrentSeed!=null) return mCurrentSeed;
        String json = getPreferences().getString(CURRENT_SEED, null);
        mCurrentSeed = (Plant) FragmentUtils.fromJson(json, new TypeToken<Plant>(){}.getType());
        initCurrentSeedPic();
        return mCurrentSeed;
    }

    /**
     * Null removes the stored entry and clears the cache, so getCurrentSeed goes back to reading
     * the file. A non-null seed is cached as given, without the drawable mapping of
     * initCurrentSeedPic.
     */
    public void setCurrentSeed(Plant seed) {
        if (seed == null) {
            mCurrentSeed = null;
            getPreferences().edit().remove(CURRENT_SEED).apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(seed);
            FragmentUtils.putStringPref(getPreferences(), CURRENT_SEED, json);
            mCurrentSeed = seed;
        }
    }
}
