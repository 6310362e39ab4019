/*
 * Moves game state between the phone and a paired watch in both directions. Outbound, the
 * write*File methods rebuild one JSON file per data group in the shared WearEngine folder.
 * sendPetInfo and sendBigWaterInfo push coded JSON commands through send, which needs a connected
 * device. Inbound, handleReceivedData switches on a message code, copies the payload onto
 * DataProvider contact groups or the GameDBManager and V1000014Manager stores, then reports
 * progress; code 2008 ends the pull via success. The shared WearSessionHolder.session supplies the
 * V6 padding flag, the retryLimit thresholds and the message listener, while lookup helpers map
 * ids and names for both directions.
 */
package com.obrenix.phonegt.wearos;

import android.os.Handler;
import android.text.TextUtils;

import app.runtime.AppUtils;
import app.runtime.AppExecutor;
import app.runtime.ThreadPools;
import transfer.TransferHandler;
import app.pet.sync.SyncCounter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.ForestTree;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTContact2;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides TransferHandler's startSync, startSyncAlt, getLatestVersion, start, isWatchDevice and
 * send. Most other members are static, so the file writers and JSON appliers need no instance.
 * commandQueue and connected belong to each instance.
 */
public final class PetSyncService extends TransferHandler {
    /**
     * Copies each pet-related key present in json onto the stored pet and the game counters; a key
     * that is absent leaves the old value. If a value is not of the type being read, the getter
     * throws JSONException. That exception reaches the caller and stops the remaining keys from
     * being applied.
     */
    public static void applyPetJson(JSONObject json) throws JSONException {
        json.toString();

        // The pet is read once, changed field by field below and written back with a single
        // setPet, so all pet keys are stored together.
        Pet pet = GameDBManager.getInstance().getPet();
        if (json.has("name")) {
            pet.setPetName(json.getString("name"));
        }
        if (json.has("food")) {
            pet.setPedFood(json.getInt("food"));
        }
        if (json.has("mood")) {
            pet.setPetMood(json.getInt("mood"));
        }
        if (json.has("health")) {
            pet.setPetHealth(json.getInt("health"));
        }
        if (json.has("weight")) {
            pet.setPetWeight(json.getInt("weight"));
        }
        if (json.has("day")) {
            pet.setPetDay(json.getLong("day"));
        }
        // The incoming sex code is remapped: 0 becomes 1 and any other value becomes 2, e.g. 5
        // gives 2. sendPetInfo applies the opposite mapping (1 to 0, else 1), so a phone value of
        // 1 goes out as 0 and comes back in as 1.
        if (json.has("sex")) {
            int sex = json.getInt("sex");
            if (sex == 0) {
                sex = 1;
            } else {
                sex = 2;
            }
            pet.setPetSex(sex);
        }
        // The incoming education value is scaled by three before storing, e.g. 4 is stored as 12.
        // The int multiplication wraps for inputs above about 715 million.
        if (json.has("education")) {
            int education = json.getInt("education");
            education *= 3;
            pet.setPetEducation(education);
        }
        // petstate replaces the pet's status index value as given, with no range check.
        if (json.has("petstate")) {
            int petstate = json.getInt("petstate");
            pet.setPetStatusIndex(petstate);
        }
        if (json.has("dirty")) {
            int dirty = json.getInt("dirty");
            pet.setPetDirty(dirty);
        }
        if (json.has("toilet")) {
            int toilet = json.getInt("toilet");
            pet.setPetToilet(toilet);
        }
        if (json.has("toiletwait")) {
            int waitToilet = json.getInt("toiletwait");
            pet.setPetToiletWait(waitToilet);
        }
        // Grow codes 0, 1 and 2 pick the egg, second egg and child stages, and 3 or more picks
        // adult. A negative code leaves the current stage unchanged.
        if (json.has("grow")) {
            int petGrowType = json.getInt("grow");
            if (petGrowType == 0) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
            } else if (petGrowType == 1) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            } else if (petGrowType == 2) {
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
            } else if (petGrowType >= 3) {
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
            }
        }
        // The pet is saved here, before the remaining keys are read. A bad value in a later key
        // such as money still leaves the pet fields stored, but a bad value in an earlier key
        // throws before this save runs.
        GameDBManager.getInstance().setPet(pet);
        // Money and the counters below go through GameDBManager's own setters, not onto the pet.
        // Unless a check follows, each is taken as given, including zero or negative values.
        if (json.has("money")) {
            int money = json.getInt("money");
            GameDBManager.getInstance().saveMoney(money);
        }
        if (json.has("fertilizer")) {
            int fer = json.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(fer);
        }
        if (json.has("egg")) {
            int egg = json.getInt("egg");
            GameDBManager.getInstance().setEgg(egg);
        }
        if (json.has("wool")) {
            int wool = json.getInt("wool");
            GameDBManager.getInstance().setWool(wool);
        }
        // Scissors and brush counts are stored only when positive, so a zero or negative value
        // from the watch never lowers the phone's count.
        if (json.has("scissors")) {
            int scissors = json.getInt("scissors");
            if (scissors > 0) {
                GameDBManager.getInstance().setScissors(scissors);
            }
        }
        if (json.has("brush")) {
            int brush = json.getInt("brush");
            if (brush > 0) {
                GameDBManager.getInstance().setBrush(brush);
            }
        }
        // The rod is a flag: any positive value sets it, while zero or below leaves it as it was.
        // This path can grant the rod but never removes it.
        if (json.has("fishing_rod")) {
            int fishing_rod = json.getInt("fishing_rod");
            if (fishing_rod > 0) {
                GameDBManager.getInstance().setFishingRod(true);
            }
        }
        // feedNum and pigFeed are stored as given.
        if (json.has("feedNum")) {
            int feedNum = json.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(feedNum);
        }
        if (json.has("pigFeed")) {
            int pigFeed = json.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(pigFeed);
        }
        // Receiving a last feed day also forces the first feeder's progress to 100 in the same
        // step.
        if (json.has("feedDay")) {
            long feedDay = json.getLong("feedDay");
            GameDBManager.getInstance().setLastFeedDay(feedDay);
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        // pF2 and fD2 are the second pair of feed day and last feed day. They are handled like
        // pigFeed and feedDay, including the progress of 100 set when fD2 arrives.
        if (json.has("pF2")) {
            int petFeed2 = json.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(petFeed2);
        }
        if (json.has("fD2")) {
            long fD2 = json.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(fD2);
            GameDBManager.getInstance().setFeed2Progress(100);
        }
        // The short keys dF, s and w carry dog food, stone and wood. sendPetInfo writes the same
        // short keys, so both sides must change together.
        if (json.has("dF")) {
            int dF = json.getInt("dF");
            GameDBManager.getInstance().setDogFood(dF);
        }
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
     * Sets the plant's drawable resource and plant id from its seed name, which must match one of
     * these strings exactly. The ids set here, 801 to 818 without 808, are the seed ids that
     * getPlantImage maps back to an image.
     */
    public static void applyPlantResource(Plant p) {
        String plantName = p.getName();
        switch (plantName) {
            case "萝卜种子":
                p.setPlantRes(2131232391);
                p.setPlantID(801);
                break;
            case "土豆种子":
                p.setPlantRes(2131232360);
                p.setPlantID(810);
                break;
            case "玉米种子":
                p.setPlantRes(2131231235);
                p.setPlantID(802);
                break;
            case "樱桃种子":
                p.setPlantRes(2131231151);
                p.setPlantID(803);
                break;
            case "香蕉种子":
                p.setPlantRes(2131230959);
                p.setPlantID(804);
                break;
            case "南瓜种子":
                p.setPlantRes(2131232373);
                p.setPlantID(805);
                break;
            case "向日葵种子":
                p.setPlantRes(2131232671);
                p.setPlantID(806);
                break;
            case "玫瑰种子":
                p.setPlantRes(2131232466);
                p.setPlantID(807);
                break;
            case "香料种子":
                p.setPlantRes(2131232632);
                p.setPlantID(809);
                break;
            case "西红柿种子":
                p.setPlantRes(2131232778);
                p.setPlantID(811);
                break;
            case "西瓜种子":
                p.setPlantRes(2131232845);
                p.setPlantID(812);
                break;
            case "火龙果种子":
                p.setPlantRes(2131232340);
                p.setPlantID(813);
                break;
            case "辣椒种子":
                p.setPlantRes(2131231176);
                p.setPlantID(814);
                break;
            case "西兰花种子":
                p.setPlantRes(2131231025);
                p.setPlantID(815);
                break;
            case "柠檬种子":
                p.setPlantRes(2131231851);
                p.setPlantID(816);
                break;
            case "奇异果种子":
                p.setPlantRes(2131231827);
                p.setPlantID(817);
                break;
            case "蘑菇种子":
                p.setPlantRes(2131232028);
                p.setPlantID(818);
                break;
            // An unknown name sets the id to 0 and keeps the old resource. getPlantImage then
            // falls back to its default radish image for id 0.
            default:
                p.setPlantID(0);
                break;
        }
    }

    /**
     * Maps a food menu id to the image path the watch uses. Ids 101 to 121 each have their own
     * path; any other id, e.g. 100 or 122, gets the milk image.
     */
    public static String getFoodImage(int menuId) {
        String pic = "/common/images/milk.png";
        switch (menuId) {
            case 101:
                pic = "/common/images/rice.png";
                break;
            case 102:
                pic = "/common/images/bread.png";
                break;
            case 103:
                pic = "/common/images/candy.png";
                break;
            case 104:
                pic = "/common/images/feeding.png";
                break;
            case 105:
                pic = "/common/images/grapes.png";
                break;
            case 106:
                pic = "/common/images/strawberry.png";
                break;
            case 107:
                pic = "/common/images/sushi.png";
                break;
            case 108:
                pic = "/common/images/renchfries.png";
                break;
            case 109:
                pic = "/common/images/hamburger.png";
                break;
            case 110:
                pic = "/common/images/pizza.png";
                break;
            case 111:
                pic = "/common/images/shrimp.png";
                break;
            case 112:
                pic = "internal://app/doughnut.bin";
                break;
            case 113:
                pic = "internal://app/fish.bin";
                break;
            case 114:
                pic = "internal://app/fryegg.bin";
                break;
            case 115:
                pic = "internal://app/friedpotato.bin";
                break;
            case 116:
                pic = "internal://app/popcorn.bin";
                break;
            case 117:
                pic = "internal://app/bananacake.bin";
                break;
            case 118:
                pic = "internal://app/oden.bin";
                break;
            case 119:
                pic = "internal://app/pumpkinpie.bin";
                break;
            case 120:
                pic = "internal://app/icecream.bin";
                break;
            case 121:
                pic = "internal://app/cactusjuice.bin";
                break;
            default:
                break;
        }
        return pic;
    }

    /**
     * Maps a furniture menu id to its image path. Ids with no case, such as 1016, 1019, 1020, 1028
     * or anything above 1057, return an empty string rather than a default image.
     */
    public static String getFurnitureImage(int menuid) {
        String pic = "";
        switch (menuid) {
            case 1000:
                pic = "/common/images/chairicon1.png";
                break;
            case 1001:
                pic = "/common/images/chairicon.png";
                break;
            case 1002:
                pic = "/common/images/carpeticon1.png";
                break;
            case 1003:
                pic = "/common/images/carpeticon.png";
                break;
            case 1004:
                pic = "/common/images/fmicon.png";
                break;
            case 1005:
                pic = "/common/images/tvicon.png";
                break;
            case 1006:
                pic = "/common/images/picicon1.png";
                break;
            case 1007:
                pic = "/common/images/picicon.png";
                break;
            case 1008:
                pic = "/common/images/lighticon.png";
                break;
            case 1009:
                pic = "/common/images/light1icon.png";
                break;
            case 1010:
                pic = "/common/images/vase.png";
                break;
            case 1011:
                pic = "/common/images/homebg2.png";
                break;
            case 1012:
                pic = "/common/images/homebg1.png";
                break;
            case 1013:
                pic = "/common/images/christmastree.png";
                break;
            case 1014:
                pic = "/common/images/bookshelficon1.png";
                break;
            case 1015:
                pic = "/common/images/bookshelficon2.png";
                break;
            case 1017:
                pic = "internal://app/pan.bin";
                break;
            case 1018:
                pic = "internal://app/pot.bin";
                break;
            case 1021:
                pic = "internal://app/seasoningicon.bin";
                break;
            case 1022:
                pic = "internal://app/toy1icon.bin";
                break;
            case 1023:
                pic = "/common/images/carpeticon2.png";
                break;
            case 1024:
                pic = "/common/images/carpeticon3.png";
                break;
            case 1025:
                pic = "/common/images/windowicon.png";
                break;
            case 1026:
                pic = "/common/images/picicon3.png";
                break;
            case 1027:
                pic = "/common/images/homebg4.png";
                break;
            case 1029:
                pic = "internal://app/chairlazyicon.bin";
                break;
            case 1030:
                pic = "internal://app/chairicon3.bin";
                break;
            case 1031:
                pic = "internal://app/chairicon4.bin";
                break;
            case 1032:
                pic = "internal://app/chairicon5.bin";
                break;
            case 1033:
                pic = "internal://app/chairicon6.bin";
                break;
            case 1034:
                pic = "internal://app/carpeticon4.bin";
                break;
            case 1035:
                pic = "internal://app/carpeticon5.bin";
                break;
            case 1036:
                pic = "internal://app/carpeticon6.bin";
                break;
            case 1037:
                pic = "internal://app/carpeticon7.bin";
                break;
            case 1038:
                pic = "internal://app/carpeticon8.bin";
                break;
            case 1039:
                pic = "internal://app/fmicon2.bin";
                break;
            case 1040:
                pic = "internal://app/fmicon3.bin";
                break;
            case 1041:
                pic = "internal://app/picicon4.bin";
                break;
            case 1042:
                pic = "internal://app/picicon5.bin";
                break;
            case 1043:
                pic = "internal://app/picicon6.bin";
                break;
            case 1044:
                pic = "internal://app/picicon7.bin";
                break;
            case 1045:
                pic = "internal://app/lighticon4.bin";
                break;
            case 1046:
                pic = "internal://app/lighticon5.bin";
                break;
            case 1047:
                pic = "internal://app/lighticon6.bin";
                break;
            case 1048:
                pic = "internal://app/lighticon7.bin";
                break;
            case 1049:
                pic = "internal://app/lighticon8.bin";
                break;
            case 1050:
                pic = "internal://app/lighticon9.bin";
                break;
            case 1051:
                pic = "internal://app/homeicon5.bin";
                break;
            case 1052:
                pic = "internal://app/homeicon6.bin";
                break;
            case 1053:
                pic = "internal://app/fireplaceicon.bin";
                break;
            case 1054:
                pic = "internal://app/bookshelficon3.bin";
                break;
            case 1055:
                pic = "internal://app/bookshelficon4.bin";
                break;
            case 1056:
                pic = "internal://app/bookshelficon5.bin";
                break;
            case 1057:
                pic = "internal://app/bookshelficon6.bin";
                break;
            default:
                break;
        }
        return pic;
    }

    /**
     * Maps a crop, fish or planted-seed id to an image path. Any id without a case, including 0,
     * 707 to 709, 718 and 808, falls back to the radish image.
     */
    public static String getPlantImage(int id) {
        String pic = "/common/images/Radish.png";
        switch (id) {
            // 700 to 706 plus 710 and 711 are harvested crop ids; receiveCrops builds its default
            // list from 700 to 706.
            case 700:
                pic = "/common/images/Radish.png";
                break;
            case 701:
                pic = "/common/images/Corn.png";
                break;
            case 702:
                pic = "/common/images/Cherry.png";
                break;
            case 703:
                pic = "/common/images/Banana.png";
                break;
            case 704:
                pic = "/common/images/Pumpkin.png";
                break;
            case 705:
                pic = "/common/images/Sunflower.png";
                break;
            case 706:
                pic = "/common/images/Rose.png";
                break;
            case 710:
                pic = "/common/images/spice.png";
                break;
            case 711:
                pic = "/common/images/potato.png";
                break;
            // 712 to 717 and then 727 to 738 select fish images numbered 1 to 18, in order.
            case 712:
                pic = "internal://app/fish_type1.bin";
                break;
            case 713:
                pic = "internal://app/fish_type2.bin";
                break;
            case 714:
                pic = "internal://app/fish_type3.bin";
                break;
            case 715:
                pic = "internal://app/fish_type4.bin";
                break;
            case 716:
                pic = "internal://app/fish_type5.bin";
                break;
            case 717:
                pic = "internal://app/fish_type6.bin";
                break;
            case 719:
                pic = "/common/images/tomato.bin";
                break;
            case 720:
                pic = "/common/images/watermelon.bin";
                break;
            case 721:
                pic = "/common/images/pitaya.bin";
                break;
            case 722:
                pic = "/common/images/chili.bin";
                break;
            case 723:
                pic = "/common/images/broccoli.bin";
                break;
            case 724:
                pic = "/common/images/lemon.bin";
                break;
            case 725:
                pic = "/common/images/kiwifruit.bin";
                break;
            case 726:
                pic = "/common/images/mushroom.bin";
                break;
            case 727:
                pic = "internal://app/fish_type7.bin";
                break;
            case 728:
                pic = "internal://app/fish_type8.bin";
                break;
            case 729:
                pic = "internal://app/fish_type9.bin";
                break;
            case 730:
                pic = "internal://app/fish_type10.bin";
                break;
            case 731:
                pic = "internal://app/fish_type11.bin";
                break;
            case 732:
                pic = "internal://app/fish_type12.bin";
                break;
            case 733:
                pic = "internal://app/fish_type13.bin";
                break;
            case 734:
                pic = "internal://app/fish_type14.bin";
                break;
            case 735:
                pic = "internal://app/fish_type15.bin";
                break;
            case 736:
                pic = "internal://app/fish_type16.bin";
                break;
            case 737:
                pic = "internal://app/fish_type17.bin";
                break;
            case 738:
                pic = "internal://app/fish_type18.bin";
                break;
            // Each seed id from applyPlantResource maps to the same image as its harvested crop.
            // For example, 801 and 700 both give the radish image, and 810 and 711 both give the
            // potato image.
            case 801:
                pic = "/common/images/Radish.png";
                break;
            case 810:
                pic = "/common/images/potato.png";
                break;
            case 811:
                pic = "/common/images/tomato.bin";
                break;
            case 812:
                pic = "/common/images/watermelon.bin";
                break;
            case 813:
                pic = "/common/images/pitaya.bin";
                break;
            case 814:
                pic = "/common/images/chili.bin";
                break;
            case 815:
                pic = "/common/images/broccoli.bin";
                break;
            case 816:
                pic = "/common/images/lemon.bin";
                break;
            case 817:
                pic = "/common/images/kiwifruit.bin";
                break;
            case 818:
                pic = "/common/images/mushroom.bin";
                break;
            case 806:
                pic = "/common/images/Sunflower.png";
                break;
            case 807:
                pic = "/common/images/Rose.png";
                break;
            case 809:
                pic = "/common/images/spice.png";
                break;
            case 805:
                pic = "/common/images/Pumpkin.png";
                break;
            case 802:
                pic = "/common/images/Corn.png";
                break;
            case 803:
                pic = "/common/images/Cherry.png";
                break;
            case 804:
                pic = "/common/images/Banana.png";
                break;
        }
        return pic;
    }

    /**
     * Turns a class name into a subject id by substring search. Null or empty gives 0, the first
     * keyword found in the chain wins, and a name containing no keyword also gives 0.
     */
    public static int getSubjectId(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return 0;
        }
        // Order decides ties: a name containing two keywords, such as both 音乐 and 编程, returns the
        // earlier one, 501.
        if (classname.contains("画画")) {
            return 500;
        } else if (classname.contains("音乐")) {
            return 501;
        } else if (classname.contains("语言")) {
            return 502;
        } else if (classname.contains("高等数学")) {
            // checked before "数学", which it contains
            return 506;
        } else if (classname.contains("数学")) {
            return 503;
        } else if (classname.contains("社会学")) {
            return 504;
        } else if (classname.contains("科学")) {
            return 505;
        } else if (classname.contains("编程")) {
            return 507;
        } else if (classname.contains("量子力学")) {
            return 508;
        } else if (classname.contains("礼仪")) {
            return 509;
        } else if (classname.contains("管理")) {
            return 510;
        } else if (classname.contains("经济学")) {
            return 511;
        }
        return 0;
    }

    /**
     * Writes the stored dog as JSON to dog.txt and returns true once a dog was found. It returns
     * false when the file cannot be created, when no dog is stored, or when opening the file
     * throws.
     */
    public static boolean writeDogFile() {
        boolean ret = false;
        // Every writer uses a fixed absolute path under WearEngine inside the app's data folder.
        // That folder must already exist; otherwise createNewFile throws and the outer catch
        // swallows it.
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/dog.txt");
        // The old file is deleted first so that createNewFile below can succeed. If the delete
        // fails, createNewFile returns false and the method gives up after logging.
        if (file.exists()) {
            /* noinspection ResultOfMethodCallIgnored */
            file.delete();
        }
        try {
            // A false result means no file was created, so nothing is written and the watch-side
            // file is not refreshed.
            final boolean newFile = file.createNewFile();
            if (!newFile) {
                AppUtils.logError("StrategyGT", "创建dog.txt失败");
                return false;
            }
            // UTF-8 is named explicitly, so non-ASCII names in the JSON are encoded the same way
            // whatever the platform default is.
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Dog dog = GameDBManager.getInstance().getDog();
                // With no stored dog, the file is left empty and the method returns false.
                if (dog != null) {
                    ret = true;
                    Gson gson = new Gson();
                    final String jstr = gson.toJson(dog);
                    writer.write(jstr);
                    // On a V6 device, a fixed run of spaces and a newline is appended after the
                    // JSON. JSON parsers skip trailing whitespace, so the content still reads as
                    // the same value. Every writer below repeats this step.
                    if (WearSessionHolder.session.isV6Device) {
                        writer.write("                                                                     \n");
                    }
                    writer.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered writer flushes and closes the wrapped stream and file.
                // Because it sits in finally, it also runs when building or writing the JSON
                // throws.
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the farm animals as a JSON array to pets.txt, one entry per group-44 contact whose
     * menu id lies in 1301 to 1305 or 1308 to 1311. Here a failed create is handled by an else
     * branch that logs and skips the write.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static void writePetsFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            boolean newFile = file.createNewFile();
            if (!newFile) {
                AppUtils.logError("StrategyGT", "pets.txt失败");
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                BufferedWriter writer = new BufferedWriter(osw);
                try {
                    // Group 44 from DataProvider holds the animal contacts. If it is null, the
                    // getSubMenus call throws, the inner catch prints it, and the new file stays
                    // empty.
                    Contact contact1 = DataProvider.getInstance().getDataByType(44);
                    List<Animal> animals = GameDBManager.getInstance().getAnimals();
                    List<Contact> petContactList1 = contact1.getSubMenus();
                    ArrayList<GTPetContact> petList = new ArrayList<>();
                    for (Contact contact : petContactList1) {
                        // handleReceivedData code 2009 uses the same two id ranges, so both
                        // directions agree on which animals travel.
                        if ((contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) || (contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311)) {
                            GTPetContact info = new GTPetContact();
                            info.menuid = contact.getMenuId();
                            info.title = contact.getMenuName();
                            info.value = "" + contact.getValue();
                            info.count = contact.getAmount();
                            info.counthide = true;
                            info.valuehide = false;
                            info.enable = false;
                            String pic;
                            // The image depends on the animal group. 1303 and 1309 get the pig
                            // image; 1301, 1302, 1310 and 1311 get the chick image; 1304, 1305 and
                            // 1308 get the sheep image. Every id allowed by the range check has a
                            // case, so the empty default is not reached.
                            switch (info.menuid) {
                                case 1303:
                                case 1309:
                                    pic = "/common/images/pig1.png";
                                    break;
                                case 1301:
                                case 1302:
                                case 1310:
                                case 1311:
                                    pic = "/common/images/chick1.png";
                                    break;
                                case 1304:
                                case 1305:
                                case 1308:
                                    pic = "/common/images/sheep4.png";
                                    break;
                                default:
                                    pic = "";
                                    break;
                            }
                            info.pic = pic;
                            // Animal details come from the stored animal with the same id. Without
                            // a match they keep GTPetContact's defaults, and if several animals
                            // match, the last one wins.
                            for (Animal a : animals) {
                                if (a.getAnimalID() == contact.getMenuId()) {
                                    info.birthday = a.getBirthDay();
                                    info.mood = a.getMood();
                                    info.days = a.getAnimalDay();
                                    info.iscut = a.getIsCut();
                                }
                            }
                            petList.add(info);
                        }
                    }
                    // Gson serializes the whole list in one call; an empty list writes [].
                    Gson gson = new Gson();
                    final String jstr = gson.toJson(petList);
                    writer.write(jstr);
                    if (WearSessionHolder.session.isV6Device) {
                        writer.write("                                                                     \n");
                    }
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes group-45 contacts to carpenter.txt as id, amount and selected flag. Ids 2121 and
     * 2122, and any contact of type 299, are left out.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeCarpenterFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/carpenter.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {
                AppUtils.logError("StrategyGT", "carpenter.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(45);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (!(contact.getMenuId() == 2121 || contact.getMenuId() == 2122 || contact.getType() == 299)) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Writes every planted slot from V1000014Manager to plants.txt with its start time, state,
     * name, maximum and image path. handleReceivedData code 2024 reads the watch's copy back by
     * position, not by id.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writePlantsFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plants.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "plants.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                List<Plant> plants = V1000014Manager.getInstance().getPlants();
                ArrayList<GTPlant> plantList = new ArrayList<>();
                for (Plant plant : plants) {
                    GTPlant gtPlant = new GTPlant();
                    // The start time is derived as passTime minus progress times 1000 and sent as
                    // a decimal string. For example, passTime 1,000,000 with progress 30 gives
                    // "970000".
                    gtPlant.plantDate = "" + (plant.getPassTime() - plant.getProgress() * 1000);
                    // Status is renumbered for the watch: 2 becomes 1, 3 becomes 2, and any other
                    // value, 1 included, passes through. Code 2024 maps an incoming 2 back to 3
                    // and passes all other values through.
                    if (plant.getStatus() == 2) {
                        gtPlant.plantState = 1;
                    } else if (plant.getStatus() == 3) {
                        gtPlant.plantState = 2;
                    } else {
                        gtPlant.plantState = plant.getStatus();
                    }
                    gtPlant.plantName = plant.getName();
                    gtPlant.plantMax = plant.getMax_Value();
                    // The image is picked by plant id, so a plant whose id came from
                    // applyPlantResource gets the matching seed image.
                    gtPlant.plantPic = getPlantImage(plant.getPlantID());
                    plantList.add(gtPlant);
                }

                Gson gson = new Gson();
                final String jstr = gson.toJson(plantList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Writes the plant-hole contacts from initPlantHole to holes.txt as id, amount and selected
     * flag, without filtering.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeHolesFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/holes.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建holes.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                // Code 2025 makes the same initPlantHole call when it applies the watch's hole
                // counts.
                Contact holesContact = DataProvider.getInstance().initPlantHole();
                List<Contact> contactList1 = holesContact.getSubMenus();
                ArrayList<GTCloth> holeList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    GTCloth cloth = new GTCloth();
                    cloth.menuid = contact.getMenuId();
                    cloth.count = contact.getAmount();
                    cloth.select = contact.isSelected();
                    holeList.add(cloth);
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(holeList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Writes group-21 furniture contacts to furniture.txt with title, value, amount, selected flag
     * and image path. counthide, valuehide and enable are fixed to true, false and false for every
     * entry.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static void writeFurnitureFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建furniture.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact furnituresContact1 = DataProvider.getInstance().getDataByType(21);
                List<Contact> furnitureContactList1 = furnituresContact1.getSubMenus();
                ArrayList<GTContact2> furnitureContactList = new ArrayList<>();
                for (Contact contact : furnitureContactList1) {
                    // Because && binds tighter than ||, the excluded set is ids 1019 to 1021,
                    // 1028, 1016 and any contact of type 14. For example, 1020 is left out while
                    // 1022 is kept.
                    if (!(contact.getMenuId() >= 1019 && contact.getMenuId() <= 1021 || contact.getMenuId() == 1028 || contact.getMenuId() == 1016 || contact.getType() == 14)) {
                        GTContact2 contact1 = new GTContact2();
                        contact1.menuid = contact.getMenuId();
                        contact1.title = contact.getMenuName();
                        contact1.count = contact.getAmount();
                        contact1.value = "" + contact.getValue();
                        contact1.counthide = true;
                        contact1.valuehide = false;
                        contact1.enable = false;
                        contact1.select = contact.isSelected();
                        // Kept ids that have no case in getFurnitureImage get an empty pic string.
                        contact1.pic = getFurnitureImage(contact1.menuid);
                        furnitureContactList.add(contact1);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(furnitureContactList);
                writer.write(jstr);
                // This writer appends two padding lines on a V6 device, a short one and a longer
                // one; the other writers append only the short line.
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                    writer.write("                                                                                                                                                                                                                      \n");
                }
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
     * The clothing writers from here on each read group 6 again and keep a single contact type.
     * This one keeps type 105 and writes clothslower.txt. Calling several of them scans group 6
     * once per call.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsLowerFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothslower.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建clothslower.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 105) {//下装
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 100 and writes them to clothsumbrella.txt with amount and
     * selected flag.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsUmbrellaFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsumbrella.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "clothsumbrella.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 100) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 101 and writes them to clothstie.txt with amount and selected
     * flag.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsTieFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothstie.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "clothstie.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 101) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 102 and writes them to clothsglasses.txt with amount and
     * selected flag.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsGlassesFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsglasses.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建clothsglasses.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 102) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 98 and writes them to clothshandbag.txt with amount and
     * selected flag.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsHandbagFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothshandbag.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "clothshandbag.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 98) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 103 and writes them to clothshat.txt with amount and selected
     * flag.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsHatFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothshat.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建clothshat.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 103) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 111 and writes them to clothspendant.txt. Its failure log
     * names the file by absolute path.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsPendantFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothspendant.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", file.getAbsolutePath() + "失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 111) {//挂件
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        cloth.select = contact.isSelected();
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 110 and writes them to clothsother.txt with their amounts.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsOtherFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsother.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "clothsother.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                Contact clothContact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList1 = clothContact.getSubMenus();
                ArrayList<GTCloth> clothList = new ArrayList<>();
                for (Contact contact : contactList1) {
                    if (contact.getType() == 110) {
                        GTCloth cloth = new GTCloth();
                        cloth.menuid = contact.getMenuId();
                        cloth.count = contact.getAmount();
                        // Every entry in this file is sent as not selected, whatever the contact's
                        // own flag is.
                        cloth.select = false;
                        clothList.add(cloth);
                    }
                }
                Gson gson = new Gson();
                final String jstr = gson.toJson(clothList);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Keeps group-6 contacts of type 99 and writes them to clothsbag.txt. A failed create is
     * handled by an else branch that logs and skips the write.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "UseCompatLoadingForDrawables"})
    public static void writeClothsBagFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsbag.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "clothsbag.txt失败");
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                BufferedWriter writer = new BufferedWriter(osw);
                try {
                    Contact clothContact = DataProvider.getInstance().getDataByType(6);
                    List<Contact> contactList1 = clothContact.getSubMenus();
                    ArrayList<GTCloth> clothList = new ArrayList<>();
                    for (Contact contact : contactList1) {
                        if (contact.getType() == 99) {
                            GTCloth cloth = new GTCloth();
                            cloth.menuid = contact.getMenuId();
                            cloth.count = contact.getAmount();
                            cloth.select = contact.isSelected();
                            clothList.add(cloth);
                        }
                    }
                    Gson gson = new Gson();
                    final String jstr = gson.toJson(clothList);
                    writer.write(jstr);
                    if (WearSessionHolder.session.isV6Device) {
                        writer.write("                                                                     \n");
                    }
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the last-cut days of forest trees 5 and 6 to treewood.txt as one GtTree object.
     * Unlike the other writers, this is an instance method.
     */
    public final void writeTreeWoodFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/treewood.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            final boolean newFile = file.createNewFile();
            if (!newFile) {

                AppUtils.logError("StrategyGT", "创建tree.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter writer = new BufferedWriter(osw);
            try {
                // Both days default to 0, and 0 is what gets written for a tree id missing from
                // the stored list.
                long day5 = 0;
                long day6 = 0;
                List<ForestTree> trees = GameDBManager.getInstance().getTrees();
                for (ForestTree tree1 : trees) {
                    if (tree1.getId() == 5) {
                        day5 = tree1.getDay();
                    }
                    if (tree1.getId() == 6) {
                        day6 = tree1.getDay();
                    }
                }
                // The constructor receives the tree-5 day first, then the tree-6 day. Code 2023
                // reads lastCut1 into tree 5 and lastCut2 into tree 6.
                GtTree gtTree = new GtTree(day5, day6);
                Gson gson = new Gson();
                final String jstr = gson.toJson(gtTree);
                writer.write(jstr);
                if (WearSessionHolder.session.isV6Device) {
                    writer.write("                                                                     \n");
                }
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
     * Writes study progress and the group-13 class list to studybean.txt as one GTStudyBean. Code
     * 2006 reads the same bean shape back.
     */
    public static void writeStudyFile() {
        final File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            boolean created = file.createNewFile();
            if (!created) {

                AppUtils.logError("StrategyGT", "studybean.txt失败");
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                BufferedWriter writer = new BufferedWriter(osw);
                try {
                    Study study = GameDBManager.getInstance().getStudy();
                    Contact classContact = DataProvider.getInstance().getDataByType(13);
                    GTStudyBean studyBean = new GTStudyBean();
                    // Without group 13, the bean is written with its defaults, including the study
                    // fields, because those are filled only inside this branch.
                    if (classContact != null) {
                        List<Contact> contactList1 = classContact.getSubMenus();
                        ArrayList<GTClass> classList = new ArrayList<>();
                        for (Contact contact : contactList1) {
                            GTClass cl = new GTClass();
                            cl.menuid = contact.getMenuId();
                            cl.title = contact.getMenuName();
                            // Class progress is sent from the contact amount; code 2006 writes the
                            // watch's progress back into that same amount.
                            cl.progress = contact.getAmount();
                            cl.valuehide = true;
                            cl.enable = false;
                            cl.pic = "/common/images/book1.png";
                            classList.add(cl);
                        }
                        // The start time is sent as a decimal string. Code 2006 parses it back
                        // with Long.parseLong and treats an empty string as 0.
                        studyBean.classname = study.getClassname();
                        studyBean.starttime = "" + study.getStarttime();
                        studyBean.todaytime = study.getTodaytime();
                        studyBean.day = study.getDay();
                        studyBean.level = study.getLevel();
                        studyBean.classlist = classList;
                        studyBean.isstudying = study.isIsstudying();
                    }
                    Gson gson = new Gson();
                    final String jstr = gson.toJson(studyBean);
                    writer.write(jstr);
                    if (WearSessionHolder.session.isV6Device) {
                        writer.write("                                                                     \n");
                    }
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a watch array of menuid and count entries to the stored crops contact, first
     * building a default crop list if none is stored. An argument that is not a JSONArray fails
     * the cast, and the catch absorbs it.
     */
    public static void receiveCrops(Object jsObject) {
        try {
            JSONArray jsonArray = (JSONArray) jsObject;
            jsonArray.toString();

            Contact cropsContact = GameDBManager.getInstance().getCropsContact();
            // The default list holds seven crops with menu ids 700 to 706 under a parent with id
            // 707, built from string and drawable resource ids. Incoming counts are then applied
            // to it exactly as to a stored list.
            if (cropsContact == null) {
                List<Contact> sublist = new ArrayList<>();
                sublist.add(new Contact(700, GameDBManager.getString(2131755493), 200, 0, 2131232391, false, null));
                sublist.add(new Contact(701, GameDBManager.getString(2131755173), 400, 0, 2131231235, false, null));
                sublist.add(new Contact(702, GameDBManager.getString(2131755132), 600, 0, 2131231151, false, null));
                sublist.add(new Contact(703, GameDBManager.getString(2131755088), 600, 0, 2131230959, false, null));
                sublist.add(new Contact(704, GameDBManager.getString(2131755487), 1000, 0, 2131232373, false, null));
                sublist.add(new Contact(705, GameDBManager.getString(2131755567), 1600, 0, 2131232671, false, null));
                sublist.add(new Contact(706, GameDBManager.getString(2131755510), 2000, 0, 2131232466, false, null));
                cropsContact = new Contact(707, GameDBManager.getString(2131755178), 0, 0, 2131231244, true, sublist);
            }
            List<Contact> cropList = cropsContact.getSubMenus();
            // Each crop scans the whole array, so entries for unknown ids are ignored and a
            // repeated id leaves the last count. An entry missing menuid or count throws, and
            // nothing is saved.
            for (Contact c : cropList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(jsonObject.getInt("count"));
                    }
                }
            }
            cropsContact.setSubMenus(cropList);
            GameDBManager.getInstance().setCropsContact(cropsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loader used by startSync code 1 on the higher-retryLimit path to fetch fish_type18.bin. It
     * reports to a MessageReceiver bound to this service.
     */
    public final ResourceExistClient commandQueue;
    /**
     * Reset to false at the start of every startSync and startSyncAlt call.
     */
    public boolean connected;

    /**
     * Builds the loader and a message receiver bound to this instance.
     */
    public PetSyncService() {
        MessageReceiver callback = new MessageReceiver(PetSyncService.this);
        commandQueue = new ResourceExistClient(this);
        WearP2pHelper session = WearSessionHolder.session;
        // The listener is installed only when the shared session has none. The first service
        // created therefore keeps receiving messages, and later instances do not replace it.
        if (session.messageListener == null) {
            session.messageListener = callback;
        }
    }

    /**
     * Runs one sync step chosen by code. Codes without a case, including 2, only reset connected.
     */
    @Override
    public final void startSync(int code) {
        connected = false;
        switch (code) {
            case 1:
                // retryLimit on the shared session picks the fish-image path. Below 1,000,025,
                // SyncCounter loads the images; otherwise the loader fetches fish_type18.bin. For
                // example, 1,000,024 takes the first path and 1,000,025 the second.
                if (WearSessionHolder.session.retryLimit < 1_000_025) {
                    new SyncCounter(PetSyncService.this).loadFishImages();
                } else {
                    MessageReceiver callback = new MessageReceiver(PetSyncService.this);
                    commandQueue.load("fish_type18.bin", callback);
                }
                break;
            // Codes 3 and 4 share step 0, and codes 5 and 6 run steps 1 and 2. Each step runs as a
            // SyncStepRunnable on the shared thread pool, so the calling thread returns at once.
            case 3:
            case 4: {
                Handler handler = AppExecutor.mainHandler;
                ThreadPools.pools.execute(new SyncStepRunnable(this, 0));
                break;
            }
            case 5: {
                Handler handler = AppExecutor.mainHandler;
                ThreadPools.pools.execute(new SyncStepRunnable(this, 1));
                break;
            }
            case 6: {
                Handler handler = AppExecutor.mainHandler;
                ThreadPools.pools.execute(new SyncStepRunnable(this, 2));
                break;
            }
        }
    }

    /**
     * Resets connected and forwards event as the handleCommand code with type 1999. Event 1 pushes
     * pet info to the watch, and event 2 sends a 1200 request for type 1999.
     */
    @Override
    public final void startSyncAlt(int event) {
        connected = false;
        handleCommand(event, 1999);
    }

    @Override
    public final String getLatestVersion() {
        return "1.0.8";
    }

    /**
     * Starts a version check against the connected device, reporting to a WearMessageReceiver
     * built with the value 2. Nothing happens when no device is connected.
     */
    @Override
    public final void start() {
        WearP2pHelper session = WearSessionHolder.session;
        Device device = DeviceState.session.getConnectedDevice();
        if (device != null) {
            session.checkAppVersion(device, new WearMessageReceiver(session, 2));
        }
    }

    /**
     * Compares the shared retryLimit with 1,000,008; values below it return true. For example,
     * 1,000,007 gives true and 1,000,008 gives false.
     */
    @Override
    public final boolean isWatchDevice() {
        return WearSessionHolder.session.retryLimit < 1_000_008;
    }

    /**
     * Sends a text message to the connected device, with replies going to a new MessageReceiver
     * for this service. With no connected device, the message is dropped without an error.
     */
    @Override
    public final void send(String message) {
        Device device = DeviceState.session.getConnectedDevice();
        if (device != null) {
            WearSessionHolder.session.sendText(device, message, new MessageReceiver(this));
        }
    }

    /**
     * Applies one payload from the watch, chosen by code. Each case catches its own exceptions and
     * still calls progress with its label, so a malformed payload is skipped rather than stopping
     * the sync. Array cases cast jsObject to JSONArray; object cases have Gson parse its string
     * form.
     */
    public final void handleReceivedData(int code, Object jsObject) {
        switch (code) {
            // Pet list: updates the counts of animal contacts in 1301 to 1305 and 1308 to 1311,
            // and the matching stored animals, from entries holding menuid, count, days, birthday,
            // mood and iscut.
            case 2009:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact petContact1 = DataProvider.getInstance().getDataByType(44);
                    List<Contact> petContactList1 = petContact1.getSubMenus();
                    List<Animal> animalList = GameDBManager.getInstance().getAnimals();
                    // hasPet records whether any entry matched. With no match nothing is saved, so
                    // an empty array leaves the stored pets unchanged.
                    boolean hasPet = false;
                    for (Contact contact : petContactList1) {
                        if ((contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) || (contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                                    contact.setAmount(jsonObject.getInt("count"));
                                    hasPet = true;
                                }
                            }
                        }
                    }

                    // An animal counts as bought when its count is above 0. A count of 0 clears
                    // the flag, while days, birthday, mood and iscut are still copied.
                    for (Animal animal : animalList) {
                        if ((animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) || (animal.getAnimalID() >= 1308 && animal.getAnimalID() <= 1311)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getInt("menuid") == animal.getAnimalID()) {
                                    int count = jsonObject.getInt("count");
                                    if (count > 0) {
                                        animal.setBuy(true);
                                    } else {
                                        animal.setBuy(false);
                                    }
                                    animal.setAnimalDay(jsonObject.getInt("days"));
                                    animal.setBirthDay(jsonObject.getLong("birthday"));
                                    animal.setMood(jsonObject.getInt("mood"));
                                    animal.setIsCut(jsonObject.getInt("iscut"));
                                    hasPet = true;
                                }
                            }
                        }
                    }
                    // The contact group and the animal list are saved only after both loops
                    // finish, so an exception in either loop saves neither.
                    if (hasPet) {
                        petContact1.setSubMenus(petContactList1);
                        GameDBManager.getInstance().setPetsContact(petContact1);
                        GameDBManager.getInstance().setAnimals(animalList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收宠物列表");
                break;
            // Food list (group 2): only menuid and count are read. Every entry must carry menuid,
            // or the loop throws before setFoodContact runs.
            case 2000:
                /**
                 * 食物列表
                 */
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(2);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setFoodContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收食物");
                break;
            // The crop list is handled by receiveCrops, which catches its own errors before
            // progress is reported.
            case 2002:
                /**
                 * 农作物列表
                 */
                receiveCrops(jsObject);
                progress("接收农作物");
                break;
            // Clothes list (group 6). Each entry comes in one of two forms: compact i, c, s or
            // long menuid, count, s. An s equal to 1 means selected, and both forms require s.
            // Entries with neither i nor menuid are skipped.
            case 2010:
                /**
                 * 衣服列表
                 */
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(6);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // An i key takes precedence, so an entry carrying both i and menuid is
                            // read only in its compact form. For example, i 1005, c 2, s 1 sets
                            // amount 2 on contact 1005 and marks it selected.
                            if (jsonObject.has("i")) {
                                int menuId = jsonObject.getInt("i");
                                if (menuId == contact.getMenuId()) {
                                    contact.setAmount(jsonObject.getInt("c"));
                                    int s = jsonObject.getInt("s");
                                    contact.setSelected(s == 1);
                                }
                            } else if (jsonObject.has("menuid") && jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                                contact.setSelected(jsonObject.getInt("s") == 1);
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setClothsContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收衣服");
                break;
            // Furniture (group 21) uses the same two entry forms as the clothes case and saves
            // through setFurnituresContact.
            case 2004:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(21);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("i")) {
                                int menuId = jsonObject.getInt("i");
                                if (menuId == contact.getMenuId()) {
                                    contact.setAmount(jsonObject.getInt("c"));
                                    int s = jsonObject.getInt("s");
                                    contact.setSelected(s == 1);
                                }
                            } else if (jsonObject.has("menuid") && jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                                contact.setSelected(jsonObject.getInt("s") == 1);
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setFurnituresContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收家具");
                break;
            // Group 20 uses the same two entry forms and is saved through setCarsContact.
            case 2003:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(20);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("i")) {
                                int menuId = jsonObject.getInt("i");
                                if (menuId == contact.getMenuId()) {
                                    contact.setAmount(jsonObject.getInt("c"));
                                    int s = jsonObject.getInt("s");
                                    contact.setSelected(s == 1);
                                }
                            } else if (jsonObject.has("menuid") && jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                                contact.setSelected(jsonObject.getInt("s") == 1);
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setCarsContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收汽车");
                break;
            // Seed list (group 17): only menuid and count are read, and the result is saved
            // through setSeedsContact.
            case 2001:
                /**
                 * 种子列表
                 */
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(17);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setSeedsContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收种子");
                break;
            // Work record: Gson builds a Work from the payload's string form and replaces the
            // stored one. Fields missing from the JSON keep whatever Gson leaves for them.
            case 2005:
                try {
                    jsObject.toString();
                    Gson gson = new Gson();
                    String json = jsObject.toString();
                    TypeToken<Work> type = new TypeToken<Work>() {
                    };
                    Work work = gson.fromJson(json, type.getType());
                    GameDBManager.getInstance().setWork(work);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收工作");
                break;
            // Study: copies level, day, start time, class name, today time and the studying flag
            // from the bean onto the stored study. It then derives the class id with getSubjectId
            // and copies class progress into group 13.
            case 2006:
                try {
                    Gson gson = new Gson();
                    String json = jsObject.toString();
                    TypeToken<GTStudyBean> type = new TypeToken<GTStudyBean>() {
                    };
                    GTStudyBean gtStudyBean = gson.fromJson(json, type.getType());

                    jsObject.toString();
                    Study study = GameDBManager.getInstance().getStudy();
                    study.setLevel(gtStudyBean.level);
                    study.setDay(gtStudyBean.day);
                    // An empty start-time string becomes 0. A non-numeric string throws
                    // NumberFormatException, which the catch absorbs before setStudy runs.
                    study.setStarttime(TextUtils.isEmpty(gtStudyBean.starttime) ? 0L : Long.parseLong(gtStudyBean.starttime));
                    study.setClassname(gtStudyBean.classname);
                    study.setTodaytime(gtStudyBean.todaytime);
                    study.setIsstudying(gtStudyBean.isstudying);
                    // The class id follows from the name, e.g. a name containing 高等数学 gives 506.
                    study.setClassId(getSubjectId(gtStudyBean.classname));
                    GameDBManager.getInstance().setStudy(study);

                    // setStudy has already run at this point. A failure in this class loop, such
                    // as a missing classlist, keeps the new study fields but not the class
                    // progress. The inner break stops at the first class with a matching id.
                    Contact classContact = DataProvider.getInstance().getDataByType(13);
                    List<Contact> contactList1 = classContact.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (GTClass gtClass : gtStudyBean.classlist) {
                            if (contact.getMenuId() == gtClass.menuid) {
                                contact.setAmount(gtClass.progress);
                                break;
                            }
                        }
                    }
                    GameDBManager.getInstance().setClassesContact(classContact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收学习");
                break;
            case 2008:
                // Code 2008 carries no data. It marks the end of the pull.
                success("");
                break;
            // Dog: replaces the stored dog with the one Gson parses from the payload.
            case 2013:
                try {
                    jsObject.toString();
                    Gson gson = new Gson();
                    Dog dog = gson.fromJson(jsObject.toString(), new TypeToken<Dog>() {
                    }.getType());
                    GameDBManager.getInstance().setDog(dog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接受小狗信息");
                break;
            // Forest: lastCut1 goes to tree 5 and lastCut2 to tree 6; other trees are saved back
            // unchanged.
            case 2023:
                try {
                    jsObject.toString();
                    Gson gson = new Gson();
                    String json = jsObject.toString();
                    GtTree tree = gson.fromJson(json, new TypeToken<GtTree>() {
                    }.getType());
                    List<ForestTree> trees = GameDBManager.getInstance().getTrees();
                    for (ForestTree tree1 : trees) {
                        if (tree1.getId() == 5) {
                            tree1.setDay(tree.lastCut1);
                        } else if (tree1.getId() == 6) {
                            tree1.setDay(tree.lastCut2);
                        }
                    }
                    GameDBManager.getInstance().setTrees(trees);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接受林场信息");
                break;
            // Planted slots are matched by position, not by id: plant i takes array element i. A
            // shorter array throws at the first missing index, leaving earlier plants changed in
            // memory with setPlants skipped. Extra elements are ignored.
            case 2024:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();
                    List<Plant> plants = V1000014Manager.getInstance().getPlants();
                    for (int i = 0; i < plants.size(); i++) {
                        Plant plant = plants.get(i);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String jstr = jsonObject.toString();
                        GTPlant gtPlant = (GTPlant) JsonUtil2.gson.fromJson(jstr, GTPlant.class);
                        plant.setName(gtPlant.plantName);
                        plant.setMax_Value(gtPlant.plantMax);
                        String date = gtPlant.plantDate;
                        // A non-empty plantDate becomes the new passTime, and progress is reset to
                        // 0. A later writePlantsFile therefore sends the same date back, e.g.
                        // 970000 is written out again as 970000.
                        if (!TextUtils.isEmpty(date)) {
                            plant.setPassTime(Long.parseLong(date));
                            plant.setProgress(0);
                        }
                        // State 2 from the watch is stored as status 3; every other state is
                        // stored as given.
                        if (gtPlant.plantState == 2) {
                            plant.setStatus(3);
                        } else {
                            plant.setStatus(gtPlant.plantState);
                        }
                        // The name was just replaced, so the drawable and plant id are re-derived
                        // from it; an unknown name sets id 0.
                        applyPlantResource(plant);
                    }
                    V1000014Manager.getInstance().setPlants(plants);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收种植中的种子");
                break;
            // Plant holes accept both entry forms, as in the clothes case, but only a count above
            // 0 is applied. A 0 from the watch never lowers a hole count, and the selected flag is
            // not read.
            case 2025:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();
                    Contact holesContact = DataProvider.getInstance().initPlantHole();
                    List<Contact> holeContactList = holesContact.getSubMenus();
                    for (Contact contact : holeContactList) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("i")) {
                                int menuId = jsonObject.getInt("i");
                                if (menuId == contact.getMenuId()) {
                                    int count = jsonObject.getInt("c");
                                    if (count > 0) {
                                        contact.setAmount(count);
                                    }
                                }
                            } else if (jsonObject.has("menuid") && jsonObject.getInt("menuid") == contact.getMenuId()) {
                                int count = jsonObject.getInt("count");
                                if (count > 0) {
                                    contact.setAmount(count);
                                }
                            }
                        }
                    }
                    holesContact.setSubMenus(holeContactList);
                    GameDBManager.getInstance().setPlanHolesContact(holesContact);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接受种植坑信息");
                break;
            // Friend 10003 gets receivedGiftTime and favorNum from a single JSON object. If that
            // friend is not stored nothing changes, and a missing key throws before setFriend
            // runs.
            case 2011:
                try {
                    Friend friend = OtherPetManager.getInstance().getFriend(10003);
                    JSONObject petJson = (JSONObject) jsObject;
                    if (friend != null) {
                        friend.setReceivedGiftTime(petJson.getLong("receivedGiftTime"));
                        friend.setFavorNum(petJson.getInt("favorNum"));
                        OtherPetManager.getInstance().setFriend(10003, friend);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收其他宠物");
                break;
            // Group 45 uses the same two entry forms and is saved through setCarpenterContact;
            // writeCarpenterFile sends this group in the other direction.
            case 2012:
                try {
                    JSONArray jsonArray = (JSONArray) jsObject;
                    jsonArray.toString();

                    Contact contact1 = DataProvider.getInstance().getDataByType(45);
                    List<Contact> contactList1 = contact1.getSubMenus();
                    for (Contact contact : contactList1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("i")) {
                                int menuId = jsonObject.getInt("i");
                                if (menuId == contact.getMenuId()) {
                                    contact.setAmount(jsonObject.getInt("c"));
                                    int s = jsonObject.getInt("s");
                                    contact.setSelected(s == 1);
                                }
                            } else if (jsonObject.has("menuid") && jsonObject.getInt("menuid") == contact.getMenuId()) {
                                contact.setAmount(jsonObject.getInt("count"));
                                contact.setSelected(jsonObject.getInt("s") == 1);
                            }
                        }
                    }
                    contact1.setSubMenus(contactList1);
                    GameDBManager.getInstance().setCarpenterContact(contact1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收木匠店");
                break;
            // Unknown codes are ignored, with no progress call.
            default:
                break;
        }
    }

    /**
     * Does nothing without a connected device. Code 1 pushes data chosen by type: 1999 sends pet
     * info, 2026 sends the big-water flag, and any other type sends nothing. Code 2 sends a 1200
     * request carrying type, and other codes do nothing.
     */
    public final void handleCommand(int code, int type) {
        if (DeviceState.session.getConnectedDevice() == null) {
            // 设备还没连上
            return;
        }
        String cmd;
        if (code == 1) {
            try {
                if (type == 1999) {
                    sendPetInfo();
                } else if (type == 2026) {
                    sendBigWaterInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 2) {
            // For example, type 2009 produces {"code":1200,"data":{"type":2009}}.
            cmd = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, type);
            send(cmd);
        }
    }

    /**
     * Sends the big-water flag as the string "1" or "0" inside otherinfo, wrapped in a code 1100,
     * type 2026 command.
     */
    public final void sendBigWaterInfo() throws JSONException {
        JSONObject otherJsonObject = new JSONObject();
        otherJsonObject.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");
        String info = otherJsonObject.toString();

        // The info JSON is spliced in raw with %s, so it stays a nested object in the command
        // rather than a quoted string.
        String cmd = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}", 1100, 2026, info);
        otherJsonObject.toString();
        send(cmd);
    }

    /**
     * Sends the pet and the shared counters as one code 1100, type 1999 command. The pet is
     * cloned, so the changes made for sending never touch the stored pet.
     */
    public final void sendPetInfo() throws JSONException {
        Pet pet1 = GameDBManager.getInstance().getPet().clone();
        // Status indices 128 and 256 are removed from the copy only; this message never carries
        // them, while the phone keeps them.
        pet1.removePetStatusIndex(128);
        pet1.removePetStatusIndex(256);
        // Sex 1 is sent as 0, and any other value is sent as 1.
        int sexR = pet1.getPetSex() == 1 ? 0 : 1;
        pet1.setPetSex(sexR);
        Gson gson = new Gson();
        String info = gson.toJson(pet1);
        JSONObject jsonObject = new JSONObject(info);
        // Counters reuse applyPetJson's keys wherever both sides have them. pig, p2, con and
        // fullgame are sent here but are not read there.
        jsonObject.put("money", GameDBManager.getInstance().getMoney());
        jsonObject.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        jsonObject.put("egg", GameDBManager.getInstance().getEgg());
        jsonObject.put("wool", GameDBManager.getInstance().getWool());
        jsonObject.put("scissors", GameDBManager.getInstance().getScissors());
        jsonObject.put("brush", GameDBManager.getInstance().getBrush());
        jsonObject.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        // fullgame is sent as the string "1" or "0", while fishing_rod above is sent as the number
        // 1 or 0.
        jsonObject.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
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
        // The growth stage goes out as the enum's ordinal, a number that follows PetGrowType's
        // declaration order.
        jsonObject.put("grow", pet1.getPetGrowType().ordinal());

        String params = jsonObject.toString();
        // The pet JSON is embedded raw as petinfo, giving
        // {"code":1100,"data":{"type":1999,"petinfo":{…}}}.
        String cmd = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, 1999, params);

        jsonObject.toString();
        send(cmd);
    }
}
