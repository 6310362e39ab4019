/*
 * Holds the game's shared state: one GameDBManager instance plus static helpers and a static table
 * that maps clothing ids to a drawable and a type. Most instance methods store nothing here and
 * pass reads and writes to separate stores: PreferencesManager, AnimalsManager, OtherPetManager,
 * OtherManager, ForestManager, V1000014Manager, V1000032Manager, the FishPondRepository
 * preferences and the app settings preferences. Many queries walk a Contact tree the same way:
 * fetch a parent Contact, scan its sub-menus for a menu id or type, then read the amount or the
 * selected flag. Setters for compound data load the whole Contact, change one child and write the
 * whole Contact back. Static getString returns an empty string until init(Context) has been called
 * on the instance.
 */
package com.obrenix.phonegt.db;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import ui.compat.FragmentUtils;

import android.content.Context;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Carpenter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.util.PetGameUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 存放所有逻辑用到的数据
 */
public class GameDBManager {

    /**
     * Process-wide id of the local user, shared through a static field rather than through the
     * singleton.
     */
    public static int userID;// 自己id
    public static long lastPlayTime = 0L;// 最后一次对屏幕操作的时间

    /**
     * Static, but assigned only through the instance method init, so the shared singleton is what
     * normally supplies it; until then getString yields an empty string.
     */
    private static Context mContext;
    /**
     * In-memory full-game flag; once true it makes isFullGame return true without consulting the
     * persisted flag or the user status.
     */
    private boolean fullgame;
    /**
     * Bit layout used by getValue and the getXxxByValue helpers: stone in bits 0 to 7, wood in
     * bits 8 to 15, gear in bits 16 to 23; each shift and mask pair must stay in step.
     */
    public static final int WOOD_SHIFT = 8;
    public static final int GEAR_SHIFT = 16;

    public static final int WOOD_MASK = 0xFF00;
    public static final int STONE_MASK = 0xFF;
    public static final int GEAR_MASK = 0xFF0000;

    public static boolean sHasTwoFloor = false;

    public static final boolean isTest = false;
    public static boolean isGetGift = false;// 是否领取每日送歌词礼物
    public static boolean showForestTips = true;

    public static int sFavourite;
    public static boolean isAutoCreateRoom = false;

    public static int sPartnerWorkIDTemp;

    public static int friendUserID = 0;// 记录访问好友的id

    /**
     * Maps a clothing menu id to its drawable resource and clothing type; filled once in the
     * static initializer and read-only afterwards. Ids 331, 368 and 369 are not registered, so
     * looking them up yields null.
     */
    private static Map<Integer, ClothRes> clothResMap
            = new HashMap<Integer, ClothRes>();

    static {
        // The type argument here is 0, 1 or 2; 1 and 2 equal ClothRes.HAT and ClothRes.GLASSES,
        // while 0 matches none of the named constants.
        clothResMap.put(301, new ClothRes(2131232749, 0));
        clothResMap.put(302, new ClothRes(2131232750, 0));
        clothResMap.put(303, new ClothRes(2131231556, 2));
        clothResMap.put(304, new ClothRes(2131231557, 2));
        clothResMap.put(305, new ClothRes(2131231601, 1));
        clothResMap.put(306, new ClothRes(2131231602, 1));
        clothResMap.put(307, new ClothRes(2131231603, 1));
        clothResMap.put(308, new ClothRes(2131231606, 1));

        clothResMap.put(309, new ClothRes(2131231889, 0));
        clothResMap.put(310, new ClothRes(2131231922, 0));
        clothResMap.put(311, new ClothRes(2131231925, 0));
        clothResMap.put(312, new ClothRes(2131231926, 0));
        clothResMap.put(313, new ClothRes(2131231927, 0));
        clothResMap.put(314, new ClothRes(2131231890, 0));
        clothResMap.put(315, new ClothRes(2131232746, 0));
        clothResMap.put(316, new ClothRes(2131232747, 0));
        clothResMap.put(317, new ClothRes(2131232748, 0));
        clothResMap.put(318, new ClothRes(2131232751, 0));
        clothResMap.put(319, new ClothRes(2131231555, 2));
        clothResMap.put(320, new ClothRes(2131231558, 2));
        clothResMap.put(321, new ClothRes(2131231576, 1));
        clothResMap.put(322, new ClothRes(2131231587, 1));
        clothResMap.put(323, new ClothRes(2131231598, 1));
        clothResMap.put(324, new ClothRes(2131231604, 1));
        clothResMap.put(325, new ClothRes(2131231605, 1));
        clothResMap.put(327, new ClothRes(2131231900, 0));
        clothResMap.put(328, new ClothRes(2131231911, 0));
        clothResMap.put(329, new ClothRes(2131231924, 0));
        clothResMap.put(330, new ClothRes(2131231928, 0));

        clothResMap.put(332, new ClothRes(2131230933, 0));
        clothResMap.put(333, new ClothRes(2131230937, 0));
        clothResMap.put(334, new ClothRes(2131230938, 0));
        clothResMap.put(335, new ClothRes(2131230940, 0));
        clothResMap.put(336, new ClothRes(2131230939, 0));
        clothResMap.put(337, new ClothRes(2131231891, 0));
        clothResMap.put(338, new ClothRes(2131231892, 0));
        clothResMap.put(339, new ClothRes(2131231893, 0));
        clothResMap.put(340, new ClothRes(2131231894, 0));
        clothResMap.put(341, new ClothRes(2131231895, 0));
        clothResMap.put(342, new ClothRes(2131231896, 0));
        clothResMap.put(343, new ClothRes(2131231897, 0));
        clothResMap.put(344, new ClothRes(2131231898, 0));
        clothResMap.put(345, new ClothRes(2131231899, 0));
        clothResMap.put(346, new ClothRes(2131231901, 0));
        clothResMap.put(347, new ClothRes(2131231902, 0));
        clothResMap.put(348, new ClothRes(2131231903, 0));
        clothResMap.put(349, new ClothRes(2131231904, 0));
        clothResMap.put(350, new ClothRes(2131231905, 0));
        clothResMap.put(351, new ClothRes(2131231906, 0));
        clothResMap.put(352, new ClothRes(2131231907, 0));
        clothResMap.put(353, new ClothRes(2131231908, 0));
        clothResMap.put(354, new ClothRes(2131231909, 0));
        clothResMap.put(355, new ClothRes(2131231910, 0));
        clothResMap.put(356, new ClothRes(2131231912, 0));


        // This run is inserted in descending id order; a HashMap ignores insertion order, so the
        // order has no effect on lookups.
        clothResMap.put(367, new ClothRes(2131231589, 1));
        clothResMap.put(366, new ClothRes(2131231588, 1));
        clothResMap.put(365, new ClothRes(2131231586, 1));
        clothResMap.put(364, new ClothRes(2131231585, 1));
        clothResMap.put(363, new ClothRes(2131231584, 1));
        clothResMap.put(362, new ClothRes(2131231583, 1));
        clothResMap.put(361, new ClothRes(2131231582, 1));
        clothResMap.put(360, new ClothRes(2131231581, 1));
        clothResMap.put(359, new ClothRes(2131231580, 1));
        clothResMap.put(358, new ClothRes(2131231579, 1));
        clothResMap.put(357, new ClothRes(2131231578, 1));
        clothResMap.put(375, new ClothRes(2131231590, 1));
        clothResMap.put(376, new ClothRes(2131231591, 1));
        clothResMap.put(377, new ClothRes(2131231592, 1));
        clothResMap.put(378, new ClothRes(2131231593, 1));
        clothResMap.put(379, new ClothRes(2131231594, 1));
        clothResMap.put(380, new ClothRes(2131231595, 1));
        clothResMap.put(381, new ClothRes(2131231596, 1));
        clothResMap.put(382, new ClothRes(2131231597, 1));
        clothResMap.put(383, new ClothRes(2131231599, 1));
        clothResMap.put(384, new ClothRes(2131231600, 1));

        clothResMap.put(385, new ClothRes(2131231913, 0));
        clothResMap.put(386, new ClothRes(2131231914, 0));
        clothResMap.put(387, new ClothRes(2131231915, 0));
        clothResMap.put(388, new ClothRes(2131231916, 0));
        clothResMap.put(389, new ClothRes(2131231917, 0));
        clothResMap.put(390, new ClothRes(2131231918, 0));
        clothResMap.put(391, new ClothRes(2131231919, 0));
        clothResMap.put(392, new ClothRes(2131231920, 0));
        clothResMap.put(393, new ClothRes(2131231921, 0));
        clothResMap.put(394, new ClothRes(2131231923, 0));

        clothResMap.put(395, new ClothRes(2131230943, 0));
        clothResMap.put(396, new ClothRes(2131230944, 0));
        clothResMap.put(397, new ClothRes(2131230945, 0));
        clothResMap.put(398, new ClothRes(2131230934, 0));
        clothResMap.put(399, new ClothRes(2131230935, 0));

        clothResMap.put(450, new ClothRes(2131230936, 0));
        clothResMap.put(451, new ClothRes(2131232120, 0));

        // These entries fill ids 326 and 370 to 374, which the runs above skip; put would replace
        // an earlier value for the same key, but none of these keys appears earlier.
        clothResMap.put(326, new ClothRes(2131231577, 1));
        clothResMap.put(372, new ClothRes(2131231559, 2));
        clothResMap.put(373, new ClothRes(2131231560, 2));
        clothResMap.put(374, new ClothRes(2131231561, 2));
        clothResMap.put(370, new ClothRes(2131232752, 0));
        clothResMap.put(371, new ClothRes(2131232753, 0));
    }

    /**
     * Although this is an instance method, it writes the static context, so one
     * getInstance().init(context) call serves every static getString call. The reference is kept
     * until init is called again.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * @return 获取该数据对外内容
     */
    public static GameDBManager getInstance() {
        // Holder is initialised on the first call, which creates the single instance then; JVM
        // class initialisation ensures it is created only once, even when threads race.
        return GameDBManager.Holder.sGameDBManager;
    }

    public static String getString(int rId) {
        // Returns an empty string instead of failing when init has not yet supplied a context.
        return mContext == null ? "" : mContext.getString(rId);
    }

    /**
     * Maps each of the four growth stages to a localized label through getString. Any other value,
     * including null, falls through every == test and yields an empty string, as does any call
     * made before init.
     */
    public static String getGrowType(PetGrowType type) {
        if (type == PetGrowType.PetGrow_Egg) {
            return getString(2131755207);
        }
        if (type == PetGrowType.PetGrow_Egg2) {
            return getString(2131755208);
        }
        if (type == PetGrowType.PetGrow_Child) {
            return getString(2131755135);
        }
        if (type == PetGrowType.PetGrow_Adult) {
            return getString(2131755069);
        }
        return "";
    }

    /**
     * Deterministic for a given seed: new Random(seed) restarts the same sequence, so equal seeds
     * always pick the same element. The result is always 8 or 4.
     */
    public static int getRandomSickness(int seed) {
        int[] sickness = {8, 4};
        return sickness[new Random(seed).nextInt(2)];
    }

    /**
     * True only when the stored marriage id is neither 0 nor 9999; the getter is called twice, so
     * the store is read twice.
     */
    public static boolean hasNpcPartner() {
        return GameDBManager.getInstance().getMarryFriendID() != 0 && GameDBManager.getInstance().getMarryFriendID() != 9999;
    }

    /**
     * Same test as hasNpcPartner, applied to the stored in-love friend id.
     */
    public static boolean hasNpcLover() {
        return GameDBManager.getInstance().getInLoveFriendID() != 0 && GameDBManager.getInstance().getInLoveFriendID() != 9999;
    }

    /**
     * Adds exactly 1 to the first crops child whose menu id matches the given contact; the given
     * contact's own amount is not used. If no child matches, the crops contact is still written
     * back unchanged. If there is no crops contact, nothing is read or written.
     */
    public static void addFishToData(Contact contact) {
        Contact contact2 = GameDBManager.getInstance().getCropsContact();
        if (contact2 != null) {
            for (Contact contact_ : contact2.getSubMenus()) {
                if (contact_.getMenuId() == contact.getMenuId()) {
                    contact_.setAmount(contact_.getAmount() + 1);
                    break;
                }
            }
            GameDBManager.getInstance().setCropsContact(contact2);
        }
    }

    /**
     * Reads the current shop stock for this fish type and stores that value minus one through
     * V1000032Manager.
     */
    public boolean subFishShopNum(int fishType) {
        int num = getFishShopNum(fishType);
        V1000032Manager.getInstance().setFish(fishType, num - 1);
        return false;
    }

    /**
     * Restocks fish types 0, 1 and 2 to 5 each.
     */
    public static void clearFishShopNum() {
        V1000032Manager.getInstance().setFish(0, 5);
        V1000032Manager.getInstance().setFish(1, 5);
        V1000032Manager.getInstance().setFish(2, 5);
    }

    public int getFishShopNum(int fishType) {
        return V1000032Manager.getInstance().getFish(fishType);
    }

    /**
     * Returns null for any id that is not registered in clothResMap, for example the ring id 331.
     */
    public static GameDBManager.ClothRes iconToImgRes(int iconResId) {
        return clothResMap.get(iconResId);
    }

    /**
     * Sleep is needed when a sleep day is recorded (nonzero), or when the local hour is from 0 to
     * 7, or when the dormancy flag is set. For example, 07:59 formats as "07", parses to 7 and
     * counts as night; 08:00 gives 8 and counts only if one of the other conditions holds.
     */
    public static boolean isNeedToSleep() {
        boolean isNeedSleep;

        // "HH" gives the 24-hour hour in the default time zone as two digits, which
        // Integer.valueOf parses with the leading zero.
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int hour = 0;
        try {
            hour = Integer.valueOf(sdf.format(System.currentTimeMillis()));
        } catch (Exception e) {
            // If parsing fails, hour stays 0, which falls inside the night window and so counts as
            // sleep time.
            e.printStackTrace();
        }
        isNeedSleep = OtherManager.getInstance().getSleepDay() > 0 || (hour >= 0 && hour < 8) || GameDBManager.getInstance().isDormancy();

        return isNeedSleep;
    }

    /**
     * This getter and the setters and getters that follow, down to setFoodContact, forward
     * straight to PreferencesManager; this class keeps no copy of the values.
     */
    public Pet getPet() {
        return PreferencesManager.getInstance().getPet();
    }

    public void setPet(Pet pet) {
        PreferencesManager.getInstance().setPet(pet);
    }

    public Contact getCropsContact() {
        return PreferencesManager.getInstance().getCropsContact();
    }

    public void setCropsContact(Contact contact) {
        PreferencesManager.getInstance().setCropsContact(contact);
    }

    public Contact getClassesContact() {
        return PreferencesManager.getInstance().getClassesContact();
    }

    public void setClassesContact(Contact contact) {
        PreferencesManager.getInstance().setClassesContact(contact);
    }

    public Contact getClothsContact() {
        return PreferencesManager.getInstance().getClothsContact();
    }

    public void setClothsContact(Contact contact) {
        PreferencesManager.getInstance().setClothsContact(contact);
    }

    public Contact getSeedsContact() {
        return PreferencesManager.getInstance().getSeedsContact();
    }

    public void setSeedsContact(Contact contact) {
        PreferencesManager.getInstance().setSeedsContact(contact);
    }

    public Contact getFurnituresContact() {
        return PreferencesManager.getInstance().getFurnituresContact();
    }

    public void setFurnituresContact(Contact contact) {
        PreferencesManager.getInstance().setFurnituresContact(contact);
    }

    public Study getStudy() {
        return PreferencesManager.getInstance().getStudy();
    }

    public void setStudy(Study study) {
        PreferencesManager.getInstance().setStudy(study);
    }

    public Work getWork() {
        return PreferencesManager.getInstance().getWork();
    }

    public void setWork(Work work) {
        PreferencesManager.getInstance().setWork(work);
    }

    public Contact getFoodContact() {
        return PreferencesManager.getInstance().getFoodContact();
    }

    public void setFoodContact(Contact foodContact) {
        PreferencesManager.getInstance().setFoodContact(foodContact);
    }

    /**
     * The in-memory flag short-circuits first. Otherwise the result is the persisted flag, or true
     * when a user object exists with men status 1. Setting the flag to false here therefore does
     * not override the persisted value or the user status.
     */
    public boolean isFullGame() {
        if (fullgame) return true;
        return PreferencesManager.getInstance().isFullGame() || (PetGameUtils.user != null && PetGameUtils.user.getMenStatus() == 1);
    }

    /**
     * Updates both the in-memory flag and the persisted one, so later reads agree after a restart.
     */
    public void setFullGame(boolean fullGame) {
        this.fullgame = fullGame;
        PreferencesManager.getInstance().setFullGame(fullGame);
    }

    /**
     * True whenever the stored last game date falls on a different day from now, as judged by
     * PetGameUtils.isSameDay.
     */
    public boolean isNewDay() {
        return !PetGameUtils.isSameDay(getLastGameDate(), System.currentTimeMillis());
    }

    public void setFeedNum(int feedNum) {
        PreferencesManager.getInstance().setFeedNum(feedNum);
    }

    public int getFeedNum() {
        return PreferencesManager.getInstance().getFeedNum();
    }

    public void setEgg(int egg) {
        PreferencesManager.getInstance().setEggNum(egg);
    }

    public int getEgg() {
        return PreferencesManager.getInstance().getEggNum();
    }

    public int getWool() {
        return PreferencesManager.getInstance().getWool();
    }

    public void setWool(int wool) {
        PreferencesManager.getInstance().setWool(wool);
    }

    /**
     * Wood is the material child with menu id 1903. The material contact is obtained anew on each
     * call, and 0 is returned when that child is absent.
     */
    public int getWood() {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1903) {
                return c.getAmount();
            }
        }
        return 0;
    }

    /**
     * Read-modify-write: the material contact comes from DataProvider.initMaterial, but it is
     * saved through ForestManager via setMaterialContact. If no child has id 1903, the contact is
     * saved unchanged.
     */
    public void setWood(int wood) {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1903) {
                c.setAmount(wood);
                break;
            }
        }
        setMaterialContact(con);
    }

    /**
     * Stone is the material child with menu id 1902; returns 0 when that child is absent.
     */
    public int getStone() {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1902) {
                return c.getAmount();

            }
        }
        return 0;
    }

    /**
     * Same read-modify-write path as setWood, for child 1902.
     */
    public void setStone(int stone) {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1902) {
                c.setAmount(stone);
                break;
            }
        }
        setMaterialContact(con);
    }

    /**
     * Gear is the material child with menu id 1910; returns 0 when that child is absent.
     */
    public int getGear() {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1910) {
                return c.getAmount();

            }
        }
        return 0;
    }

    /**
     * Same read-modify-write path as setWood, for child 1910.
     */
    public void setGear(int gear) {
        Contact con = DataProvider.getInstance().initMaterial();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 1910) {
                c.setAmount(gear);
                break;
            }
        }
        setMaterialContact(con);
    }

    /**
     * Packs the three counts into one int, each cut to its low 8 bits. Example: wood 3, stone 5,
     * gear 2 gives (3 << 8) | (2 << 16) | 5 = 0x020305 = 131845. Out-of-range values wrap: wood
     * 300 is stored as 300 & 0xFF = 44, and -1 is stored as 255.
     */
    public static int getValue(int wood, int stone, int gear) {
        int value = 0;
        value |= (wood & 0xFF) << WOOD_SHIFT;
        value |= (gear & 0xFF) << GEAR_SHIFT;
        value |= stone & STONE_MASK;
        return value;
    }

    /**
     * Inverse of getValue for wood: 0x020305 & 0xFF00 = 0x0300, shifted right by 8 gives 3.
     */
    public static int getWoodByValue(int value) {
        return (value & WOOD_MASK) >> WOOD_SHIFT;
    }

    /**
     * Gear from bits 16 to 23: 0x020305 & 0xFF0000 = 0x020000, shifted right by 16 gives 2. Bits
     * above 23 are ignored.
     */
    public static int getGearByValue(int value) {
        return (value & GEAR_MASK) >> GEAR_SHIFT;
    }

    /**
     * Stone is the low byte: 0x020305 & 0xFF gives 5.
     */
    public static int getStoneByValue(int value) {
        return value & STONE_MASK;
    }


    /**
     * Catalog type 18 holds the fish entries; this keeps those whose id passes
     * PetGameUtils.isInSeasonRange, in catalog order. The returned list is new on each call, but
     * it holds the Contact objects taken directly from the catalog's sub-menu list.
     */
    public List<Contact> getFishList() {
        Contact con = DataProvider.getInstance().getDataByType(18);
        List<Contact> list = new ArrayList<>();
        for (Contact c : con.getSubMenus()) {
            if (PetGameUtils.isInSeasonRange(c.getMenuId())) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Same walk over catalog 18, keeping the ids that PetGameUtils.isSpecialEventId accepts.
     */
    public List<Contact> getDaySeaFishList() {
        Contact con = DataProvider.getInstance().getDataByType(18);
        List<Contact> list = new ArrayList<>();
        for (Contact c : con.getSubMenus()) {
            if (PetGameUtils.isSpecialEventId(c.getMenuId())) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Same walk over catalog 18, keeping the ids that PetGameUtils.isSpecialItemId accepts.
     */
    public List<Contact> getDuskSeaFishList() {
        Contact con = DataProvider.getInstance().getDataByType(18);
        List<Contact> list = new ArrayList<>();
        for (Contact c : con.getSubMenus()) {
            if (PetGameUtils.isSpecialItemId(c.getMenuId())) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Keeps ids 735 to 738 plus every id accepted by either of the day or dusk tests, so for the
     * same catalog it contains every entry of getDaySeaFishList and getDuskSeaFishList.
     */
    public List<Contact> getNightSeaFishList() {
        Contact con = DataProvider.getInstance().getDataByType(18);
        List<Contact> list = new ArrayList<>();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 735 || c.getMenuId() == 736 || c.getMenuId() == 737 ||
                    c.getMenuId() == 738 || PetGameUtils.isSpecialEventId(c.getMenuId()) || PetGameUtils.isSpecialItemId(c.getMenuId())) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Keeps ids 716 and 717 and the inclusive range 727 to 738, at most 14 ids in all, in catalog
     * order.
     */
    public List<Contact> getSeaFishList() {
        Contact con = DataProvider.getInstance().getDataByType(18);
        List<Contact> list = new ArrayList<>();
        for (Contact c : con.getSubMenus()) {
            if (c.getMenuId() == 716 ||
                    c.getMenuId() == 717 ||
                    (c.getMenuId() >= 727 && c.getMenuId() <= 738)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Builds a fresh bought dog with id 1312, food 20, mood 5, health 100 and the current time as
     * its birthday, then saves it, replacing any stored dog. hasDog is true afterwards.
     */
    public void initDog() {
        Dog dog = new Dog();
        dog.setAnimalDay(0);
        dog.setAnimalID(1312);
        dog.setAnimalType(AnimalType.ANIMAL_DOG);
        dog.setName("小狗");
        dog.setFood(20);
        dog.setMood(5);
        dog.setHealth(100);
        dog.setBirthDay(System.currentTimeMillis());
        dog.setBuy(true);
        setDog(dog);
    }

    /**
     * Dog data and dog food are stored in V1000014Manager.
     */
    public Dog getDog() {
        return V1000014Manager.getInstance().getDog();
    }

    public void setDog(Dog dog) {
        V1000014Manager.getInstance().setDog(dog);
    }

    /**
     * A stored dog that has not been bought counts as no dog.
     */
    public boolean hasDog() {
        Animal dog = GameDBManager.getInstance().getDog();
        return dog != null && dog.isBuy();
    }

    public int getDogFood() {
        return V1000014Manager.getInstance().getDogFood();
    }

    public void setDogFood(int dogFood) {
        V1000014Manager.getInstance().setDogFood(dogFood);
    }

    /**
     * Animal list, pets contact, pig feed days and today's egg count are kept in AnimalsManager.
     */
    public List<Animal> getAnimals() {
        return AnimalsManager.getInstance().getAnimals();
    }

    public Contact getPetsContact() {
        return AnimalsManager.getInstance().getPetsContact();
    }

    public void setPetsContact(Contact contact) {
        AnimalsManager.getInstance().setPetsContact(contact);
    }

    /**
     * Feed dates and tickets below are held in PreferencesManager.
     */
    public long getLastFeedDay2() {
        return PreferencesManager.getInstance().getLastFeedDay2();
    }

    public void setLastFeedDay2(long lastFeedDay) {
        PreferencesManager.getInstance().setLastFeedDay2(lastFeedDay);
    }

    public long getLastFeedDay() {
        return PreferencesManager.getInstance().getLastFeedDay();
    }

    public void setLastFeedDay(long lastFeedDay) {
        PreferencesManager.getInstance().setLastFeedDay(lastFeedDay);
    }

    public int getTicket() {
        return PreferencesManager.getInstance().getTicket();
    }

    public void setTicket(int ticket) {
        PreferencesManager.getInstance().setTicket(ticket);
    }

    /**
     * 获得小猪喂食日期
     */
    public int getPigFeedDay() {
        // The feed-day counter that isPigAdult reads for pig id 1303.
        return AnimalsManager.getInstance().getPigFeedDay();
    }

    /**
     * 设置小猪喂食日期
     *
     * @param pigFeedDay
     */
    public void setPigFeedDay(int pigFeedDay) {
        AnimalsManager.getInstance().setPigFeedDay(pigFeedDay);
    }

    /**
     * The second feed-day counter, which isPigAdult reads for pig id 1309.
     */
    public int getPigFeedDay2() {
        return AnimalsManager.getInstance().getPigFeedDay2();
    }

    public void setPigFeedDay2(int pigFeedDay2) {
        AnimalsManager.getInstance().setPigFeedDay2(pigFeedDay2);
    }

    /**
     * Feed progress values and tool counts below go straight to PreferencesManager.
     */
    public int getFeed1Progress() {
        return PreferencesManager.getInstance().getFeed1Progress();
    }

    public void setFeed1Progress(int progress) {
        PreferencesManager.getInstance().setFeed1Progress(progress);
    }

    public int getFeed2Progress() {
        return PreferencesManager.getInstance().getFeed2Progress();
    }

    public void setFeed2Progress(int progress2) {
        PreferencesManager.getInstance().setFeed2Progress(progress2);
    }

    public int getScissors() {
        return PreferencesManager.getInstance().getScissors();
    }

    public void setScissors(int scissors) {
        PreferencesManager.getInstance().setScissors(scissors);
    }

    public int getBrush() {
        return PreferencesManager.getInstance().getBrush();
    }

    public void setBrush(int brush) {
        PreferencesManager.getInstance().setBrush(brush);
    }

    /* 判断是否为小猪--成年 */
    public boolean isPigAdult(Animal animal) {
        // Only ids 1303 and 1309 get a feed-day counter; any other id keeps 0, which fails the
        // feedDay >= 5 test, so it is never adult.
        int feedDay = 0;
        if (animal.getAnimalID() == 1303) {
            feedDay = getPigFeedDay();
        } else if (animal.getAnimalID() == 1309) {
            feedDay = getPigFeedDay2();
        }
        // All four conditions must hold. Example: pig 1303, bought, pig feed day 5 and animal day
        // 7 is adult; with feed day 4 or animal day 6 it is not. The animal must be non-null.
        return animal.getAnimalType() == AnimalType.ANIMAL_PIG && animal.isBuy() && feedDay >= 5 && animal.getAnimalDay() >= 7;
    }

    /**
     * Counts adult pigs with id 1303; a null animal list gives 0.
     */
    public int getAdultPig1() {
        List<Animal> animals = AnimalsManager.getInstance().getAnimals();
        int count = 0;
        if (animals != null) {
            for (Animal animal : animals) {
                if (animal.getAnimalID() == 1303 && isPigAdult(animal)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts adult pigs with id 1309; a null animal list gives 0.
     */
    public int getAdultPig2() {
        List<Animal> animals = AnimalsManager.getInstance().getAnimals();
        int count = 0;
        if (animals != null) {
            for (Animal animal : animals) {
                if (animal.getAnimalID() == 1309 && isPigAdult(animal)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts every animal that isPigAdult accepts, which in practice means ids 1303 and 1309 only.
     */
    public int getAdultPigNum() {
        List<Animal> animals = AnimalsManager.getInstance().getAnimals();
        int count = 0;
        if (animals != null) {
            for (Animal animal : animals) {
                if (isPigAdult(animal)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Removes at most one adult pig per call: the first one in list order. It marks that pig as
     * not bought, resets its age, saves the list, resets the matching feed-day counter, zeroes
     * that pig's amount in the pets contact and then stops.
     */
    public void removePig() {
        List<Animal> animals = AnimalsManager.getInstance().getAnimals();
        if (animals != null) {
            for (int i = 0; i < animals.size(); i++) {
                Animal animal = animals.get(i);
                if (isPigAdult(animal)) {
                    animal.setBuy(false);
                    animal.setAnimalDay(0);
                    // The animal was changed in place inside the list that AnimalsManager
                    // returned, so that same list is what gets saved.
                    GameDBManager.getInstance().setAnimals(animals);

                    if (animal.getAnimalID() == 1303) {
                        GameDBManager.getInstance().setPigFeedDay(0);
                    } else if (animal.getAnimalID() == 1309) {
                        GameDBManager.getInstance().setPigFeedDay2(0);
                    }

                    Contact con = GameDBManager.getInstance().getPetsContact();
                    if (con != null) {
                        List<Contact> list = con.getSubMenus();
                        if (list != null) {
                            for (Contact c : list) {
                                if (c.getMenuId() == animal.getAnimalID()) {
                                    c.setAmount(0);
                                    // The pets contact is saved only when an entry with the pig's
                                    // id is found; otherwise it is left as it was.
                                    GameDBManager.getInstance().setPetsContact(con);
                                    break;
                                }
                            }
                        }
                    }
                    // Stops after the first adult pig, so a second adult pig stays until the next
                    // call.
                    break;
                }
            }
        }
    }

    /**
     * Stored under "fish_feedday" in the fish pond preferences; 0 when it was never written.
     */
    public long getFishFeedDay() {
        return FishPondRepository.getInstance(PetApplication.instance).data.getLong("fish_feedday", 0L);
    }

    /**
     * 设置鱼每天只喂一次
     *
     * @param fishFeedDay
     */
    public void setFishFeedDay(long fishFeedDay) {
        // SharedPreferences.apply makes the value visible to readers at once and writes it to disk
        // asynchronously.
        FishPondRepository.getInstance(PetApplication.instance).data.edit().putLong("fish_feedday", fishFeedDay).apply();
    }

    /**
     * Stored under "CATCH_NET" in the fish pond preferences, defaulting to false.
     */
    public boolean getCatchNet() {
        return FishPondRepository.getInstance(PetApplication.instance).data.getBoolean("CATCH_NET", false);
    }

    public void setCatchNet(boolean catchNet) {
        FishPondRepository.getInstance(PetApplication.instance).data.edit().putBoolean("CATCH_NET", catchNet).apply();
    }

    /**
     * Clears each recorded sleep day, for the player and for the dog separately, once it no longer
     * falls on today, so isNeedToSleep stops counting a sleep from an earlier day.
     */
    public void clearSleepDay() {
        if (!PetGameUtils.isSameDay(getSleepDay(), System.currentTimeMillis())) {
            setSleepDay(0);
        }
        if (!PetGameUtils.isSameDay(getDogSleepDay(), System.currentTimeMillis())) {
            setDogSleepDay(0);
        }
    }

    /**
     * Writes only when the stored day is not today, so the first feeding time of the day is kept
     * and repeat feeds the same day leave it alone.
     */
    public void fishFeed() {
        long currentTime = System.currentTimeMillis();
        if (!PetGameUtils.isSameDay(getFishFeedDay(), currentTime)) {
            setFishFeedDay(currentTime);
        }
    }

    /**
     * True when the stored fish feed time falls on today.
     */
    public boolean isFishFeedToday() {
        long currentTime = System.currentTimeMillis();
        boolean isFishFeed = PetGameUtils.isSameDay(getFishFeedDay(), currentTime);
        return isFishFeed;
    }

    /**
     * App-wide setting under "openMusic", on by default.
     */
    public boolean isOpenMusic() {
        return AppUtils.settings.getPreferences().getBoolean("openMusic", true);
    }

    public void setOpenMusic(boolean openMusic) {
        AppUtils.settings.getPreferences().edit().putBoolean("openMusic", openMusic).apply();
    }

    /**
     * App-wide setting under "openVibrator", on by default.
     */
    public boolean isOpenVibrator() {
        return AppUtils.settings.getPreferences().getBoolean("openVibrator", true);
    }

    public void setOpenVibrator(boolean openVibrator) {
        AppUtils.settings.getPreferences().edit().putBoolean("openVibrator", openVibrator).apply();
    }

    /**
     * Synchronized on the singleton, together with setTrees, so these two writes never run at the
     * same time; the matching getters are not synchronized.
     */
    public synchronized void setAnimals(List<Animal> animals) {
        AnimalsManager.getInstance().setAnimals(animals);
    }

    /**
     * 获得喂食动物当前剩余次数
     */
    public int getFishFeedNum() {
        // Stored under "fishfeed" in the fish pond preferences, defaulting to 0.
        return FishPondRepository.getInstance(PetApplication.instance).data.getInt("fishfeed", 0);
    }

    /**
     * Writes the same "fishfeed" key through FragmentUtils.putIntPref rather than an editor chain
     * like the other fish pond setters.
     */
    public void setFishFeedNum(int numTimes) {
        FragmentUtils.putIntPref(FishPondRepository.getInstance(PetApplication.instance).data, "fishfeed", numTimes);
    }

    /**
     * Sleep days are kept in OtherManager, the same store isNeedToSleep reads directly.
     */
    public long getSleepDay() {
        return OtherManager.getInstance().getSleepDay();
    }

    public void setSleepDay(long sleepDay) {
        OtherManager.getInstance().setSleepDay(sleepDay);
    }

    public long getDogSleepDay() {
        return OtherManager.getInstance().getDogSleepDay();
    }

    public void setDogSleepDay(long dogSleepDay) {
        OtherManager.getInstance().setDogSleepDay(dogSleepDay);
    }

    /**
     * Today's egg count comes from AnimalsManager.
     */
    public int getTodayEgg() {
        return AnimalsManager.getInstance().getTodayEgg();
    }

    public void setTodayEgg(int todayEgg) {
        AnimalsManager.getInstance().setTodayEgg(todayEgg);
    }

    /**
     * Friend data is stored per id in OtherPetManager.
     */
    public void setFriend(int id, Friend friend) {
        OtherPetManager.getInstance().setFriend(id, friend);
    }

    public Friend getFriend(int id) {
        return OtherPetManager.getInstance().getFriend(id);
    }

    public int getMoney() {
        return PreferencesManager.getInstance().getMoney();
    }

    /**
     * Negative amounts are stored as 0; for example, saving -30 stores 0. Every call then posts a
     * MessageEvent with code 666671 and no payload, even when the value is unchanged.
     */
    public void saveMoney(int money) {
        int money_ = money < 0 ? 0 : money;
        PreferencesManager.getInstance().saveMoney(money_);
        AppUtils.postEvent(new MessageEvent(666671, null));
    }

    /**
     * The last played timestamp that isNewDay compares against the current time.
     */
    public long getLastGameDate() {
        return PreferencesManager.getInstance().getLastGameDate();
    }

    public void setLastGameDate(long lastGameDate) {
        PreferencesManager.getInstance().setLastGameDate(lastGameDate);
    }

    /**
     * True when the ForestManager carpenter contact has child 2124 with a positive amount; a
     * missing contact or list gives false.
     */
    public boolean hasTreeCarpenter() {
        Contact contact = GameDBManager.getInstance().getCarpenterContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 2124 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same carpenter scan as hasTreeCarpenter, for child 2120.
     */
    public boolean hasBarn() {
        Contact contact = GameDBManager.getInstance().getCarpenterContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 2120 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same carpenter scan as hasTreeCarpenter, for child 2122.
     */
    public boolean fixedFountain() {
        Contact contact = GameDBManager.getInstance().getCarpenterContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 2122 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Constellation, big-water flag, leaf data and planting holes are kept in V1000014Manager.
     */
    public int getConstellation() {
        return V1000014Manager.getInstance().getConstellation();
    }

    public void setConstellation(int constellation) {
        V1000014Manager.getInstance().setConstellation(constellation);
    }

    /**
     * Reputation, partner, marriage and love ids, partner farm state and partner work id are kept
     * in OtherPetManager.
     */
    public int getReputation() {
        return OtherPetManager.getInstance().getReputation();
    }

    public void setReputation(int reputation) {
        OtherPetManager.getInstance().setReputation(reputation);
    }

    public Partner getPartner() {
        return OtherPetManager.getInstance().getPartner();
    }

    public void setPartner(Partner partner) {
        OtherPetManager.getInstance().setPartner(partner);
    }

    public int getMarryFriendID() {
        return OtherPetManager.getInstance().getMarryFriendID();
    }

    public void setMarryFriendID(int marryFriendID) {
        OtherPetManager.getInstance().setMarryFriendID(marryFriendID);
    }

    public int getInLoveFriendID() {
        return OtherPetManager.getInstance().getInLoveFriendID();
    }

    public void setInLoveFriendID(int inLoveFriendID) {
        OtherPetManager.getInstance().setInLoveFriendID(inLoveFriendID);
    }

    /**
     * Returns the first selected car, or null when the cars contact is missing or no car is
     * selected.
     */
    public Contact getCurrentCar() {
        Contact con = PreferencesManager.getInstance().getCarsContact();
        if (con != null) {
            for (Contact c : con.getSubMenus()) {
                if (c.isSelected()) {
                    return c;
                }
            }
        }
        return null;
    }

    public Contact getCarsContact() {
        return PreferencesManager.getInstance().getCarsContact();
    }

    public void setCarsContact(Contact contact) {
        PreferencesManager.getInstance().setCarsContact(contact);
    }

    /**
     * Only menu id 904 counts. The whole list is scanned, and the value is reassigned at every
     * match.
     */
    public boolean hasIceTruck() {
        Contact con = PreferencesManager.getInstance().getCarsContact();
        boolean hasIceTruck = false;
        if (con != null) {
            // the last entry with this id decides
            for (Contact c : con.getSubMenus()) {
                if (c.getMenuId() == 904) {
                    hasIceTruck = c.getAmount() > 0;
                }
            }
        }
        return hasIceTruck;
    }

    public boolean getPartnerFarmNewDay() {
        return OtherPetManager.getInstance().getPartnerFarmNewDay();
    }

    public void setPartnerFarmNewDay(boolean partnerFarmNewDay) {
        OtherPetManager.getInstance().setPartnerFarmNewDay(partnerFarmNewDay);
    }

    public int getPartnerWorkID() {
        return OtherPetManager.getInstance().getPartnerWorkID();
    }

    public void setPartnerWorkID(int partnerWorkID) {
        OtherPetManager.getInstance().setPartnerWorkID(partnerWorkID);
    }

    /**
     * The flag lives only in this object, in the field declared below, so it starts false and does
     * not outlive the process.
     */
    public boolean isClothChange() {
        return clothChange;
    }

    public void setClothChange(boolean clothChange) {
        this.clothChange = clothChange;
    }

    public boolean getBigWater() {
        return V1000014Manager.getInstance().getBigWater();
    }

    public void setBigWater(boolean bigWater) {
        V1000014Manager.getInstance().setBigWater(bigWater);
    }

    /**
     * The fishing rod flag goes to PreferencesManager, unlike the big-water flag above.
     */
    public boolean hasFishingRod() {
        return PreferencesManager.getInstance().hasFishingRod();
    }

    public void setFishingRod(boolean bigWater) {
        PreferencesManager.getInstance().setFishingRod(bigWater);
    }

    /**
     * Meat is child 104 of catalog type 2; returns 0 when the catalog, its list or that child is
     * missing.
     */
    public int getMeatCount() {
        Contact con = DataProvider.getInstance().getDataByType(2);
        if (con != null) {
            List<Contact> list = con.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 104) {
                        return c.getAmount();
                    }
                }
            }
        }
        return 0;
    }

    // 判断是否拥有戒指
    public boolean hasRing(Contact chopstickContact) {
        if (chopstickContact != null) {
            List<Contact> list = chopstickContact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 331 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same ring test, applied to the stored clothes contact. Id 331 has no entry in clothResMap.
     */
    public boolean hasRing() {
        Contact chopstickContact = GameDBManager.getInstance().getClothsContact();
        if (chopstickContact != null) {
            List<Contact> list = chopstickContact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == 331 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when any selected clothes item other than the ring is found, so a selected ring on its
     * own does not count.
     */
    public boolean hasCloths() {
        Contact clothsContact = GameDBManager.getInstance().getClothsContact();
        if (clothsContact != null) {
            List<Contact> list = clothsContact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.isSelected() && c.getMenuId() != 331) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches by clothing type 100 rather than by menu id, so any selected item of that type
     * counts.
     */
    public boolean hasUmberaller() {
        Contact chopstickContact = GameDBManager.getInstance().getClothsContact();
        if (chopstickContact != null) {
            List<Contact> list = chopstickContact.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.isSelected() && c.getType() == 100) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否选中该类型装饰品
     */
    public boolean isCarpenterSelect(int menuId) {
        // Reads the carpenter data from DataProvider.initCarpenter, not from the ForestManager
        // contact that the other carpenter checks use. It returns the selected flag of the first
        // entry with the id, and false when there is none.
        Contact con = DataProvider.getInstance().initCarpenter();
        if (con != null) {
            List<Contact> list = con.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getMenuId() == menuId) {
                        return c.isSelected();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches by type 299 rather than by menu id: any carpenter item of that type with a positive
     * amount counts as owning a pond.
     */
    public boolean hasPond() {
        Contact con = ForestManager.getInstance().getCarpenterContact();
        if (con != null) {
            List<Contact> list = con.getSubMenus();
            if (list != null) {
                for (Contact c : list) {
                    if (c.getType() == 299 && c.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取今日免费浇雨次数
     */
    public int getFertilizer() {
        return PreferencesManager.getInstance().getFertilizer();
    }

    /**
     * 设置今日免费浇雨次数
     */
    public void setFertilizer(int fertilizer) {
        PreferencesManager.getInstance().setFertilizer(fertilizer);
    }

    /**
     * Read-modify-write on the stored pet; getPet must return a non-null pet, and the mood change
     * is only kept because the pet is saved again.
     */
    public void addPetMoodQuickly(int value) {
        Pet pet = GameDBManager.getInstance().getPet();
        pet.addPetMood(value);
        GameDBManager.getInstance().setPet(pet);
    }

    public long getLastClickDiamondTime() {
        return OtherPetManager.getInstance().getLastClickDiamondTime();
    }

    public void setLastClickDiamondTime(long first) {
        OtherPetManager.getInstance().setLastClickDiamondTime(first);
    }

    /**
     * 是否正在睡眠或冬眠
     */
    public boolean isDormancy() {
        // App-wide flag under "isDormancy", false by default; isNeedToSleep also reads it.
        return AppUtils.settings.getPreferences().getBoolean("isDormancy", false);
    }

    public void setDormancy(boolean dormancy) {
        AppUtils.settings.getPreferences().edit().putBoolean("isDormancy", dormancy).apply();
    }

    /**
     * The forest state below (running carpenter jobs, trees, carpenter, material and collect
     * contacts, forest gifts) is kept in ForestManager.
     */
    public List<Carpenter> getCarpenterRuningList() {
        return ForestManager.getInstance().getCarpenterRuningList();
    }

    public void setCarpenterRuningList(List<Carpenter> runingList) {
        ForestManager.getInstance().setCarpenterRuningList(runingList);
    }

    public List<ForestTree> getTrees() {
        return ForestManager.getInstance().getTrees();
    }

    public synchronized void setTrees(List<ForestTree> trees) {
        ForestManager.getInstance().setTrees(trees);
    }

    public Contact getCarpenterContact() {
        return ForestManager.getInstance().getCarpenterContact();
    }

    public void setCarpenterContact(Contact carpenterContact) {
        ForestManager.getInstance().setCarpenterContact(carpenterContact);
    }

    public Contact getMaterialContact() {
        return ForestManager.getInstance().getMaterialContact();
    }

    public void setMaterialContact(Contact MaterialContact) {
        ForestManager.getInstance().setMaterialContact(MaterialContact);
    }

    public Contact getCollectContact() {
        return ForestManager.getInstance().getCollectContact();
    }

    public void setCollectContact(Contact CollectContact) {
        ForestManager.getInstance().setCollectContact(CollectContact);
    }

    /* 判断是否有橄榄球 */
    public boolean hasFootball() {
        Contact con = GameDBManager.getInstance().getFurnituresContact();
        if (con != null) {
            List<Contact> list = con.getSubMenus();
            if (list != null) {
                for (Contact contact : list) {
                    if (contact.getMenuId() == 1016 && contact.getAmount() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasStaff() {
        // These collect checks iterate the sub-menu list without a null test, so whenever the
        // collect contact exists its list has to be non-null. This one looks for id 1905 with a
        // positive amount.
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1905 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasCatGod() {
        // Collect item 1906 with a positive amount.
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1906 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasWatch() {
        // Collect item 1913 with a positive amount.
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1913 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPyramidModel() {
        // Collect item 1907 with a positive amount.
        Contact contact = GameDBManager.getInstance().getCollectContact();
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1907 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasHerbal() {
        // Collect item 1910 with a positive amount, looked up in the collect contact, not in the
        // material contact that getGear reads.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1910 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasHourGlass() {
        // Collect item 1908 with a positive amount.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1908 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasFishLight() {
        // Collect item 1914 with a positive amount.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1914 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasThrone() {
        // Collect item 1909 with a positive amount.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1909 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSeaWellball() {
        // Collect item 1912 with a positive amount.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1912 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasConch() {
        // Collect item 1911 with a positive amount.
        Contact collectContact = GameDBManager.getInstance().getCollectContact();
        if (collectContact != null) {
            List<Contact> list = collectContact.getSubMenus();
            for (Contact c : list) {
                if (c.getMenuId() == 1911 && c.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAcceptPrivacy() {
        return PreferencesManager.getInstance().isAcceptPrivacy();
    }

    public void setAcceptPrivacy(boolean acceptPrivacy) {
        PreferencesManager.getInstance().setAcceptPrivacy(acceptPrivacy);
    }

    /**
     * App-wide setting under "sound", on by default, kept apart from the "openMusic" key.
     */
    public boolean isSoundOpen() {
        return AppUtils.settings.getPreferences().getBoolean("sound", true);
    }

    public void setSoundOpen(boolean openSound) {
        AppUtils.settings.getPreferences().edit().putBoolean("sound", openSound).apply();
    }

    public int getLeafAmount() {
        return V1000014Manager.getInstance().getLeafAmount();
    }

    public void setLeafAmount(int leafAmount) {
        V1000014Manager.getInstance().setLeafAmount(leafAmount);
    }

    public long getLastLeafReceivedDay() {
        return V1000014Manager.getInstance().getLastLeafReceivedDay();
    }

    public void setLastLeafReceivedDay(long lastReceivedDay) {
        V1000014Manager.getInstance().setLastLeafReceivedDay(lastReceivedDay);
    }

    public Contact getPlanHolesContact() {
        return V1000014Manager.getInstance().getPlanHolesContact();
    }

    public void setPlanHolesContact(Contact planHolesContact) {
        V1000014Manager.getInstance().setPlanHolesContact(planHolesContact);
    }

    public long getForestGiftDay() {
        return ForestManager.getInstance().getForestGiftDay();
    }

    public void setForestGiftDay(long forestGiftDay) {
        ForestManager.getInstance().setForestGiftDay(forestGiftDay);
    }

    public int getForestGiftNum() {
        return ForestManager.getInstance().getForestGiftNum();
    }

    public void setForestGiftNum(int forestGiftNum) {
        ForestManager.getInstance().setForestGiftNum(forestGiftNum);
    }

    /**
     * Current seed and stored version number go to PreferencesManager.
     */
    public Plant getCurrentSeed() {
        return PreferencesManager.getInstance().getCurrentSeed();
    }

    public void setCurrentSeed(Plant currentSeed) {
        PreferencesManager.getInstance().setCurrentSeed(currentSeed);
    }

    public int getCurrentVersion() {
        return PreferencesManager.getInstance().getCurrentVersion();
    }

    public void setCurrentVersion(int currentVersion) {
        PreferencesManager.getInstance().setCurrentVersion(currentVersion);
    }

    /**
     * Counts catalog 49 entries with a positive amount, but never returns less than 1. For
     * example, none owned gives 1 and three owned gives 3.
     */
    public int getAvailableNum() {
        Contact contact = DataProvider.getInstance().getDataByType(49);
        int availableNum = 0;
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact contact_ : list) {
                    if (contact_.getAmount() > 0) {
                        availableNum++;
                    }
                }
            }
        }
        return Math.max(availableNum, 1);
    }

    /**
     * Radish is child 700 of catalog type 34; returns 0 when it is missing.
     */
    public int getRadishAmount() {
        Contact contact = DataProvider.getInstance().getDataByType(34);
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact contact_ : list) {
                    if (contact_.getMenuId() == 700) {
                        return contact_.getAmount();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Oden is child 118 of catalog type 2, the same catalog that holds meat.
     */
    public int getOdenAmount() {
        Contact contact = DataProvider.getInstance().getDataByType(2);
        if (contact != null) {
            List<Contact> list = contact.getSubMenus();
            if (list != null) {
                for (Contact contact_ : list) {
                    if (contact_.getMenuId() == 118) {
                        return contact_.getAmount();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Maps class level to study level: below 4 gives 0 (including negatives), 4 to 7 gives 1, 8 to
     * 10 gives 2, 11 to 13 gives 3, and 14 or more gives 4. For example, class 10 gives 2 and
     * class 11 gives 3.
     */
    public static int getStudyLevelByClass(int classLevel) {
        int studyLevel = 0;
        if (classLevel >= 4 && classLevel < 8) {
            studyLevel = 1;
        } else if (classLevel >= 8 && classLevel < 11) {
            studyLevel = 2;
        } else if (classLevel >= 11 && classLevel < 14) {
            studyLevel = 3;
        } else if (classLevel >= 14) {
            studyLevel = 4;
        }
        return studyLevel;
    }

    /**
     * Fixed cap per plant id. Ids that share a case fall through to the same value, for example
     * 803 and 804 both give 500. Id 808 and any unlisted id give 0.
     */
    public int getPlantMaxValue(int plantId) {
        switch (plantId) {
            case 801:
                return 220;
            case 802:
                return 380;
            case 803:
            case 804:
                return 500;
            case 805:
                return 2000;
            case 806:
                return 6000;
            case 807:
                return 9000;
            case 809:
                return 200;
            case 810:
                return 1000;
            case 811:
                return 400;
            case 812:
                return 2000;
            case 813:
                return 2200;
            case 814:
            case 815:
                return 300;
            case 816:
                return 400;
            case 817:
            case 818:
                return 500;
            default:
                return 0;
        }
    }

    /**
     * Immutable pair of a drawable resource id and a clothing type. Its fields are set only in the
     * constructor and read through the getters.
     */
    static public class ClothRes {
        /**
         * HAT and GLASSES equal the type values 1 and 2 used in clothResMap; no entry uses
         * DENGLONG's value 3.
         */
        public static final int HAT = 1;
        public static final int GLASSES = 2;
        public static final int DENGLONG = 3;
        int pic;
        int type;

        public ClothRes(int pic, int type) {
            this.pic = pic;
            this.type = type;
        }

        public int getPic() {
            return pic;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Backing field for isClothChange and setClothChange; it is held in memory only.
     */
    private boolean clothChange;

    /**
     * Initialisation-on-demand holder. The private constructor prevents instances of the holder
     * itself, and getInstance is the single way to reach the shared manager.
     */
    public static final class Holder {
        private static GameDBManager sGameDBManager = new GameDBManager();

        private Holder() {
        }
    }
}
