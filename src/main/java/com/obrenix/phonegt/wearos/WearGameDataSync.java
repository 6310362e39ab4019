/*
 * Keeps the game's stored state in step with a remote peer through JSON envelopes passed to
 * TallarenApi.sendMessage. Outgoing data uses code 1100 and requests use code 1200, each naming a
 * numeric type. Incoming text reaches handleMessage, where code 1101 signals completion and code
 * 1201 carries a typed result. handleMessage handles the pet, big-water and completion types
 * itself and passes every other type to dispatchResult, which merges the payload into the matching
 * stored category and reports progress. The send methods build the mirror payloads from the same
 * stores, and static helpers map names and ids to class ids, plant ids and image paths.
 */
package com.obrenix.phonegt.wearos;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.runtime.AppUtils;
import app.runtime.AppExecutor;
import app.runtime.ThreadPools;
import app.runtime.MessageEvent;
import transfer.TransferHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.obrenix.phonegt.game.pond.FishPond;
import com.obrenix.phonegt.game.pond.FishPondRepository;
import com.obrenix.phonegt.game.pond.SmallFish;
import com.obrenix.phonegt.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TransferHandler and fills in its sync hooks. It declares no fields, so all shared state
 * lives in GameDBManager, DataProvider, V1000014Manager, OtherPetManager and FishPondRepository,
 * and every method reads and writes through those singletons.
 */
public final class WearGameDataSync extends TransferHandler {

    /**
     * Tests are substring checks in a fixed order and the first hit wins, so advanced mathematics
     * is checked before the plain mathematics that its name contains.
     */
    public static int studyClassId(String name) {
        // A null or empty name yields 0, the same value returned when no keyword matches, so a
        // caller cannot tell a missing name from an unknown one.
        if (TextUtils.isEmpty(name)) return 0;
        // Each test uses contains() rather than equals(), so a name holding two keywords takes the
        // id of whichever test comes first. For example, a name containing both "音乐" and "数学" gets
        // 501, not 503.
        if (name.contains("画画")) return 500;
        if (name.contains("音乐")) return 501;
        if (name.contains("语言")) return 502;
        if (name.contains("高等数学")) return 506;
        if (name.contains("数学")) return 503;
        if (name.contains("社会学")) return 504;
        if (name.contains("科学")) return 505;
        if (name.contains("编程")) return 507;
        if (name.contains("量子力学")) return 508;
        if (name.contains("礼仪")) return 509;
        if (name.contains("管理")) return 510;
        if (name.contains("经济学")) return 511;
        // Reached for any non-empty name that contains none of the twelve keywords. The result 0
        // lies outside the 500 to 511 range that the matches produce.
        return 0;
    }

    /**
     * Maps each food menu id from 100 to 121 to its own relative image path under
     * ../../assets/images.
     */
    public static String foodImagePath(int menuId) {
        switch (menuId) {
            case 100:
                return "../../assets/images/milk.png";
            case 101:
                return "../../assets/images/rice.png";
            case 102:
                return "../../assets/images/bread.png";
            case 103:
                return "../../assets/images/candy.png";
            case 104:
                return "../../assets/images/feeding.png";
            case 105:
                return "../../assets/images/grapes.png";
            case 106:
                return "../../assets/images/strawberry.png";
            case 107:
                return "../../assets/images/sushi.png";
            case 108:
                return "../../assets/images/renchfries.png";
            case 109:
                return "../../assets/images/hamburger.png";
            case 110:
                return "../../assets/images/pizza.png";
            case 111:
                return "../../assets/images/shrimp.png";
            case 112:
                return "../../assets/images/doughnut.png";
            case 113:
                return "../../assets/images/fish.png";
            case 114:
                return "../../assets/images/fryegg.png";
            case 115:
                return "../../assets/images/friedpotato.png";
            case 116:
                return "../../assets/images/popcorn.png";
            case 117:
                return "../../assets/images/bananacake.png";
            case 118:
                return "../../assets/images/oden.png";
            case 119:
                return "../../assets/images/pumpkinpie.png";
            case 120:
                return "../../assets/images/icecream.png";
            case 121:
                return "../../assets/images/cactusjuice.png";
            // Any id outside 100 to 121 falls back to the milk image, which is the same path as id
            // 100. An unknown food is therefore indistinguishable from id 100 by path alone.
            default:
                return "../../assets/images/milk.png";
        }
    }

    /**
     * Maps furniture menu ids from 1000 to 1029 to icon paths. Ids 1016, 1019, 1020 and 1028 have
     * no case of their own and fall to the default.
     */
    public static String furnitureIconPath(int menuId) {
        switch (menuId) {
            case 1000:
                return "../../assets/images/chairicon1.png";
            case 1001:
                return "../../assets/images/chairicon.png";
            case 1002:
                return "../../assets/images/carpeticon1.png";
            case 1003:
                return "../../assets/images/carpeticon.png";
            case 1004:
                return "../../assets/images/fmicon.png";
            case 1005:
                return "../../assets/images/tvicon.png";
            case 1006:
                return "../../assets/images/picicon1.png";
            case 1007:
                return "../../assets/images/picicon.png";
            case 1008:
                return "../../assets/images/lighticon.png";
            case 1009:
                return "../../assets/images/light1icon.png";
            case 1010:
                return "../../assets/images/vase.png";
            case 1011:
                return "../../assets/images/homebg2.png";
            case 1012:
                return "../../assets/images/homebg1.png";
            case 1013:
                return "../../assets/images/christmastree.png";
            case 1014:
                return "../../assets/images/bookshelficon1.png";
            case 1015:
                return "../../assets/images/bookshelficon2.png";
            case 1017:
                return "../../assets/images/pan.png";
            case 1018:
                return "../../assets/images/pot.png";
            case 1021:
                return "../../assets/images/seasoningicon.png";
            case 1022:
                return "../../assets/images/toy1icon.png";
            case 1023:
                return "../../assets/images/carpeticon2.png";
            case 1024:
                return "../../assets/images/carpeticon3.png";
            case 1025:
                return "../../assets/images/windowicon.png";
            case 1026:
                return "../../assets/images/picicon3.png";
            case 1027:
                return "../../assets/images/homebg4.png";
            case 1029:
                return "../../assets/images/chairlazyicon.png";
            // Unlike the food and crop lookups, an unknown id here yields an empty string rather
            // than a fallback image, so a caller can detect the miss by checking for an empty
            // result.
            default:
                return "";
        }
    }

    /**
     * Covers two id ranges that share images, 700 to 726 and 801 to 818; for example, 700 and 801
     * both give Radish.png, and 710 and 809 both give spice.png. The 712 to 717 entries are the
     * six fish images, matching the fishType values 712 + k used by the fish pond code in
     * dispatchResult and sendFishPondInfo.
     */
    public static String cropImagePath(int menuId) {
        switch (menuId) {
            case 710:
                return "../../assets/images/spice.png";
            case 700:
                return "../../assets/images/Radish.png";
            case 701:
                return "../../assets/images/Corn.png";
            case 702:
                return "../../assets/images/Cherry.png";
            case 703:
                return "../../assets/images/Banana.png";
            case 704:
                return "../../assets/images/Pumpkin.png";
            case 705:
                return "../../assets/images/Sunflower.png";
            case 706:
                return "../../assets/images/Rose.png";
            case 711:
                return "../../assets/images/potato.png";
            case 712:
                return "../../assets/images/fish_type1.png";
            case 713:
                return "../../assets/images/fish_type2.png";
            case 714:
                return "../../assets/images/fish_type3.png";
            case 715:
                return "../../assets/images/fish_type4.png";
            case 716:
                return "../../assets/images/fish_type5.png";
            case 717:
                return "../../assets/images/fish_type6.png";
            case 719:
                return "../../assets/images/tomato.png";
            case 720:
                return "../../assets/images/watermelon.png";
            case 721:
                return "../../assets/images/pitaya.png";
            case 722:
                return "../../assets/images/chili.png";
            case 723:
                return "../../assets/images/broccoli.png";
            case 724:
                return "../../assets/images/lemon.png";
            case 725:
                return "../../assets/images/kiwifruit.png";
            case 726:
                return "../../assets/images/mushroom.png";

            // These 8xx cases are the plant ids that applyPlantSeedInfo assigns, so a growing
            // plant's id resolves to the same picture as the matching crop in the 7xx range.
            case 801:
                return "../../assets/images/Radish.png";
            case 802:
                return "../../assets/images/Corn.png";
            case 803:
                return "../../assets/images/Cherry.png";
            case 804:
                return "../../assets/images/Banana.png";
            case 805:
                return "../../assets/images/Pumpkin.png";
            case 806:
                return "../../assets/images/Sunflower.png";
            case 807:
                return "../../assets/images/Rose.png";
            case 809:
                return "../../assets/images/spice.png";
            case 810:
                return "../../assets/images/potato.png";
            case 811:
                return "../../assets/images/tomato.png";
            case 812:
                return "../../assets/images/watermelon.png";
            case 813:
                return "../../assets/images/pitaya.png";
            case 814:
                return "../../assets/images/chili.png";
            case 815:
                return "../../assets/images/broccoli.png";
            case 816:
                return "../../assets/images/lemon.png";
            case 817:
                return "../../assets/images/kiwifruit.png";
            case 818:
                return "../../assets/images/mushroom.png";
            // Unknown ids, including 707, 708 and 718 inside the first range, fall back to the
            // radish image. A missing mapping therefore shows as a radish instead of failing.
            default:
                return "../../assets/images/Radish.png";
        }
    }

    /**
     * Sets a plant's id and drawable resource from its seed name. dispatchResult case 2024 calls
     * it right after overwriting the name with the received plantName, so that name must equal one
     * of these literals exactly.
     */
    public static void applyPlantSeedInfo(Plant plant) {
        // A switch on a String throws NullPointerException when getName() returns null. In case
        // 2024 that exception is caught there, and the plant list is then not saved.
        switch (plant.getName()) {
            case "萝卜种子":
                plant.setPlantRes(2131232391);
                // The ids set in this switch run from 801 to 818, skipping 808. Each one equals a
                // case in cropImagePath.
                plant.setPlantID(801);
                break;
            case "玉米种子":
                plant.setPlantRes(2131231235);
                plant.setPlantID(802);
                break;
            case "樱桃种子":
                plant.setPlantRes(2131231151);
                plant.setPlantID(803);
                break;
            case "香蕉种子":
                plant.setPlantRes(2131230959);
                plant.setPlantID(804);
                break;
            case "南瓜种子":
                plant.setPlantRes(2131232373);
                plant.setPlantID(805);
                break;
            case "向日葵种子":
                plant.setPlantRes(2131232671);
                plant.setPlantID(806);
                break;
            case "玫瑰种子":
                plant.setPlantRes(2131232466);
                plant.setPlantID(807);
                break;
            case "香料种子":
                plant.setPlantRes(2131232632);
                plant.setPlantID(809);
                break;
            case "土豆种子":
                plant.setPlantRes(2131232360);
                plant.setPlantID(810);
                break;
            case "西红柿种子":
                plant.setPlantRes(2131232778);
                plant.setPlantID(811);
                break;
            case "西瓜种子":
                plant.setPlantRes(2131232845);
                plant.setPlantID(812);
                break;
            case "火龙果种子":
                plant.setPlantRes(2131232340);
                plant.setPlantID(813);
                break;
            case "辣椒种子":
                plant.setPlantRes(2131231176);
                plant.setPlantID(814);
                break;
            case "西兰花种子":
                plant.setPlantRes(2131231025);
                plant.setPlantID(815);
                break;
            case "柠檬种子":
                plant.setPlantRes(2131231851);
                plant.setPlantID(816);
                break;
            case "奇异果种子":
                plant.setPlantRes(2131231827);
                plant.setPlantID(817);
                break;
            case "蘑菇种子":
                plant.setPlantRes(2131232028);
                plant.setPlantID(818);
                break;
            // An unrecognised name sets plant id 0 but leaves whatever drawable resource the plant
            // already had, so a plant with id 0 keeps its previous resource.
            default:
                plant.setPlantID(0);
                break;
        }
    }

    /**
     * The range is inclusive at both ends: 301 and 451 count as cloth ids, while 300 and 452 do
     * not. The sendClothesType methods combine this range test with a type check.
     */
    public static boolean isClothMenuId(int menuId) {
        return menuId >= 301 && menuId <= 451;
    }

    /**
     * Merges a pet-info object into the stored pet and the game counters. Only keys present in r
     * are written, so a partial object changes only those fields. A present key whose value cannot
     * be read as the expected number throws JSONException to the caller; any fields already set by
     * then stay set.
     */
    public static void applyPetJson(JSONObject r) throws JSONException {
        r.toString();
        Pet pet = GameDBManager.getInstance().getPet();
        if (r.has("name")) {
            pet.setPetName(r.getString("name"));
        }
        if (r.has("food")) {
            pet.setPedFood(r.getInt("food"));
        }
        if (r.has("mood")) {
            pet.setPetMood(r.getInt("mood"));
        }
        if (r.has("health")) {
            pet.setPetHealth(r.getInt("health"));
        }
        if (r.has("weight")) {
            pet.setPetWeight(r.getInt("weight"));
        }
        if (r.has("day")) {
            pet.setPetDay(r.getLong("day"));
        }
        if (r.has("sex")) {
            // The two sides encode sex differently. A received 0 is stored as 1 and any other
            // value as 2, and sendPetInfo reverses this by sending 0 for a stored 1 and 1
            // otherwise. For example, a received 0 is stored as 1 and sent back as 0.
            int sex = r.getInt("sex");
            pet.setPetSex(sex == 0 ? 1 : 2);
        }
        if (r.has("education")) {
            // Received education is multiplied by three before storing, so a received 4 is stored
            // as 12.
            pet.setPetEducation(r.getInt("education") * 3);
        }
        if (r.has("petstate")) {
            pet.setPetStatusIndex(r.getInt("petstate"));
        }
        if (r.has("dirty")) {
            pet.setPetDirty(r.getInt("dirty"));
        }
        if (r.has("toilet")) {
            pet.setPetToilet(r.getInt("toilet"));
        }
        if (r.has("toiletwait")) {
            pet.setPetToiletWait(r.getInt("toiletwait"));
        }
        if (r.has("grow")) {
            // Values 0, 1 and 2 select the egg, second egg and child stages, and any value of 3 or
            // more selects adult. A negative value matches no branch and keeps the current stage.
            int grow = r.getInt("grow");
            if (grow == 0) pet.setPetGrowType(PetGrowType.PetGrow_Egg);
            else if (grow == 1) pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            else if (grow == 2) pet.setPetGrowType(PetGrowType.PetGrow_Child);
            else if (grow >= 3) pet.setPetGrowType(PetGrowType.PetGrow_Adult);
        }
        // The pet is saved once, after all pet fields and before any counter below. A counter key
        // that later fails to parse still leaves the pet fields stored.
        GameDBManager.getInstance().setPet(pet);
        // The remaining keys go straight to GameDBManager setters rather than onto the pet. Short
        // keys such as dF, s, w, pF2 and fD2 are the same keys that sendPetInfo writes.
        if (r.has("money")) {
            GameDBManager.getInstance().saveMoney(r.getInt("money"));
        }
        if (r.has("fertilizer")) {
            int fertilizer = r.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(fertilizer);
        }
        if (r.has("egg")) {
            int egg = r.getInt("egg");
            GameDBManager.getInstance().setEgg(egg);
        }
        if (r.has("wool")) {
            int wool = r.getInt("wool");
            GameDBManager.getInstance().setWool(wool);
        }
        if (r.has("scissors")) {
            int scissors = r.getInt("scissors");
            GameDBManager.getInstance().setScissors(scissors);
        }
        if (r.has("brush")) {
            int brush = r.getInt("brush");
            GameDBManager.getInstance().setBrush(brush);
        }
        if (r.has("fishing_rod")) {
            int fishingRod = r.getInt("fishing_rod");
            // Any positive count marks the rod as owned, and 0 or a negative value clears it.
            // sendPetInfo sends the flag back as 1 or 0.
            GameDBManager.getInstance().setFishingRod(fishingRod > 0);
        }
        if (r.has("feedNum")) {
            int feed_day_num = r.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(feed_day_num);
        }
        if (r.has("pigFeed")) {
            int pig_feed_day = r.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(pig_feed_day);
        }
        // Receiving a feed day also sets the first feeder's progress to 100, and fD2 below does
        // the same for the second feeder. A present feed day therefore always marks that feeder
        // full.
        if (r.has("feedDay")) {
            long feedDay = r.getLong("feedDay");
            GameDBManager.getInstance().setLastFeedDay(feedDay);
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        if (r.has("pF2")) {
            int pig_feed_day2 = r.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(pig_feed_day2);
        }
        if (r.has("fD2")) {
            long feedDay2 = r.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(feedDay2);
            GameDBManager.getInstance().setFeed2Progress(100);
        }

        if (r.has("dF")) {
            int dog_food = r.getInt("dF");
            GameDBManager.getInstance().setDogFood(dog_food);
        }

        // The single-letter keys s and w carry the stone and wood counts, matching the keys that
        // sendPetInfo fills from getStone and getWood.
        if (r.has("s")) {
            int stone = r.getInt("s");
            GameDBManager.getInstance().setStone(stone);
        }
        if (r.has("w")) {
            int wood = r.getInt("w");
            GameDBManager.getInstance().setWood(wood);
        }
    }

    /**
     * State 3 (resources) runs an empty task and state 1 posts a WearSendTask bound to this
     * instance. Both run on the pool; any other state is ignored.
     */
    @Override
    public final void startSync(int i) {
        if (i == 3) {
            Handler mainHandler = AppExecutor.mainHandler;
            // This watch takes no resource files, so the resource sync runs an empty task.
            ThreadPools.pools.execute(() -> { });
        } else if (i == 1) {
            Handler mainHandler = AppExecutor.mainHandler;
            ThreadPools.pools.execute(new WearSendTask(1, this));
        }
    }

    /**
     * Ignores any chosen command and always uses the pet-info type 1999. A messageID of 1 pushes
     * local pet info, 2 asks the peer for its pet info, and any other value does nothing.
     */
    @Override
    public final void startSyncAlt(int messageID) {
        handleCommand(messageID, 1999);
    }

    /**
     * Routes a command by direction. what 1 pushes local data for the command, and what 2 sends a
     * code-1200 request that names the command as its type. Only commands 1999 and 2026 have push
     * paths, so any other cmd with what 1 sends nothing.
     */
    public static void handleCommand(int what, int cmd) {
        if (what == 1) {
            try {
                if (cmd == 1999) {
                    sendPetInfo();
                } else if (cmd == 2026) {
                    sendBigWaterInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 2) {
            // For cmd 1999 this produces {"code":1200,"data":{"type":1999}}, a request that
            // carries nothing beyond the type.
            String json = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, cmd);
            TallarenApi.sendMessage(json);
        }
    }

    /**
     * Sends the last cut times of trees 5 and 6 as type 2023. dispatchResult handles the same type
     * on receipt by writing lastCut1 and lastCut2 back onto those two trees.
     */
    public final void sendTreeInfo() {
        try {
            long cutTime1 = 0;
            long cutTime2 = 0;
            List<ForestTree> trees = GameDBManager.getInstance().getTrees();
            // A tree that is not in the list leaves its time at 0. If an id repeats, the last tree
            // with that id wins.
            for (ForestTree tree : trees) {
                if (tree.getId() == 5) {
                    cutTime1 = tree.getDay();
                }
                if (tree.getId() == 6) {
                    cutTime2 = tree.getDay();
                }
            }
            GtTree trees1 = new GtTree(cutTime1, cutTime2);
            Gson gson = new Gson();
            String data = gson.toJson(trees1);

            // The outgoing envelope has code 1100 for data, data.type for the category and
            // data.data for the Gson payload, giving
            // {"code":1100,"data":{"type":2023,"data":{...}}}.
            String json = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2023, data);

            TallarenApi.sendMessage(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies one incoming typed payload. result is the value of the payload's result key as
     * returned by JSONObject.get, so it may be a JSONArray, a JSONObject or another JSON value
     * depending on the type. Each case casts or reparses result, merges it into stored data and
     * then reports progress. The report sits outside each try, so the sync moves on even when the
     * merge failed. Unknown types do nothing and report nothing.
     */
    public final void dispatchResult(int type, Object result) {
        switch (type) {
            // The first four categories delegate to static receive helpers that catch their own
            // exceptions, so the progress call after each one runs whatever the payload holds.
            case 2001:
                //接收种子
                receiveSeedsContact(result);
                progress("接收种子");
                break;
            case 2000:
                //接收食物
                receiveFoodContact(result);
                progress("接收食物");
                break;
            case 2002:
                //接收农作物
                receiveCropsContact(result);
                progress("接收农作物");
                break;
            case 2003:
                //接收汽车
                receiveCarContact(result);
                progress("接收汽车");
                break;
            case 2004: {
                try {

                    // Furniture entries use the short keys i (menu id), c (count) and s (1 for
                    // selected). A result that is not a JSONArray throws ClassCastException, which
                    // is caught below.
                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();
                    Contact parentMenu = DataProvider.getInstance().getDataByType(21);
                    List<Contact> menus = parentMenu.getSubMenus();
                    // For each stored menu, every array entry is scanned. A duplicate id in the
                    // array leaves the last entry's values, and a menu absent from the array keeps
                    // its old amount and selection.
                    for (Contact menu : menus) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempJson = jsonArray.getJSONObject(i);
                            if (tempJson.getInt("i") == menu.getMenuId()) {
                                menu.setAmount(tempJson.getInt("c"));
                                menu.setSelected(tempJson.getInt("s") == 1);
                            }
                        }
                    }
                    // The changes persist only when the list is written back into the parent and
                    // the parent is passed to setFurnituresContact. The edits above touch only the
                    // objects returned by DataProvider.
                    parentMenu.setSubMenus(menus);
                    GameDBManager.getInstance().setFurnituresContact(parentMenu);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接收家具");

                break;

            }
            case 2005: {
                try {

                    result.toString();
                    Gson gson = new Gson();
                    // The Work object is parsed from result's JSON text and replaces the stored
                    // work as a whole. Fields missing from the payload are not carried over from
                    // the previous work.
                    Work work = gson.fromJson(result.toString(), new TypeToken<Work>() {
                    }.getType());
                    GameDBManager.getInstance().setWork(work);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接收工作");
            }
            break;
            case 2006: {

                try {

                    Gson gson = new Gson();
                    // The payload is parsed into a GTStudyBean and copied field by field onto the
                    // stored Study, so stored fields not set below keep their values.
                    GTStudyBean work = gson.fromJson(result.toString(), new TypeToken<GTStudyBean>() {
                    }.getType());

                    result.toString();


                    //获取数据库的study对象
                    Study study = GameDBManager.getInstance().getStudy();
                    study.setLevel(work.level);


                    study.setDay(work.day);
                    // A null or empty starttime stores 0. A non-numeric one throws
                    // NumberFormatException, which is caught below before setStudy runs, so
                    // nothing is saved.
                    study.setStarttime(TextUtils.isEmpty(work.starttime) ? 0 : Long.parseLong(work.starttime));
                    String className = work.classname;
                    study.setClassname(className);
                    study.setTodaytime(work.todaytime);
                    study.setIsstudying(work.isstudying);

                    // The class id is derived from the class name through studyClassId; for
                    // example, a name containing "编程" stores id 507.
                    int classId = studyClassId(className);
                    study.setClassId(classId);
                    GameDBManager.getInstance().setStudy(study);

                    Contact classContact = DataProvider.getInstance().getDataByType(13);
                    List<Contact> classes = classContact.getSubMenus();


                    // For each stored class, the first entry in classlist with the same menu id
                    // sets that class's amount to the entry's progress. Classes with no entry keep
                    // their amount. A null classlist throws here, after the study has already been
                    // saved, so the class list is not saved.
                    for (Contact clss : classes) {
                        for (GTClass s : work.classlist) {
                            if (clss.getMenuId() == s.menuid) {
                                clss.setAmount(s.progress);
                                break;
                            }
                        }
                    }


                    GameDBManager.getInstance().setClassesContact(classContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }


                progress("接收学习");

            }
            break;
            // handleMessage handles type 2008 itself before it would reach this method, so this
            // branch is taken only when dispatchResult is called directly.
            case 2008:
                success("");
                break;
            // Animal data is merged only for menu ids 1301 to 1305 and 1308 to 1311, the same
            // ranges that sendPetList sends. flag records whether any entry matched.
            case 2009:
                //添加宠物列表
                boolean flag = false;

                try {


                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();
                    Contact tempMenu = DataProvider.getInstance().getDataByType(44);
                    List<Contact> tempCats = tempMenu.getSubMenus();


                    List<Animal> animals = GameDBManager.getInstance().getAnimals();
                    for (Contact temp : tempCats) {
                        if ((temp.getMenuId() >= 1301 && temp.getMenuId() <= 1305) || (temp.getMenuId() >= 1308 && temp.getMenuId() <= 1311)) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject item = jsonArray.getJSONObject(j);
                                if (item.getInt("menuid") == temp.getMenuId()) {
                                    temp.setAmount(item.getInt("count"));
                                    flag = true;
                                }
                            }
                        }
                    }

                    for (Animal animal : animals) {
                        if ((animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) || (animal.getAnimalID() >= 1308 && animal.getAnimalID() <= 1311)) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject item = jsonArray.getJSONObject(j);
                                if (item.getInt("menuid") == animal.getAnimalID()) {

                                    // A positive count marks the animal as bought, and 0 or less
                                    // as not bought. The count itself went to the menu amount in
                                    // the loop above.
                                    if (item.getInt("count") > 0) {
                                        animal.setBuy(true);
                                    } else {
                                        animal.setBuy(false);
                                    }
                                    // Each matched entry must carry days, birthday, mood and
                                    // iscut. A missing key throws JSONException, and because
                                    // nothing has been saved at that point, the whole list is
                                    // discarded.
                                    animal.setAnimalDay(item.getInt("days"));
                                    animal.setBirthDay(item.getLong("birthday"));

                                    animal.setMood(item.getInt("mood"));
                                    animal.setIsCut(item.getInt("iscut"));


                                    flag = true;
                                }
                            }
                        }
                    }

                    // Nothing is saved unless at least one entry matched, so an empty array leaves
                    // both the pet menu and the animals untouched.
                    if (flag) {

                        tempMenu.setSubMenus(tempCats);

                        GameDBManager.getInstance().setPetsContact(tempMenu);


                        GameDBManager.getInstance().setAnimals(animals);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接收宠物列表");
                break;

            case 2010: {
                try {


                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();
                    // The cloth list comes from initCloths rather than from getDataByType, which
                    // the other categories use. Entries absent from the array keep whatever
                    // initCloths set.
                    Contact clothContact = DataProvider.getInstance().initCloths();
                    List<Contact> tempCloths = clothContact.getSubMenus();
                    for (Contact temp : tempCloths) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            if (jsonObject.getInt("i") == temp.getMenuId()) {
                                temp.setAmount(jsonObject.getInt("c"));
                                temp.setSelected(jsonObject.getInt("s") == 1);
                            }
                        }
                    }

                    GameDBManager.getInstance().setClothsContact(clothContact);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接收衣服");

                break;
            }

            case 2011: {

                try {

                    // Only friend 10003 is updated. If OtherPetManager has no such friend, the
                    // payload is ignored but progress is still reported.
                    Friend otherPet = OtherPetManager.getInstance().getFriend(10003);
                    JSONObject jsonObject = (JSONObject) result;
                    if (otherPet != null) {
                        otherPet.setReceivedGiftTime(jsonObject.getLong("receivedGiftTime"));
                        otherPet.setFavorNum(jsonObject.getInt("favorNum"));
                        //保存到数据库
                        OtherPetManager.getInstance().setFriend(10003, otherPet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收其他宠物");
                break;
            }
            case 2012: {

                try {

                    // The carpenter list accepts two entry shapes: the short keys i, c and s, or
                    // the long keys menuid and count together with s. An entry that has neither id
                    // key is skipped.
                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();

                    Contact carpenterContact = DataProvider.getInstance().getDataByType(45);
                    List<Contact> tempList = carpenterContact.getSubMenus();

                    for (Contact temp : tempList) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            if (jsonObject.has("i")) {
                                if (jsonObject.getInt("i") == temp.getMenuId()) {
                                    int selected = jsonObject.getInt("s") == 1 ? 1 : 0;
                                    // Type-299 items store their selection as the amount, 1 when s
                                    // is 1 and 0 otherwise, ignoring any count.
                                    // sendCarpenterCloths reverses this by sending select as
                                    // amount > 0, so s = 1 is stored as amount 1 and sent back as
                                    // select true.
                                    if (temp.getType() == 299) {
                                        temp.setAmount(selected);
                                    } else {
                                        temp.setAmount(jsonObject.getInt("c"));
                                    }
                                    temp.setSelected(selected != 0);
                                }
                            } else if (jsonObject.has("menuid")) {
                                if (jsonObject.getInt("menuid") == temp.getMenuId()) {
                                    int selected = jsonObject.getInt("s") == 1 ? 1 : 0;
                                    if (temp.getType() == 299) {
                                        temp.setAmount(selected);
                                    } else {
                                        temp.setAmount(jsonObject.getInt("count"));
                                    }
                                    temp.setSelected(selected != 0);
                                }
                            }
                        }
                    }

                    carpenterContact.setSubMenus(tempList);

                    GameDBManager.getInstance().setCarpenterContact(carpenterContact);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接收木匠店");
            }
            break;

            case 2013: {
                //接收小狗信息
                try {

                    result.toString();
                    Gson gson = new Gson();
                    // The dog is replaced as a whole by the parsed object, as the work is in case
                    // 2005.
                    Dog dog = gson.fromJson(result.toString(), new TypeToken<Dog>() {
                    }.getType());


                    GameDBManager.getInstance().setDog(dog);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接受小狗信息");
            }
            break;
            case 2025: {
                //2024 接收的种子信息
                //2025 种植坑信息
                try {

                    // Plant holes accept the same two key shapes as the carpenter list but set
                    // only amounts; this payload carries no selection.
                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();
                    Contact contact = DataProvider.getInstance().initPlantHole();
                    List<Contact> menus = contact.getSubMenus();
                    for (Contact menu : menus) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tempJson = jsonArray.getJSONObject(i);
                            if (tempJson.has("i")) {
                                if (tempJson.getInt("i") == menu.getMenuId()) {
                                    menu.setAmount(tempJson.getInt("c"));
                                }
                            } else if (tempJson.has("menuid")) {
                                if (tempJson.getInt("menuid") == menu.getMenuId()) {
                                    menu.setAmount(tempJson.getInt("count"));
                                }
                            }
                        }
                    }
                    contact.setSubMenus(menus);
                    GameDBManager.getInstance().setPlanHolesContact(contact);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                progress("接受种植坑信息");
            }
            break;
            case 2024: {
                try {

                    JSONArray jsonArray = (JSONArray) result;
                    jsonArray.toString();
                    // Entries are paired with stored plants by position, so the i-th array object
                    // updates the i-th plant. An array shorter than the plant list makes
                    // getJSONObject throw, which is caught below, and no plant is saved. Extra
                    // array entries are ignored.
                    List<Plant> tempList = V1000014Manager.getInstance().getPlants();


                    for (int i = 0; i < tempList.size(); i++) {
                        Plant plant = tempList.get(i);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String jsonString = jsonObject.toString();
                        GTPlant gtPlant = JsonUtil2.INSTANCE.fromJson(jsonString, GTPlant.class);
                        plant.setName(gtPlant.plantName);
                        plant.setMax_Value(gtPlant.plantMax);

                        // A non-empty plantDate is parsed as a long into passTime and resets
                        // progress to 0. An empty date keeps the previous passTime and progress.
                        String plantDate = gtPlant.plantDate;
                        if (!TextUtils.isEmpty(plantDate)) {
                            plant.setPassTime(Long.parseLong(plantDate));
                            plant.setProgress(0);
                        }
                        int plantState = gtPlant.plantState;
                        // A received state 2 is stored as status 3, and every other state is
                        // stored unchanged. States 2 and 3 from the peer therefore both end up as
                        // 3.
                        if (plantState == 2) {
                            plant.setStatus(3);
                        } else {
                            plant.setStatus(plantState);
                        }

                        // This call must come after setName, because applyPlantSeedInfo derives
                        // the plant id and resource from the name just received.
                        applyPlantSeedInfo(plant);

                    }
                    V1000014Manager.getInstance().setPlants(tempList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收种植中的种子");
            }
            break;
            case 2023: {


                try {


                    result.toString();


                    Gson gson = new Gson();
                    // lastCut1 and lastCut2 go to trees 5 and 6, mirroring sendTreeInfo. Other
                    // trees are left alone.
                    GtTree trees = gson.fromJson(result.toString(), new TypeToken<GtTree>() {
                    }.getType());

                    List<ForestTree> trees1 = GameDBManager.getInstance().getTrees();
                    for (ForestTree tree : trees1) {
                        if (tree.getId() == 5) {
                            tree.setDay(trees.lastCut1);
                        }
                        if (tree.getId() == 6) {
                            tree.setDay(trees.lastCut2);
                        }
                    }
                    GameDBManager.getInstance().setTrees(trees1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                progress("接受林场信息");

            }
            break;
            case 2030: {
                try {
                    JSONObject o = (JSONObject) result;
                    // Each material key is optional: optInt falls back to the currently stored
                    // value. A payload of {"wood":7} therefore sets wood to 7 and rewrites stone
                    // and gear with their own current values.
                    int wood = o.optInt("wood", GameDBManager.getInstance().getWood());
                    int stone = o.optInt("stone", GameDBManager.getInstance().getStone());
                    int gear = o.optInt("gear", GameDBManager.getInstance().getGear());
                    GameDBManager.getInstance().setWood(wood);
                    GameDBManager.getInstance().setStone(stone);
                    GameDBManager.getInstance().setGear(gear);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progress("接收材料数据");
                break;
            }
            case 2028: {
                try {
                    // Rebuilds the fish ponds from a list of individual fish, each carrying a type
                    // index from 0 to 5. Entries without a type, or with an index outside that
                    // range, are skipped.
                    JSONObject pd = (JSONObject) result;
                    FishPondRepository repo = FishPondRepository.getInstance(PetApplication.instance);
                    JSONArray arr = pd.optJSONArray("pondFish");
                    int[] rawCounts = new int[6];
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject fish = arr.optJSONObject(i);
                            if (fish == null || !fish.has("type")) continue;
                            int idx = fish.optInt("type", -1);
                            // For example, pondFish [{"type":0},{"type":0},{"type":2}] gives
                            // rawCounts [2,0,1,0,0,0].
                            if (idx >= 0 && idx <= 5) rawCounts[idx]++;
                        }
                    }
                    List<FishPond> ponds = repo.loadPonds();
                    if (ponds == null) ponds = new ArrayList<>();
                    // Each of the six pond types 712 to 717 is visited, so a pond is created and
                    // saved even when its count is 0. Ponds of other types already in the list are
                    // kept but not touched.
                    for (int k = 0; k <= 5; k++) {
                        int fishType = 712 + k;
                        int desiredCount = rawCounts[k];
                        FishPond pond = null;
                        for (FishPond p : ponds) {
                            if (p != null && p.fishType == fishType) {
                                pond = p;
                                break;
                            }
                        }
                        if (pond == null) {
                            pond = new FishPond(fishType);
                            ponds.add(pond);
                        }
                        int currAdult = Math.max(0, pond.adultCount);
                        // Adults are kept up to the received total, and the rest become small
                        // fish. With desired 2 and 3 adults, adultCount drops to 2 and the small
                        // fish are cleared. With desired 5 and 3 adults, the adults stay at 3 and
                        // the small-fish list is padded or trimmed to exactly 2.
                        if (desiredCount <= currAdult) {
                            pond.adultCount = desiredCount;
                            if (pond.smallFishes != null) pond.smallFishes.clear();
                        } else {
                            int needSmall = desiredCount - currAdult;
                            if (pond.smallFishes == null) pond.smallFishes = new ArrayList<>();
                            while (pond.smallFishes.size() < needSmall) pond.smallFishes.add(new SmallFish());
                            while (pond.smallFishes.size() > needSmall) pond.smallFishes.remove(pond.smallFishes.size() - 1);
                        }
                        // Every visited pond gets the current time as its last update, whether or
                        // not its counts changed.
                        pond.lastUpdateTimeMillis = System.currentTimeMillis();
                    }
                    // The ponds are saved before the preference keys below, so a later failure
                    // still leaves the new counts stored.
                    repo.savePonds(ponds);

                    // Feed and net settings go straight into the repository's SharedPreferences
                    // through apply(), which writes asynchronously. A key absent from the payload
                    // leaves its preference untouched.
                    SharedPreferences sp = repo.data;
                    if (pd.has("feedfish")) {
                        int ff = pd.optInt("feedfish", 0);
                        sp.edit().putInt("fishfeed", ff).apply();
                    }
                    if (pd.has("feedDay")) {
                        long fd = pd.optLong("feedDay", 0);
                        sp.edit().putLong("fish_feedday", fd).apply();
                    }
                    if (pd.has("cathfish")) {
                        // cathfish arrives as an int and is stored as the boolean CATCH_NET, which
                        // is true only for 1.
                        boolean cf = pd.optInt("cathfish", 0) == 1;
                        sp.edit().putBoolean("CATCH_NET", cf).apply();
                    }
                    // Posts message event 666672 after the save, the same event that handleMessage
                    // posts after merging pet info.
                    AppUtils.postEvent(new MessageEvent(666672, null));

                    progress("接收鱼池数据");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Progress is reported on both paths, so a failed pond update does not stall
                    // the sync.
                    progress("接收鱼池数据");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Entry point for incoming text. It parses the text into a Netbean envelope and acts on its
     * code: 1101 reports success, 1201 parses the data string as JSON and routes by its type key,
     * and any other code is ignored. A null or malformed message ends in the outer catch, where it
     * is only printed.
     */
    public final void handleMessage(String result1) {

        try {


            Gson gson = new Gson();
            Netbean c = gson.fromJson(result1, new TypeToken<Netbean>() {
            }.getType());


            Log.e("接受的代码值是", "5656----" + c.getCode());


            Log.e("接受的代码值是", "对比的值是5656----1003");


            if (c.getCode() == 1101) {
                Log.d("IViewDebug", "触发success()的条件满足，执行success()");
                success("");
            } else if (c.getCode() == 1201) {
                JSONObject jsonObject;
                try {
                    // c.getData() must hold a JSON object as text. A payload without a type key is
                    // dropped without any progress or success call.
                    jsonObject = new JSONObject(c.getData());
                    if (jsonObject.has("type")) {
                        int type = jsonObject.getInt("type");
                        // Types 1999, 2026 and 2008 are handled here rather than in
                        // dispatchResult. Every other type passes its raw result value through.
                        if (type == 1999) {
                            // getJSONObject throws if result is missing or is not an object.
                            // Applying the pet data can also throw JSONException. In either case
                            // the inner catch prints the error and no progress is reported for
                            // this message.
                            applyPetJson(jsonObject.getJSONObject("result"));
                            progress("接受宠物信息");

                            AppUtils.postEvent(new MessageEvent(666672, null));
                        } else if (type == 2026) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            result.toString();
                            if (result.has("bigwater")) {
                                int waterIn = result.getInt("bigwater");
                                // bigwater is stored as a flag that is true for any value above 0.
                                GameDBManager.getInstance().setBigWater(waterIn > 0);
                            }

                            progress("接受其他信息");
                        } else if (type == 2008) {
                            // Type 2008 posts event 666676 before calling success, while code 1101
                            // calls success alone.
                            AppUtils.postEvent(new MessageEvent(666676, null));
                            success("");
                        } else {
                            dispatchResult(type, jsonObject.get("result"));
                        }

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
     * Left empty because every outgoing message in this class is passed directly to
     * TallarenApi.sendMessage instead of through this override.
     */
    @Override
    public final void send(String msg) {
    }

    /**
     * Builds the pet-info payload from a clone of the stored pet plus game counters and sends it
     * as type 1999 under the key petinfo. The counter keys mirror those read by applyPetJson,
     * except pig, p2, fullgame and con, which are sent but not read there.
     */
    public static void sendPetInfo() throws JSONException {


        Pet temp = GameDBManager.getInstance().getPet().clone();

        // Status indexes 128 and 256 are removed only from the cloned value, and this method never
        // passes that value to setPet.
        temp.removePetStatusIndex(128);
        temp.removePetStatusIndex(256);

        // Converts the stored sex into the peer's encoding: 1 becomes 0 and any other value
        // becomes 1. This is the inverse of applyPetJson's mapping.
        temp.setPetSex(temp.getPetSex() == 1 ? 0 : 1);
        Gson gson = new Gson();
        String data = gson.toJson(temp);
        // The Gson output is reparsed into a JSONObject so that the counter keys can be added next
        // to the pet fields.
        JSONObject json1 = new JSONObject(data);
        json1.put("money", GameDBManager.getInstance().getMoney());
        json1.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        json1.put("egg", GameDBManager.getInstance().getEgg());
        json1.put("wool", GameDBManager.getInstance().getWool());
        json1.put("scissors", GameDBManager.getInstance().getScissors());
        json1.put("brush", GameDBManager.getInstance().getBrush());
        json1.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        // fullgame is sent as the string "1" or "0", while fishing_rod is sent as the number 1 or
        // 0.
        json1.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
        json1.put("pig", GameDBManager.getInstance().getAdultPig1());
        json1.put("feedDay", GameDBManager.getInstance().getLastFeedDay());
        json1.put("feedNum", GameDBManager.getInstance().getFeedNum());
        json1.put("pigFeed", GameDBManager.getInstance().getPigFeedDay());
        json1.put("p2", GameDBManager.getInstance().getAdultPig2());
        json1.put("fD2", GameDBManager.getInstance().getLastFeedDay2());
        json1.put("pF2", GameDBManager.getInstance().getPigFeedDay2());
        json1.put("dF", GameDBManager.getInstance().getDogFood());
        json1.put("w", GameDBManager.getInstance().getWood());
        json1.put("s", GameDBManager.getInstance().getStone());
        json1.put("con", GameDBManager.getInstance().getConstellation());

        // The growth stage is sent as its enum ordinal. On receipt, applyPetJson maps 0, 1, 2 and
        // 3 or more back to stages.
        json1.put("grow", temp.getPetGrowType().ordinal());
        // json1 is embedded as raw JSON through %s rather than as a quoted string, giving
        // {"code":1100,"data":{"type":1999,"petinfo":{...}}}.
        String json = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, 1999, json1.toString());

        json1.toString();
        TallarenApi.sendMessage(json);
    }

    /**
     * Sends the ponds as type 2027 in the per-fish list shape that case 2028 reads: one
     * {"type":idx} object per fish, where idx is fishType minus 712. For example, a pond of type
     * 714 holding 3 fish in total adds three entries of type 2.
     */
    public static void sendFishPondInfo(WearGameDataSync sync) {

        try {
            JSONObject json1 = new JSONObject();
            PetApplication ctx = PetApplication.instance;
            FishPondRepository repo = FishPondRepository.getInstance(ctx);
            org.json.JSONArray arr = new org.json.JSONArray();
            List<FishPond> list = repo.loadPonds();
            if (list != null) {
                for (FishPond p : list) {
                    if (p == null) continue;
                    // A pond whose type falls outside 712 to 717 gives an index outside 0 to 5 and
                    // is left out of the list.
                    int idx = p.fishType - 712;
                    if (idx >= 0 && idx <= 5) {
                        int total = p.totalCount();
                        for (int i = 0; i < total; i++) {
                            JSONObject o = new JSONObject();
                            o.put("type", idx);
                            arr.put(o);
                        }
                    }
                }
            }
            json1.put("pondFish", arr);
            // The feed values come from GameDBManager getters. Case 2028, by contrast, writes
            // received values into the pond repository's preferences under fishfeed, fish_feedday
            // and CATCH_NET.
            json1.put("feedfish", com.obrenix.phonegt.db.GameDBManager.getInstance().getFishFeedNum());
            json1.put("feedDay", com.obrenix.phonegt.db.GameDBManager.getInstance().getFishFeedDay());
            // cathfish is sent as 1 or 0 to match the int that case 2028 expects.
            json1.put("cathfish", com.obrenix.phonegt.db.GameDBManager.getInstance().getCatchNet() ? 1 : 0);

            String json = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"pondinfo\":%s}}", 1100, 2027, json1.toString());
            TallarenApi.sendMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends wood, stone and gear as type 2029 under the key materials. Incoming material data
     * arrives as type 2030, which dispatchResult handles with the same three key names.
     */
    public static void sendMaterialsInfo(WearGameDataSync sync) {

        try {
            JSONObject json1 = new JSONObject();
            json1.put("wood", GameDBManager.getInstance().getWood());
            json1.put("stone", GameDBManager.getInstance().getStone());
            json1.put("gear", GameDBManager.getInstance().getGear());

            String json = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"materials\":%s}}", 1100, 2029, json1.toString());
            TallarenApi.sendMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the big-water flag as the string "1" or "0" under otherinfo with type 2026.
     * handleMessage stores an incoming value above 0 as true.
     */
    public static void sendBigWaterInfo() throws JSONException {
        JSONObject json1 = new JSONObject();
        json1.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");


        String json = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}", 1100, 2026, json1.toString());

        json1.toString();
        TallarenApi.sendMessage(json);
    }



    /**
     * Sends the carpenter list, category 45, as type 2012, the same type and category that
     * dispatchResult reads back. Each item carries menuid, count and select.
     */
    public final void sendCarpenterCloths() {

        try {

            int tempType = 45;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                // Menu id 2121 is never included in the outgoing list.
                if (contact.getMenuId() == 2121) {
                    continue;
                }
                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                // A type-299 item is sent as selected when its amount is above 0. This matches
                // case 2012, which stores such an item's selection as amount 1 or 0.
                if (contact.getType() == 299) {
                    clothInfo.select = contact.getAmount() > 0 ? true : false;
                } else {
                    clothInfo.select = contact.isSelected();
                }


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2012, data);

            TallarenApi.sendMessage(sendjson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the livestock list from category 44 as type 2009, limited to menu ids 1301 to 1305 and
     * 1308 to 1311. Each item carries its menu data, a picture path and the matching animal's
     * stored state.
     */
    public final void sendPetList() {
        try {

            int tempType = 44;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Animal> animals = GameDBManager.getInstance().getAnimals();

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTPetContact> clothList = new ArrayList<GTPetContact>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);


                if ((contact.getMenuId() >= 1301 && contact.getMenuId() <= 1305) || (contact.getMenuId() >= 1308 && contact.getMenuId() <= 1311)) {

                    GTPetContact clothInfo = new GTPetContact();

                    clothInfo.menuid = contact.getMenuId();
                    clothInfo.title = contact.getMenuName();
                    clothInfo.value = contact.getValue() + "";
                    clothInfo.count = contact.getAmount();
                    // Every item is sent with its count hidden, its value shown and enable set to
                    // false; these three flags are the same for all items.
                    clothInfo.counthide = true;

                    clothInfo.valuehide = false;
                    clothInfo.enable = false;

                    String pic = "";
                    // All nine ids in the allowed range have a picture case, so pic is never left
                    // empty for an item that reaches this point.
                    switch (clothInfo.menuid) {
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

                    }

                    clothInfo.pic = pic;

                    // If no animal matches, birthday, mood, days and iscut keep GTPetContact's
                    // defaults. If several animals match, the last one wins.
                    for (Animal animal : animals) {
                        if (animal.getAnimalID() == contact.getMenuId()) {
                            clothInfo.birthday = animal.getBirthDay();
                            clothInfo.mood = animal.getMood();
                            clothInfo.days = animal.getAnimalDay();
                            clothInfo.iscut = animal.getIsCut();
                        }
                    }

                    clothList.add(clothInfo);
                }
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2009, data);

            TallarenApi.sendMessage(sendjson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges car counts and selections from a short-key array (i, c, s) into category 20 and saves
     * it. Like the other receive helpers, it catches and prints its own exceptions, so a bad
     * payload leaves setCarsContact uncalled.
     */
    public static void receiveCarContact(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            jsonArray.toString();
            Contact parentContact = DataProvider.getInstance().getDataByType(20);
            List<Contact> cars = parentContact.getSubMenus();
            for (Contact car : cars) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    if (tempJson.getInt("i") == car.getMenuId()) {
                        car.setAmount(tempJson.getInt("c"));
                        car.setSelected(tempJson.getInt("s") == 1);
                    }
                }
            }
            parentContact.setSubMenus(cars);
            GameDBManager.getInstance().setCarsContact(parentContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges crop counts from a long-key array (menuid, count) into the stored crop contact.
     * Unlike the other categories, that contact comes from GameDBManager rather than DataProvider.
     */
    public static void receiveCropsContact(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            jsonArray.toString();
            Contact parentContact = GameDBManager.getInstance().getCropsContact();
            // When nothing is stored yet, a default parent 707 with seven children, ids 700 to
            // 706, is built first, so the first payload has a list to merge into and save.
            if (parentContact == null) {
                List<Contact> subMenus = new ArrayList<Contact>();
                subMenus.add(new Contact(700, GameDBManager.getString(2131755493), 200, 0, 2131232391, false, null));
                subMenus.add(new Contact(701, GameDBManager.getString(2131755173), 400, 0, 2131231235, false, null));
                subMenus.add(new Contact(702, GameDBManager.getString(2131755132), 600, 0, 2131231151, false, null));
                subMenus.add(new Contact(703, GameDBManager.getString(2131755088), 600, 0, 2131230959, false, null));
                subMenus.add(new Contact(704, GameDBManager.getString(2131755487), 1000, 0, 2131232373, false, null));
                subMenus.add(new Contact(705, GameDBManager.getString(2131755567), 1600, 0, 2131232671, false, null));
                subMenus.add(new Contact(706, GameDBManager.getString(2131755510), 2000, 0, 2131232466, false, null));
                parentContact = new Contact(707, GameDBManager.getString(2131755178), 0, 0, 2131231244, true, subMenus);
            }
            List<Contact> crops = parentContact.getSubMenus();
            for (Contact crop : crops) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    if (tempJson.getInt("menuid") == crop.getMenuId()) {
                        crop.setAmount(tempJson.getInt("count"));
                    }
                }
            }
            parentContact.setSubMenus(crops);
            GameDBManager.getInstance().setCropsContact(parentContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same merge to food, category 2, using the long keys menuid and count. Selection
     * is not part of this payload.
     */
    public static void receiveFoodContact(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            jsonArray.toString();
            Contact parentContact = DataProvider.getInstance().getDataByType(2);
            List<Contact> foods = parentContact.getSubMenus();
            for (Contact food : foods) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    if (tempJson.getInt("menuid") == food.getMenuId()) {
                        food.setAmount(tempJson.getInt("count"));
                    }
                }
            }
            parentContact.setSubMenus(foods);
            GameDBManager.getInstance().setFoodContact(parentContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same merge to seeds, category 17. Entries whose menuid matches no stored seed
     * are ignored.
     */
    public static void receiveSeedsContact(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            jsonArray.toString();
            Contact parentContact = DataProvider.getInstance().getDataByType(17);
            List<Contact> seeds = parentContact.getSubMenus();
            for (Contact seed : seeds) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    if (tempJson.getInt("menuid") == seed.getMenuId()) {
                        seed.setAmount(tempJson.getInt("count"));
                    }
                }
            }
            parentContact.setSubMenus(seeds);
            GameDBManager.getInstance().setSeedsContact(parentContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends cloth items of type 99 from category 6 as type 2017. The seven sendClothesType methods
     * share this body and differ only in the type filter and the outgoing type: 98 to 2021, 99 to
     * 2017, 100 to 2018, 101 to 2019, 102 to 2016, 110 to 2020 and 111 to 2022.
     */
    public final void sendClothesType99() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                // An item is sent only when its menu id is in the cloth range 301 to 451 and its
                // type equals this method's type. For example, an item of type 99 with id 460 is
                // left out.
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 99)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            // A message is sent even when no item matched, with data set to the empty list [].
            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2017, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendClothesType99 but filters type 100 and sends type 2018.
     */
    public final void sendClothesType100() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 100)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2018, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendClothesType99 but filters type 101 and sends type 2019.
     */
    public final void sendClothesType101() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 101)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2019, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as sendClothesType99 but filters type 102 and sends type 2016, the lowest of the seven
     * outgoing types even though 102 is not the lowest filter.
     */
    public final void sendClothesType102() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 102)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2016, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as sendClothesType99 but filters type 110 and sends type 2020.
     */
    public final void sendClothesType110() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 110)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2020, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendClothesType99 but filters type 111 and sends type 2022.
     */
    public final void sendClothesType111() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 111)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2022, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same as sendClothesType99 but filters type 98 and sends type 2021.
     */
    public final void sendClothesType98() {

        try {

            int tempType = 6;


            Contact parentContact = DataProvider.getInstance().getDataByType(tempType);

            List<Contact> subContacts = parentContact.getSubMenus();

            ArrayList<GTCloth> clothList = new ArrayList<GTCloth>();


            for (int i = 0; i < subContacts.size(); i++) {
                Contact contact = subContacts.get(i);
                if (!isClothMenuId(contact.getMenuId()) || contact.getType() != 98)
                    continue;

                GTCloth clothInfo = new GTCloth();

                clothInfo.menuid = contact.getMenuId();
                clothInfo.count = contact.getAmount();
                clothInfo.select = contact.isSelected();


                clothList.add(clothInfo);
            }


            Gson gson = new Gson();
            String data = gson.toJson(clothList);


            String sendjson = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}", 1100, 2021, data);

            TallarenApi.sendMessage(sendjson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does nothing here; sync work in this class begins from startSync, startSyncAlt and
     * handleMessage.
     */
    @Override
    public final void start() {
    }

    /**
     * Returns false on every call.
     */
    @Override
    public final boolean isWatchDevice() {
        return false;
    }

    /**
     * Returns a fixed string literal on every call.
     */
    @Override
    public final String getLatestVersion() {
        return "1.0.7";
    }
}
