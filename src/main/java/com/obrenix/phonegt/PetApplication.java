/*
 * Starts the app process and brings the saved game catalogs up to date. onCreate stores the
 * singleton, initializes the display, sound and vibration helpers, registers with a watch-side
 * health service over RpcClient, and restores the cached token and user from MMKV. It then wires
 * the network and device-connection holders, initializes DataProvider and the database managers,
 * and loads sounds once per process. Next it runs a chain of catalog migrations. Each one fetches
 * a catalog Contact, looks for a marker menu id in its sub-menus, and if the id is missing appends
 * a fixed batch, often sorts it, saves it through GameDBManager and sometimes raises the stored
 * version; the four helper methods are the last links of that chain.
 */
package com.obrenix.phonegt;

import cache.DeviceCache;

import app.runtime.AppUtils;
import app.runtime.AppExecutor;

import app.core.AppCallbacks;

import misc.Popup;
import app.pet.misc.PetTask;
import app.pet.misc.SortComparator;

import rpc.RpcClient;

import model.LocalMessage;

import app.backup.TaggedWrapper;

import app.network.ApiRequests;

import router.Router;

import prefs.SettingsStore;

import ui.compat.FragmentUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obrenix.base.DisplayUtil;
import com.obrenix.base.MusicUtil;
import com.obrenix.base.ScreenUtil;
import com.obrenix.base.SettingManager;
import com.obrenix.base.VibrateHelp;

import com.google.gson.Gson;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.huawei.wearengine.HiWear;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.AnimalsManager;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.ForestManager;
import com.obrenix.phonegt.db.FullContactGetter;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.network.api.ShareSetting;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.DeviceCacheHolder;
import com.tencent.mmkv.MMKV;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;
import com.vivo.health.deviceRpcSdk.ChannelCore;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PetApplication extends Application {
    /**
     * Set first thing in onCreate; getVersionName dereferences it, so calling that method before
     * onCreate has run throws a NullPointerException.
     */
    public static PetApplication instance;
    public static ShareSetting shareSetting;
    /**
     * Milestone codes written through GameDBManager.setCurrentVersion when a migration batch runs;
     * onCreate also compares versionOne and versionTwo with the version read at startup.
     */
    public final int versionOne;
    public final int versionTwo;
    public final int versionThree;
    public final int versionFour;
    public final int versionFive;
    public final int versionSix;
    /**
     * Opaque string sent unchanged as the encryStr field of the registration JSON in onCreate; it
     * is masked as *** in the log line there.
     */
    public final String encryptedKey;

    /**
     * Android creates the Application through this no-argument constructor, so every milestone
     * field holds the same fixed value in every process.
     */
    public PetApplication() {
        super();
        this.versionOne = 1000011;
        this.versionTwo = 1000012;
        this.versionThree = 1000013;
        this.versionFour = 1000014;
        this.versionFive = 1000030;
        this.versionSix = 1000033;
        this.encryptedKey = "ADsAAAAAXiPATwADGGZpeGVkS2V5QGNvbS52aXZvLmhlYWx0aAABEBAAUaVFqjn-mF7kuxqMnet9AAChbMnJSiEF-rhuy97g0GyBWBb8OPhrTxOlF-SxJYxpFpeeUFHyWul4L1wHpLeKFu1b4ZYUAsaJ70Sv-UohDRQtSzfAiNuftNnzl7lqRaOX6Q==";
    }


    /**
     * Repairs three catalogs that can lack later additions: carpenter (type 45), furniture (type
     * 21) and clothes (from initCloths). Each catalog is checked and saved independently, so a
     * catalog that is already complete is left untouched and not written back.
     */
    public static void addMissingContacts() {
        Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
        if (carpenterContact != null) {
            List<Contact> carpenterSubMenus = carpenterContact.getSubMenus();
            boolean muHua = false;
            boolean linChang = false;
            boolean yuChi = false;
            // The loop has no break because three separate flags must be set, and each one needs a
            // full scan of the list.
            for (Contact data : carpenterSubMenus) {
                if (data.getMenuId() == 2123) { //年橘
                    muHua = true;
                }
                if (data.getMenuId() == 2125) { //鱼池
                    yuChi = true;
                }
                if (data.getMenuId() == 2124) { //林场
                    linChang = true;
                }
            }
            // Each carpenter group is restored on its own, so a save that lacks only 2124 gets
            // just that entry back, and the others are not duplicated.
            if (!muHua) {
                Contact mu = new Contact(2123, 302, "年橘", 4, GameDBManager.getValue(1, 0, 0), 10000, 0, R.drawable.carpenter_jiaodai, false, null);
                // Inserting at index 0 only affects order until the sort below, which runs
                // whenever anything here was added.
                carpenterSubMenus.add(0, mu);
            }

            if (!linChang) {
                Contact mu = new Contact(2124, 298, "林场", 4, GameDBManager.getValue(10, 0, 0), 20000, 0, R.drawable.carpenter_changpeng, false, null);
                carpenterSubMenus.add(0, mu);
            }
            // The pond marker 2125 guards four entries (2125 through 2128), which are added
            // together or not at all.
            if (!yuChi) {
                Contact mu = new Contact(2125, 299, "鱼池", 6, GameDBManager.getValue(10, 10, 0), 20000, 0, R.drawable.carpenter_yuchi, false, null);
                carpenterSubMenus.add(mu);

                mu = new Contact(2126, 299, "生态鱼池", 6, GameDBManager.getValue(30, 30, 0), 30000, 0, R.drawable.carpenter_shengtaiyuchi, false, null);
                carpenterSubMenus.add(mu);

                mu = new Contact(2127, 299, "增氧机", 8, GameDBManager.getValue(10, 0, 12), 40000, 0, R.drawable.carpenter_zengyangji, false, null);
                carpenterSubMenus.add(mu);

                mu = new Contact(2128, 299, "大功率增氧机", 8, GameDBManager.getValue(10, 0, 20), 100000, 0, R.drawable.carpenter_zengyangji, false, null);
                carpenterSubMenus.add(mu);
            }


            // Example: if only 2124 is missing, linChang stays false, one entry is inserted, and
            // the list is sorted with SortComparator(0) and saved. If all three markers are
            // present, nothing is sorted or written.
            if (!muHua || !linChang || !yuChi) {
                carpenterSubMenus.sort(new SortComparator(0));
                GameDBManager.getInstance().setCarpenterContact(carpenterContact);
            }
        }

        Contact furnituresContact = DataProvider.getInstance().getDataByType(21);
        if (furnituresContact != null) {
            List<Contact> furnituresSubMenus = furnituresContact.getSubMenus();
            // Unlike the carpenter list, the furniture sub-menu list is checked for null before it
            // is scanned.
            if (furnituresSubMenus != null) {
                boolean hasClocks = false;
                for (Contact data : furnituresSubMenus) {
                    if (data.getMenuId() == 1030) {
                        hasClocks = true;
                        break;
                    }
                }
                if (!hasClocks) {
                    // Adds 31 entries, ids 1030 through 1060 inclusive (1060 - 1030 + 1), built by
                    // FullContactGetter rather than by inline constructors; the batch contains the
                    // marker 1030 itself, so the next scan finds it.
                    for (int i = 1030; i <= 1060; i++) {
                        Contact data = FullContactGetter.getFurniture(i);
                        furnituresSubMenus.add(data);
                    }
                    furnituresSubMenus.sort(new SortComparator(0));
                    GameDBManager.getInstance().setFurnituresContact(furnituresContact);
                }
            }

        }

        Contact clothsContact = DataProvider.getInstance().initCloths();
        if (clothsContact != null) {
            List<Contact> clothsSubMenus = clothsContact.getSubMenus();
            // These returns end the whole method. Because clothes is the last catalog handled, no
            // other repair is skipped.
            if (clothsSubMenus == null) {
                return;
            }
            // An empty clothes list is left alone, so this repair never creates the first entries
            // of that catalog.
            if (clothsSubMenus.size() == 0) {
                return;
            }
            boolean hasHuaKuLu = false;
            for (Contact data : clothsSubMenus) {
                if (data.getMenuId() == 370) {
                    hasHuaKuLu = true;
                    break;
                }
            }
            if (!hasHuaKuLu) {
                // Adds 32 entries: ids 370 through 399 (30 items) plus 450 and 451, then sorts and
                // saves the catalog once.
                clothsSubMenus.add(FullContactGetter.getCloths(370));
                clothsSubMenus.add(FullContactGetter.getCloths(371));
                clothsSubMenus.add(FullContactGetter.getCloths(372));
                clothsSubMenus.add(FullContactGetter.getCloths(373));
                clothsSubMenus.add(FullContactGetter.getCloths(374));
                clothsSubMenus.add(FullContactGetter.getCloths(375));
                clothsSubMenus.add(FullContactGetter.getCloths(376));
                clothsSubMenus.add(FullContactGetter.getCloths(377));
                clothsSubMenus.add(FullContactGetter.getCloths(378));
                clothsSubMenus.add(FullContactGetter.getCloths(379));
                clothsSubMenus.add(FullContactGetter.getCloths(380));
                clothsSubMenus.add(FullContactGetter.getCloths(381));
                clothsSubMenus.add(FullContactGetter.getCloths(382));
                clothsSubMenus.add(FullContactGetter.getCloths(383));
                clothsSubMenus.add(FullContactGetter.getCloths(384));
                clothsSubMenus.add(FullContactGetter.getCloths(385));
                clothsSubMenus.add(FullContactGetter.getCloths(386));
                clothsSubMenus.add(FullContactGetter.getCloths(387));
                clothsSubMenus.add(FullContactGetter.getCloths(388));
                clothsSubMenus.add(FullContactGetter.getCloths(389));
                clothsSubMenus.add(FullContactGetter.getCloths(390));
                clothsSubMenus.add(FullContactGetter.getCloths(391));
                clothsSubMenus.add(FullContactGetter.getCloths(392));
                clothsSubMenus.add(FullContactGetter.getCloths(393));
                clothsSubMenus.add(FullContactGetter.getCloths(394));
                clothsSubMenus.add(FullContactGetter.getCloths(395));
                clothsSubMenus.add(FullContactGetter.getCloths(396));
                clothsSubMenus.add(FullContactGetter.getCloths(397));
                clothsSubMenus.add(FullContactGetter.getCloths(398));
                clothsSubMenus.add(FullContactGetter.getCloths(399));
                clothsSubMenus.add(FullContactGetter.getCloths(450));
                clothsSubMenus.add(FullContactGetter.getCloths(451));
                clothsSubMenus.sort(new SortComparator(0));
                GameDBManager.getInstance().setClothsContact(clothsContact);
            }
        }
    }

    /**
     * Reads versionName from the PackageManager for this app's own package. If the lookup throws
     * NameNotFoundException, the trace is printed and the empty string is returned.
     */
    public static String getVersionName() {
        String version = "";
        PackageManager manager = PetApplication.instance.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(PetApplication.instance.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Handles two independent catalogs. The pet eggs (type 44, marker 1308) are appended in order
     * and not sorted, and only that branch records versionFour. The carpenter entry 2120 is
     * inserted at the front and saved without a sort.
     */
    public final void addPetContacts() {
        Contact petsContact = DataProvider.getInstance().getDataByType(44);
        if (petsContact != null) {
            List<Contact> petsSubMenus = petsContact.getSubMenus();
            boolean hasSevenColor = false;
            // The marker is checked before anything is added, and every batch contains its own
            // marker id. Once the saved list holds 1308, later starts skip this batch instead of
            // appending a second copy.
            for (Contact data : petsSubMenus) {
                if (data.getMenuId() == 1308) {
                    hasSevenColor = true;
                    break;
                }
            }
            // Four entries, 1308 through 1311, are added together, then the pets catalog is saved
            // and the stored version set to versionFour.
            if (!hasSevenColor) {
                Contact sevencolor = new Contact(1308, getString(R.string.generic_egg_sevenColor_name), 20000, 0, R.drawable.egg_sevencolor, false, null);
                petsSubMenus.add(sevencolor);
                Contact penguins = new Contact(1309, getString(R.string.generic_egg_penguins_name), 30000, 0, R.drawable.egg_penguins, false, null);
                petsSubMenus.add(penguins);

                Contact rabbit = new Contact(1310, getString(R.string.generic_egg_rabbit_name), 10000, 0, R.drawable.egg_rabbit, false, null);
                petsSubMenus.add(rabbit);
                Contact rabbit_mini = new Contact(1311, getString(R.string.generic_egg_rabbit_name), 10000, 0, R.drawable.egg_rabbit, false, null);
                petsSubMenus.add(rabbit_mini);

                GameDBManager.getInstance().setPetsContact(petsContact);
                GameDBManager.getInstance().setCurrentVersion(versionFour);
            }
        }

        Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
        if (carpenterContact != null) {
            List<Contact> carpenterSubMenus = carpenterContact.getSubMenus();
            boolean hasDogMenu = false;
            for (Contact data : carpenterSubMenus) {
                if (data.getMenuId() == 2120) {
                    hasDogMenu = true;
                    break;
                }
            }
            if (!hasDogMenu) {
                Contact lar = new Contact(2120, 305, getString(R.string.title_5), 4, GameDBManager.getValue(12, 0, 0), 12000, 0, R.drawable.carpenter_dog, false, null);
                // Placed at index 0 and not sorted here. It keeps the first slot until a later
                // pass such as addMissingContacts sorts the carpenter list.
                carpenterSubMenus.add(0, lar);

                GameDBManager.getInstance().setCarpenterContact(carpenterContact);
            }
        }
    }

    /**
     * Checks the carpenter catalog for 2121, which it may also read to set a flag, then checks the
     * clothes catalog for 300. versionFive is stored only when 2121 had to be added.
     */
    public final void addCarpenterAndClothContacts() {
        Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
        if (carpenterContact != null) {
            List<Contact> carpenterSubMenus = carpenterContact.getSubMenus();
            boolean hasStrawHat = false;
            for (Contact data : carpenterSubMenus) {
                if (data.getMenuId() == 2121) {
                    hasStrawHat = true;
                    // GameDBManager.sHasTwoFloor is only ever set to true here, and only when
                    // entry 2121 already exists with a positive amount. On the start that inserts
                    // 2121, its amount is the 0 passed below, so the flag stays as it was.
                    if (data.getAmount() > 0) {
                        GameDBManager.sHasTwoFloor = true;
                    }
                    break;
                }
            }
            if (!hasStrawHat) {
                Contact strawHat = new Contact(2121, 306, getString(R.string.title_8), 4, GameDBManager.getValue(20, 0, 0), 10000, 0, R.drawable.carpenter_straw_hat, false, null);
                carpenterSubMenus.add(0, strawHat);

                GameDBManager.getInstance().setCarpenterContact(carpenterContact);
                GameDBManager.getInstance().setCurrentVersion(versionFive);
            }
        }

        Contact clothsContact = DataProvider.getInstance().initCloths();
        if (clothsContact != null) {
            List<Contact> clothsSubMenus = clothsContact.getSubMenus();
            // Returning ends the method, but clothes is its last step, so nothing else is skipped.
            if (clothsSubMenus == null) {
                return;
            }
            boolean hasQueueHead = false;
            for (Contact data : clothsSubMenus) {
                if (data.getMenuId() == 300) {
                    hasQueueHead = true;
                    break;
                }
            }
            if (!hasQueueHead) {
                Contact data = new Contact(300, 0, getString(R.string.generic_cloths_queue_name), 1, 0, 0, R.drawable.cloth_tail, false, null);
                // Inserted at the front, then sorted with SortComparator(0), so its final position
                // comes from the comparator and not from the index.
                clothsSubMenus.add(0, data);
                clothsSubMenus.sort(new SortComparator(0));
                GameDBManager.getInstance().setClothsContact(clothsContact);
            }
        }
    }

    /**
     * Runs four independent checks: carpenter 2122 (which also stores versionSix), materials type
     * 43 (marker 1910), seeds (marker 811) and crops (marker 719). The seed and crop catalogs come
     * from GameDBManager getters, not from DataProvider.getDataByType as in onCreate.
     */
    public final void addCropContacts() {
        Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
        if (carpenterContact != null) {
            List<Contact> carpenterSubMenus = carpenterContact.getSubMenus();
            boolean hasFixerUp = false;
            for (Contact data : carpenterSubMenus) {
                if (data.getMenuId() == 2122) {
                    hasFixerUp = true;
                    break;
                }
            }
            if (!hasFixerUp) {
                Contact fixerup = new Contact(2122, 307, "修复喷泉", 7, GameDBManager.getValue(20, 10, 12), 30000, 0, R.drawable.carpenter_repairfountain, false, null);
                carpenterSubMenus.add(0, fixerup);

                GameDBManager.getInstance().setCarpenterContact(carpenterContact);
                GameDBManager.getInstance().setCurrentVersion(versionSix);
            }
        }

        Contact materialsContact = DataProvider.getInstance().getDataByType(43);
        if (materialsContact != null) {
            List<Contact> materialSubMenus = materialsContact.getSubMenus();
            // A null materials list skips this step without returning, so the seed and crop checks
            // still run.
            if (materialSubMenus != null) {
                boolean hasCorn = false;
                for (Contact data : materialSubMenus) {
                    if (data.getMenuId() == 1910) {
                        hasCorn = true;
                        break;
                    }
                }
                if (!hasCorn) {
                    Contact data = new Contact(1910, this.getString(R.string.generic_material_corn_name), 0, 0, R.drawable.plant_corn, false, null);
                    materialSubMenus.add(data);
                    GameDBManager.getInstance().setMaterialContact(materialsContact);
                }
            }
        }

        Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
        if (seedsContact != null) {
            List<Contact> seedsSubMenus = seedsContact.getSubMenus();
            if (seedsSubMenus != null) {
                boolean hasCorn = false;
                for (Contact data : seedsSubMenus) {
                    if (data.getMenuId() == 811) {
                        hasCorn = true;
                        break;
                    }
                }
                // Eight seed entries, ids 811 through 818, are appended in order without a sort
                // and saved with setSeedsContact.
                if (!hasCorn) {
                    Contact corn = new Contact(811, 0, this.getString(R.string.generic_seed_corn_name), 250, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(corn);

                    Contact wheat = new Contact(812, 13, this.getString(R.string.generic_seed_corn_name), 1000, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(wheat);

                    Contact xialengguo = new Contact(813, 13, this.getString(R.string.generic_seed_xialengguo_name), 500, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(xialengguo);
                    Contact peachtree = new Contact(814, 13, this.getString(R.string.generic_seed_peachtree_name), 20, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(peachtree);

                    Contact tomato = new Contact(815, 13, this.getString(R.string.generic_seed_tomato_name), 500, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(tomato);
                    Contact carrot = new Contact(816, 13, this.getString(R.string.generic_seed_carrot_name), 200, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(carrot);

                    Contact eggplant = new Contact(817, 13, this.getString(R.string.generic_seed_eggplant_name), 500, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(eggplant);
                    Contact cabbage = new Contact(818, 13, this.getString(R.string.generic_seed_cabbage_name), 100, 0, R.drawable.seed_corn, false, null);
                    seedsSubMenus.add(cabbage);

                    GameDBManager.getInstance().setSeedsContact(seedsContact);
                }
            }
        }

        Contact cropsContact = GameDBManager.getInstance().getCropsContact();
        if (cropsContact != null) {
            List<Contact> cropsSubMenus = cropsContact.getSubMenus();
            // Returning on a null crop list ends the method; crops is the last step, so the
            // earlier blocks have already been saved.
            if (cropsSubMenus == null) {
                return;
            }
            boolean hasCorn = false;
            for (Contact data : cropsSubMenus) {
                if (data.getMenuId() == 719) {
                    hasCorn = true;
                    break;
                }
            }
            // Eight crop entries, ids 719 through 726, mirror the seed batch above and are saved
            // with setCropsContact.
            if (!hasCorn) {
                Contact corn = new Contact(719, 0, this.getString(R.string.generic_cropType_corn_name), 500, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(corn);

                Contact wheat = new Contact(720, 13, this.getString(R.string.generic_cropType_wheat_name), 2000, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(wheat);

                Contact xialengguo = new Contact(721, 13, this.getString(R.string.generic_cropType_xialengguo_name), 1000, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(xialengguo);
                Contact peachtree = new Contact(722, 13, this.getString(R.string.generic_cropType_peach_name), 40, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(peachtree);

                Contact tomato = new Contact(723, 13, this.getString(R.string.generic_cropType_tomato_name), 1000, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(tomato);
                Contact carrot = new Contact(724, 13, this.getString(R.string.generic_cropType_carrot_name), 400, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(carrot);

                Contact eggplant = new Contact(725, 13, this.getString(R.string.generic_cropType_eggplant_name), 1000, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(eggplant);
                Contact cabbage = new Contact(726, 13, this.getString(R.string.generic_cropType_cabbage_name), 200, 0, R.drawable.seed_corn, false, null);
                cropsSubMenus.add(cabbage);

                GameDBManager.getInstance().setCropsContact(cropsContact);
            }
        }
    }

    @Override
    public final void onCreate() {
        // The order is significant here: the singleton is set first, then the helpers, the service
        // registration, MMKV, the managers, the sounds, and only then the catalog migrations,
        // which read and write through the managers initialized earlier.
        super.onCreate();
        PetApplication.instance = this;
        // The com.obrenix.base helpers (dip2px and the rest) read what these store; SettingManager
        // goes before MusicUtil, which reads its sound switch.
        DisplayUtil.init(this);
        ScreenUtil.init(this);
        VibrateHelp.init(this);
        SettingManager.getInstance().init(this);
        MusicUtil.init(this);

        // The RPC manager and, below, ChannelCore both get the application context assigned
        // straight into a field before the registration call is sent.
        DeviceRpcManager instance = DeviceRpcManager.getInstance();
        Context context = getApplicationContext();
        // Handed to the TaggedWrapper that is passed as the second argument of client.callAsync
        // below.
        AppCallbacks callback = new AppCallbacks(5);
        // getClass() discards its result and has no effect except throwing a NullPointerException
        // if getInstance returned null.
        instance.getClass();
        com.bumptech.glide.LanConnection.logInfo("init 2023年10月11日16:25:01");
        // Stays 0 if the package lookup throws. The vivo.health.rpc.appid meta-data key is
        // preferred, and the plain appid key is the fallback.
        int appid = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            android.content.pm.ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.containsKey("vivo.health.rpc.appid")) {
                appid = applicationInfo.metaData.getInt("vivo.health.rpc.appid");
            } else {
                appid = applicationInfo.metaData.getInt("appid");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The key is written as *** so that it never reaches the log.
        com.bumptech.glide.LanConnection.logInfo("DeviceRpcManager init:" + context + ", appid : " + appid + ", encryStr : ***");
        instance.context = context;

        ChannelCore channelInstance = ChannelCore.getInstance();
        channelInstance.getClass();
        com.bumptech.glide.LanConnection.logInfo("ChannelManager init:" + context);
        channelInstance.context = context;

        // register this app with the vivo health service
        RpcClient client = RpcClient.INSTANCE;
        // The numeric app id is sent as a decimal string, for example 0 becomes "0".
        String appidStr = Integer.toString(appid);
        String jsonStr = "";
        // If building the JSON throws JSONException, jsonStr keeps its empty initial value, and
        // the request is still sent with an empty data field.
        try {
            JSONObject jsonObject = new JSONObject().put("appid", appidStr)
                    .put("appname", instance.context.getPackageName())
                    .put("encryVersion", 0)
                    .put("encryStr", encryptedKey);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message names the registration action, targets the health package by name, uses pipe
        // 0 and leaves the sender package null.
        LocalMessage wrapper = new LocalMessage(1);
        wrapper.methodName = "ACTION_THIRD_REGIST";
        wrapper.type = 1;
        wrapper.data = jsonStr == null ? "" : jsonStr;
        wrapper.toPackageName = "com.vivo.health";
        wrapper.pipeId = 0L;
        wrapper.fromPackageName = null;
        TaggedWrapper wrapper2 = new TaggedWrapper(instance, callback);
        // callAsync returns without waiting. Whatever the service replies is delivered to
        // wrapper2, and onCreate continues immediately.
        client.callAsync(wrapper, wrapper2);

        // MMKV.initialize has to come before mmkvWithID. The basic_info store then serves as
        // PetGameUtils.kv for the token and user reads below.
        MMKV.initialize(this);
        PetGameUtils.kv = MMKV.mmkvWithID("basic_info");
        PetGameUtils.gson = new Gson();
        // The token is restored from the base64 value under temp_t only when nothing has set it
        // yet in this process. A missing key yields "", which is passed to decodeBase64.
        if (TextUtils.isEmpty(PetGameUtils.token)) {
            String tempToken = PetGameUtils.kv.getString("temp_t", "");
            PetGameUtils.token = AppUtils.decodeBase64(tempToken);
        }
        PetGameUtils.token = PetGameUtils.token;
        // The cached user is stored as base64-encoded JSON under the user key. When the decoded
        // text is empty, Gson returns null, so PetGameUtils.user can be null afterwards.
        String userb64 = PetGameUtils.kv.getString("user", "");
        User user = PetGameUtils.gson.fromJson(AppUtils.decodeBase64(userb64), User.class);
        PetGameUtils.user = user;
        if (user != null) {
            user.toString();
        }

        // The Router becomes ApiRequests.retrofitService, and the static homeActivityClass tells
        // it which activity is home.
        Router router = new Router(0);
        Router.homeActivityClass = HomeActivity.class;

        ApiRequests.retrofitService = router;
        // This single-argument TaggedWrapper acts as the API cache service. It is built from the
        // singleton that was set at the top of onCreate.
        TaggedWrapper wrapper3 = new TaggedWrapper(PetApplication.instance);
        ApiRequests.cacheService = wrapper3;
        AppUtils.application = this;

        // The shared DeviceCache is given this context and a WearKit device client, so it can
        // reach the watch once a connection exists.
        DeviceCache deviceCache = DeviceCacheHolder.deviceCache;
        deviceCache.context = this;
        deviceCache.deviceClient = WearKit.getDeviceClient(this);
        ConnectionHolder.connectionState.getClass();
        deviceCache.context = this;
        deviceCache.deviceClient = WearKit.getDeviceClient(this);
        // The shared device session also receives the application context. DeviceState reads it
        // later.
        DeviceState.session.context = this;

        HiWear.getDeviceClient(this);
        // The data managers are initialized here, before any catalog is read.
        // DataProvider.getDataByType and the GameDBManager setters below depend on that order.
        DataProvider.getInstance().init(this);
        GameDBManager.getInstance().init(this);
        PreferencesManager.getInstance().init(this);
        OtherPetManager.getInstance().init(this);
        AnimalsManager.getInstance().init(this);
        ForestManager.getInstance().init(this);
        OtherManager.getInstance().init(this);
        // The settings store needs its context before the sound preference is read below.
        SettingsStore settings = AppUtils.settings;
        settings.context = this;

        // AppUtils fields are static and outlive the Application instance, so the media player and
        // sound pool are created only once per process.
        if (!AppUtils.loaded) {
            AppUtils.petApp = this;
            // The index drawn by FragmentUtils.randomInt(3) selects which looping background track
            // from AppUtils.soundResIds the MediaPlayer plays.
            int soundRes = FragmentUtils.randomInt(3);
            int[] soundResIds = AppUtils.soundResIds;
            AppUtils.mediaPlayer = MediaPlayer.create(AppUtils.petApp, soundResIds[soundRes]);
            AppUtils.mediaPlayer.setLooping(true);
            // maxStreams 1 means that only one effect plays at a time. Stream type 3 is
            // AudioManager.STREAM_MUSIC, and quality 0 is the default.
            AppUtils.soundPool = new SoundPool(1, 3, 0);
            // Each raw resource id maps to the sound id returned by SoundPool.load, so callers can
            // play an effect by its resource id.
            AppUtils.soundIds = new HashMap();
            AppUtils.soundIds.put(R.raw.clock, AppUtils.soundPool.load(AppUtils.petApp, R.raw.clock, 1));
            AppUtils.soundIds.put(R.raw.bubble_up, AppUtils.soundPool.load(AppUtils.petApp, R.raw.bubble_up, 1));
            AppUtils.soundIds.put(R.raw.coin_up, AppUtils.soundPool.load(AppUtils.petApp, R.raw.coin_up, 1));
            AppUtils.soundIds.put(R.raw.kfzhs, AppUtils.soundPool.load(AppUtils.petApp, R.raw.kfzhs, 1));
            AppUtils.soundIds.put(R.raw.xiaopig_bibi, AppUtils.soundPool.load(AppUtils.petApp, R.raw.xiaopig_bibi, 1));
            AppUtils.soundIds.put(R.raw.joyful_rabbit, AppUtils.soundPool.load(AppUtils.petApp, R.raw.joyful_rabbit, 1));

            // Sound is on unless the user has stored false under the sound key.
            AppUtils.soundEnabled = settings.getPreferences().getBoolean("sound", true);
            AppUtils.loaded = true;
        }
        AppUtils.appContext = this;
        // The stored version is read once, and every later comparison uses this snapshot, not
        // values written during this run. Example: a stored 1000009 passes the 1000010 check and
        // is raised to 1000010, then passes the versionOne check (1000011) and is raised again.
        int currentVersion = GameDBManager.getInstance().getCurrentVersion();
        // Furniture marker 1013 guards nine entries: 1013, 1014, 1015, 1017 through 1021, and
        // 1022. They are appended, then sorted with SortComparator(0) before saving, so the order
        // in which they are added does not matter.
        Contact furnituresContact = DataProvider.getInstance().getDataByType(21);
        if (furnituresContact != null) {
            List<Contact> furnituresSubMenus = furnituresContact.getSubMenus();
            if (furnituresSubMenus != null) {
                boolean hasDayCute = false;
                for (Contact data : furnituresSubMenus) {
                    if (data.getMenuId() == 1013) {
                        hasDayCute = true;
                        break;
                    }
                }
                if (!hasDayCute) {
                    Contact daycute = new Contact(1013, 6, getString(R.string.furniture_day_cute_name), 20000, 0, R.drawable.furniture_taiyang, false, null, false);
                    furnituresSubMenus.add(daycute);
                    Contact borui = new Contact(1014, 8, getString(R.string.furniture_boruitaizi_name), 1000, 1, R.drawable.furniture_taiyangneng2, false, null, true);//新增家具
                    furnituresSubMenus.add(borui);
                    Contact solarTower = new Contact(1015, 8, getString(R.string.furniture_solar_tower_name), 30000, 0, R.drawable.furniture_taiyangneng, false, null, false);
                    furnituresSubMenus.add(solarTower);
                    Contact slowfood = new Contact(1022, 9, getString(R.string.furniture_slowfood_name), 20000, 0, R.drawable.furniture_slowfood, false, null, false);
                    furnituresSubMenus.add(slowfood);
                    Contact fridge = new Contact(1017, 10, getString(R.string.furniture_fridge_name), 20000, 0, R.drawable.fridge, false, null, false);
                    furnituresSubMenus.add(fridge);
                    Contact bigFridge = new Contact(1018, 10, getString(R.string.furniture_big_fridge_name), 50000, 0, R.drawable.bigfridge, false, null, false);
                    furnituresSubMenus.add(bigFridge);
                    Contact smallFountain = new Contact(1019, 11, getString(R.string.furniture_small_fountain_name), 20000, 0, R.drawable.money6, false, null, false);
                    furnituresSubMenus.add(smallFountain);
                    Contact bigFountain = new Contact(1020, 11, getString(R.string.furniture_big_fountain_name), 50000, 0, R.drawable.money5, false, null, false);
                    furnituresSubMenus.add(bigFountain);

                    Contact piano = new Contact(1021, 12, getString(R.string.furniture_piano_name), 2000, 0, R.drawable.piano, false, null, false);
                    furnituresSubMenus.add(piano);
                    furnituresSubMenus.sort(new SortComparator(0));
                    GameDBManager.getInstance().setFurnituresContact(furnituresContact);
                }
            }
        }

        // Food catalog type 2, marker 112: eight dishes, ids 112 through 119, are appended without
        // a sort and saved with setFoodContact.
        Contact foodsContact = DataProvider.getInstance().getDataByType(2);
        if (foodsContact != null) {
            List<Contact> foodsSubMenus = foodsContact.getSubMenus();
            if (foodsSubMenus != null) {
                boolean hasYangrou = false;
                for (Contact data : foodsSubMenus) {
                    if (data.getMenuId() == 112) {
                        hasYangrou = true;
                        break;
                    }
                }
                if (!hasYangrou) {
                    Contact yangrou = new Contact(112, getString(R.string.menu_meat_yangrou), 50, 0, R.drawable.meat_yangrou, false, null);
                    foodsSubMenus.add(yangrou);
                    Contact malatang = new Contact(113, getString(R.string.menu_meat_malatang), 200, 0, R.drawable.malatang, false, null);
                    foodsSubMenus.add(malatang);
                    Contact snail = new Contact(114, getString(R.string.menu_meat_snail), 200, 0, R.drawable.snail, false, null);
                    foodsSubMenus.add(snail);
                    Contact chuangan = new Contact(115, getString(R.string.menu_meat_chuangan), 200, 0, R.drawable.chuangan, false, null);
                    foodsSubMenus.add(chuangan);
                    Contact donkeymeat = new Contact(116, getString(R.string.generic_meat_donkey_name), 200, 0, R.drawable.meat_donkey, false, null);
                    foodsSubMenus.add(donkeymeat);
                    Contact widowcake = new Contact(117, getString(R.string.generic_meat_widowcake_name), 200, 0, R.drawable.widowcake, false, null);
                    foodsSubMenus.add(widowcake);
                    Contact spicychicken = new Contact(118, getString(R.string.generic_meat_spicychicken_name), 200, 0, R.drawable.spicychicken, false, null);
                    foodsSubMenus.add(spicychicken);
                    Contact juicybeefsteak = new Contact(119, getString(R.string.generic_meat_juicybeefsteak_name), 200, 0, R.drawable.juicybeefsteak, false, null);
                    foodsSubMenus.add(juicybeefsteak);

                    GameDBManager.getInstance().setFoodContact(foodsContact);
                }
            }
        }

        // Seed catalog type 17, marker 809: adds 809 and 810. This list comes from DataProvider,
        // whereas addCropContacts reads seeds through GameDBManager.getSeedsContact.
        Contact seedsContact = DataProvider.getInstance().getDataByType(17);
        if (seedsContact != null) {
            List<Contact> seedsSubMenus = seedsContact.getSubMenus();
            if (seedsSubMenus != null) {
                boolean hasLettuce = false;
                for (Contact data : seedsSubMenus) {
                    if (data.getMenuId() == 809) {
                        hasLettuce = true;
                        break;
                    }
                }
                if (!hasLettuce) {
                    Contact lettuce = new Contact(809, getString(R.string.generic_seed_lettuce_name), 10, 0, R.drawable.seed_lettuce, false, null);
                    seedsSubMenus.add(lettuce);
                    Contact haitai = new Contact(810, getString(R.string.generic_seed_haitai_name), 500, 0, R.drawable.seed_haitai, false, null);
                    seedsSubMenus.add(haitai);

                    GameDBManager.getInstance().setSeedsContact(seedsContact);
                }
            }
        }

        // Crop catalog type 34, marker 710: adds ids 710 through 717. The fruit names from 712 on
        // are read with GameDBManager.getString instead of this context's getString.
        Contact cropsContact = DataProvider.getInstance().getDataByType(34);
        if (cropsContact != null) {
            List<Contact> cropsSubMenus = cropsContact.getSubMenus();
            if (cropsSubMenus != null) {
                boolean hasLettuce = false;
                for (Contact data : cropsSubMenus) {
                    if (data.getMenuId() == 710) {
                        hasLettuce = true;
                        break;
                    }
                }
                if (!hasLettuce) {
                    Contact lettuce = new Contact(710, getString(R.string.generic_cropType_lettuce_name), 20, 0, R.drawable.seed_lettuce, false, null);
                    cropsSubMenus.add(lettuce);
                    Contact haitai = new Contact(711, getString(R.string.generic_cropType_haitai_name), 1000, 0, R.drawable.seed_haitai, false, null);
                    cropsSubMenus.add(haitai);
                    Contact mango = new Contact(712, GameDBManager.getString(R.string.menu_crop_food_mango), 50, 0, R.drawable.mango, false, null);
                    cropsSubMenus.add(mango);
                    Contact banana = new Contact(713, GameDBManager.getString(R.string.menu_crop_food_banana), 70, 0, R.drawable.banana, false, null);
                    cropsSubMenus.add(banana);
                    Contact watermelon = new Contact(714, GameDBManager.getString(R.string.menu_crop_food_watermelon), 100, 0, R.drawable.watermelon, false, null);
                    cropsSubMenus.add(watermelon);
                    Contact orange = new Contact(715, GameDBManager.getString(R.string.menu_crop_food_orange), 120, 0, R.drawable.orange, false, null);
                    cropsSubMenus.add(orange);
                    Contact pitaya = new Contact(716, GameDBManager.getString(R.string.menu_crop_food_pitaya), 180, 0, R.drawable.pitaya, false, null);
                    cropsSubMenus.add(pitaya);
                    Contact strawberry = new Contact(717, GameDBManager.getString(R.string.menu_crop_food_strawberry), 300, 0, R.drawable.strawberry, false, null);
                    cropsSubMenus.add(strawberry);

                    GameDBManager.getInstance().setCropsContact(cropsContact);
                }
            }
        }

        // Raised only when the startup snapshot is below this value, which keeps a stored version
        // that is already higher.
        if (currentVersion < 1000009) {
            GameDBManager.getInstance().setCurrentVersion(1000009);
        }

        // Besides finding marker 513, the loop clamps every negative amount to 0, which is why it
        // scans the whole list without breaking.
        Contact classesContact = DataProvider.getInstance().getDataByType(13);
        if (classesContact != null) {
            List<Contact> classesSubMenus = classesContact.getSubMenus();
            if (classesSubMenus != null) {
                boolean hasLichun = false;
                for (Contact data : classesSubMenus) {
                    if (data.getAmount() < 0) {
                        int amount = 0;
                        // The clamp changes the in-memory entries only; setClassesContact runs
                        // just when the two new entries are inserted below.
                        data.setAmount(amount);
                    }
                    if (data.getMenuId() == 513) {
                        hasLichun = true;
                    }
                }
                if (!hasLichun) {
                    Contact lichun = new Contact(513, getString(R.string.classes_start_lichun_name), 0, 0, R.drawable.start_lichun, false, null, true);
                    // Positions are explicit and no sort follows, so the order of these two
                    // inserts matters. Adding at 6 first and then at 3 pushes 513 to index 7. The
                    // list needs at least six entries, or add(6, ...) throws
                    // IndexOutOfBoundsException.
                    classesSubMenus.add(6, lichun);
                    Contact dongzhi = new Contact(512, getString(R.string.classes_start_dongzhi_name), 0, 0, R.drawable.start_dongzhi, false, null, false);
                    classesSubMenus.add(3, dongzhi);

                    GameDBManager.getInstance().setClassesContact(classesContact);
                }
            }
        }
        if (currentVersion < 1000010) {
            GameDBManager.getInstance().setCurrentVersion(1000010);
        }

        // Clothes marker 332 guards five entries, ids 332 through 336, which are sorted and saved
        // together.
        Contact clothsContact = DataProvider.getInstance().initCloths();
        if (clothsContact != null) {
            List<Contact> clothsSubMenus = clothsContact.getSubMenus();
            if (clothsSubMenus != null) {
                boolean hasliutiao = false;
                for (Contact data : clothsSubMenus) {
                    if (data.getMenuId() == 332) {
                        hasliutiao = true;
                        break;
                    }
                }
                if (!hasliutiao) {
                    Contact data = new Contact(332, 99, "小熊包", 1, 8, 0, R.drawable.cloth_xiaoxiongbao, false, null);
                    clothsSubMenus.add(data);

                    data = new Contact(333, 99, "邮差包", 3, 12, 39999, 0, R.drawable.cloth_youchaibao, false, null);
                    clothsSubMenus.add(data);

                    data = new Contact(334, 100, "黄色雨伞", 0, 8000, 0, R.drawable.cloth_yuhualun_y, false, null);
                    clothsSubMenus.add(data);

                    data = new Contact(335, 100, "粉色雨伞", 1, 5, 0, R.drawable.cloth_yuhualun_f, false, null);
                    clothsSubMenus.add(data);

                    data = new Contact(336, 100, "蓝色雨伞", 0, 8000, 0, R.drawable.cloth_yuhualun_b, false, null);
                    clothsSubMenus.add(data);

                    clothsSubMenus.sort(new SortComparator(0));
                    GameDBManager.getInstance().setClothsContact(clothsContact);
                }
            }
        }

        // Food is fetched again for marker 120 instead of reusing foodsContact, then 120 and 121
        // are appended and saved.
        Contact foodsContact2 = DataProvider.getInstance().getDataByType(2);
        if (foodsContact2 != null) {
            List<Contact> FoodSubMenus2 = foodsContact2.getSubMenus();
            if (FoodSubMenus2 != null) {
                boolean hasbingqi = false;
                for (Contact data : FoodSubMenus2) {
                    if (data.getMenuId() == 120) {
                        hasbingqi = true;
                        break;
                    }
                }
                if (!hasbingqi) {
                    Contact data = new Contact(120, "冰淇淋", 80, 0, R.drawable.bingqi, false, null);
                    FoodSubMenus2.add(data);

                    data = new Contact(121, "仙人掌汁", 50, 0, R.drawable.xianrenzhang, false, null);
                    FoodSubMenus2.add(data);

                    GameDBManager.getInstance().setFoodContact(foodsContact2);
                }
            }
        }

        if (currentVersion < versionOne) {
            GameDBManager.getInstance().setCurrentVersion(versionOne);
        }
        // Furniture marker 1023 guards ids 1023 through 1029; the list is sorted before saving.
        Contact furnituresContact2 = DataProvider.getInstance().getDataByType(21);
        if (furnituresContact2 != null) {
            List<Contact> furnituresSubMenus2 = furnituresContact2.getSubMenus();
            if (furnituresSubMenus2 != null) {
                boolean hasFangGu = false;
                for (Contact data : furnituresSubMenus2) {
                    if (data.getMenuId() == 1023) {
                        hasFangGu = true;
                        break;
                    }
                }
                if (!hasFangGu) {
                    Contact data = new Contact(1023, 2, getString(R.string.furniture_up_shoutao_name), 2000, 0, R.drawable.house_up_shoutao, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1024, 2, getString(R.string.furniture_up_fangxieqiao_name), 3000, 0, R.drawable.house_up_fangxieqiao, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1025, 5, getString(R.string.furniture_up_huajia_name), 3000, 0, R.drawable.house_up_huajia, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1026, 5, getString(R.string.furniture_up_reshuiping_name), 5000, 0, R.drawable.house_up_reshuiping, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1027, 7, getString(R.string.furniture_up_beidao_name), 3000, 0, R.drawable.house_up_beidao, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1028, 7, getString(R.string.furniture_up_mengwuqin_name), 5000, 0, R.drawable.house_up_mengwuqin, false, null, false);
                    furnituresSubMenus2.add(data);
                    data = new Contact(1029, 9, getString(R.string.furniture_up_chuangtai_name), 10000, 0, R.drawable.house_up_chuangtai, false, null, false);
                    furnituresSubMenus2.add(data);

                    furnituresSubMenus2.sort(new SortComparator(0));
                    GameDBManager.getInstance().setFurnituresContact(furnituresContact2);
                }
            }
        }
        // Like the other milestones, this compares against the version read at the start of
        // onCreate.
        if (currentVersion < versionTwo) {
            GameDBManager.getInstance().setCurrentVersion(versionTwo);
        }

        Contact clothsContactV1 = DataProvider.getInstance().initCloths();
        if (clothsContactV1 != null) {
            List<Contact> clothsSubMenus = clothsContactV1.getSubMenus();
            // This batch runs only on a non-empty clothes list, so a save that has no clothes yet
            // never receives it.
            if (clothsSubMenus != null && clothsSubMenus.size() != 0) {
                boolean hasClothTaoZhuang = false;

                for (Contact data : clothsSubMenus) {
                    if (data.getMenuId() == 337) {
                        hasClothTaoZhuang = true;
                        break;
                    }
                }
                // Thirty-one entries, ids 337 through 367, are appended, sorted and saved.
                // versionThree is stored only when this batch runs.
                if (!hasClothTaoZhuang) {
                    Contact data = new Contact(337, 105, "樱花粉", 1, 6, 0, R.drawable.cloth_huatao1, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(338, 105, "小可爱", 1, 6, 0, R.drawable.cloth_huatao2, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(339, 105, "夏季限定", 1, 6, 0, R.drawable.cloth_huatao3, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(340, 105, "小水手", 1, 6, 0, R.drawable.cloth_huatao4, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(341, 105, "美少女", 1, 6, 0, R.drawable.cloth_huatao5, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(342, 105, "棉毛衫", 3, 10, 20000, 0, R.drawable.cloth_huatao6, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(343, 105, "小草绿", 3, 15, 50000, 0, R.drawable.cloth_huatao7, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(344, 105, "吊带裙", 3, 12, 30000, 0, R.drawable.cloth_huatao8, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(345, 105, "粉娃领", 3, 5, 10000, 0, R.drawable.cloth_huatao9, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(346, 105, "棕熊袖", 1, 5, 0, R.drawable.cloth_huatao10, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(347, 105, "绒花圣诞", 3, 5, 30000, 0, R.drawable.cloth_huatao11, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(348, 105, "海蓝风帆", 1, 5, 0, R.drawable.cloth_huatao12, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(349, 105, "樱桃甜", 3, 8, 15000, 0, R.drawable.cloth_huatao13, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(350, 105, "宝蓝心语", 1, 6, 0, R.drawable.cloth_huatao14, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(351, 105, "蓝色毛衣", 3, 15, 9000, 0, R.drawable.cloth_huatao15, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(352, 105, "糖果节拍", 3, 8, 30000, 0, R.drawable.cloth_huatao16, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(353, 105, "春花开", 3, 4, 6000, 0, R.drawable.cloth_huatao17, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(354, 105, "粉色睡衣", 1, 5, 0, R.drawable.cloth_huatao18, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(355, 105, "超级牛牛", 1, 5, 0, R.drawable.cloth_huatao19, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(356, 105, "黑色裙子", 3, 5, 10000, 0, R.drawable.cloth_huatao20, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(357, 103, "小牛", 1, 5, 0, R.drawable.cloth_dadia1, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(358, 103, "小黄帽", 3, 6, 10000, 0, R.drawable.cloth_dadia2, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(359, 103, "蝴蝶结黄", 3, 5, 5000, 0, R.drawable.cloth_dadia3, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(360, 103, "蝴蝶结粉", 3, 5, 5000, 0, R.drawable.cloth_dadia4, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(361, 103, "草帽", 3, 6, 20000, 0, R.drawable.cloth_dadia5, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(362, 103, "小黄头巾", 1, 2, 0, R.drawable.cloth_dadia6, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(363, 103, "红头巾", 1, 2, 0, R.drawable.cloth_dadia7, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(364, 103, "小黄花发夹", 3, 1, 5000, 0, R.drawable.cloth_dadia8, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(365, 103, "粉色睡帽", 1, 5, 0, R.drawable.cloth_dadia9, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(366, 103, "超级牛牛(头冠)", 1, 5, 0, R.drawable.cloth_dadia10, false, null);
                    clothsSubMenus.add(data);
                    data = new Contact(367, 103, "蕾丝帽", 3, 3, 5000, 0, R.drawable.cloth_dadia11, false, null);
                    clothsSubMenus.add(data);
                    clothsSubMenus.sort(new SortComparator(0));
                    GameDBManager.getInstance().setClothsContact(clothsContactV1);
                    GameDBManager.getInstance().setCurrentVersion(versionThree);
                }
            }
        }

        // The later catalog additions run in this order, each with its own marker check.
        // addMissingContacts comes last, and it re-sorts the carpenter list only if it adds
        // something itself.
        addPetContacts();

        addCarpenterAndClothContacts();

        addCropContacts();

        //添加丢失的家具或服装
        addMissingContacts();

        // Only dm.density feeds the game layout below. The formatted strings are built from the
        // same metrics.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String density = String.format("density==%f", dm.density);
        String densityDpi = String.format("densityDpi==%d", dm.densityDpi);
        String widthPixels = String.format("widthPixels==%d", dm.widthPixels);
        String heightPixels = String.format("heightPixels==%d", dm.heightPixels);
        float dimension = dm.density;

        // AppUtils.scale holds the density factor, and AppUtils.clickCounter receives the raw
        // screen width in pixels.
        AppUtils.scale = dimension;
        AppUtils.clickCounter = dm.widthPixels;

        // The game area is a 272 dp square converted to pixels and truncated by the int cast. For
        // example, density 2.0 gives 544 by 544, and density 1.5 gives 408 by 408.
        AppUtils.screenWidth = (int) (272f * AppUtils.scale);
        AppUtils.screenHeight = (int) (272f * AppUtils.scale);
        String game_width = String.format("game_width==%d", AppUtils.screenWidth);
        String game_height = String.format("game_height==%d", AppUtils.screenHeight);

        // Asks the server for the control setting named setting_android. The reply is handled by
        // AppCallbacks(6), after onCreate has already returned.
        UserApi userApi = new UserApi();
        AppCallbacks wrapperAos = new AppCallbacks(6);
        userApi.getControlBtn("setting_android", wrapperAos);
        
        // A Popup instance receives lifecycle callbacks for every activity in the process from now
        // on.
        this.registerActivityLifecycleCallbacks(new Popup());
        // PetTask(0) is posted through AppExecutor to run 3000 ms after startup, once the catalogs
        // and sounds above are set up.
        AppExecutor.postDelayed(new PetTask(0), 3000L);
    }
}
