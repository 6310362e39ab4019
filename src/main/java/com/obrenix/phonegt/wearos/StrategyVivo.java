/*
 * Moves game data between the phone's local stores and a paired watch through the device RPC SDK,
 * turning beans held by GameDBManager, DataProvider, V1000014Manager and OtherPetManager into JSON
 * messages and back. For outbound data, IDataSender.send walks the categories in a fixed order;
 * each change...ToGT method wraps its payload as {"code":1100,"data":{"type":T,...}} and hands it
 * to mVivoApi.sendMsgSync. For inbound data, notifications and receiveMsg parse a Netbean, and
 * code 1201 carries a type that selects parsePetInfo, parseOtherInfo or dealWithMsg, which
 * dispatches to the static change...ToLocalDataV2 methods that overwrite stored values. One
 * instance from getInstance owns both the receiver registration and the shared VivoApi. Stages are
 * reported through the Strategy base's progress, success and failed.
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
import com.obrenix.phonegt.util.GsonUtils;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;
import com.vivo.health.deviceRpcSdk.data.Notification;
import com.vivo.health.deviceRpcSdk.data.Request;
import com.vivo.health.deviceRpcSdk.data.Response;
import com.vivo.health.deviceRpcSdk.service.IDataReceiver;
import com.vivo.health.deviceRpcSdk.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Strategy so callers can drive phone-to-watch and watch-to-phone sync through one
 * interface. The constructor is private, so the only instance is the one created by the HANLDER
 * holder, and the receiver it registers belongs to that instance.
 */
public class StrategyVivo extends Strategy {
    private static final String TAG = "StrategyVivo";
    /**
     * Shared sender for the outbound messages built in this class; needToUpdate creates its own
     * separate VivoApi to read the device version rather than using this one.
     */
    private VivoApi mVivoApi = new VivoApi();
    /**
     * Reset to false at the start of syncPhoneToWatch and syncWatchToPhone.
     */
    private boolean showHintDialog;

    private StrategyVivo() {
        // Registration happens once, when the holder class first builds the instance, so the first
        // call to getInstance is what starts delivery of watch requests and notifications to the
        // receiver below.
        DeviceRpcManager.getInstance().registerDataReceiver(
            new IDataReceiver() {
                @Override
                public void onReceiveRequest(Request request) {
                    LogUtil.debug(TAG, "request == " + request.getData());
                    // Only this action gets an answer; any other action is logged above and
                    // otherwise ignored, so the watch receives no response for it.
                    switch (request.getAction()) {
                        case "ACTION_DEVICE_BUSINESS_DATA":
                            request.getData();
                            // The response is built from the incoming request and a fixed string,
                            // so the reply body is the same whatever data the request carried;
                            // onResponse then passes it back through the same manager.
                            Response response = Util.responseData(request, "填写的response");
                            DeviceRpcManager.getInstance().onResponse(response);
                            break;
                    }
                }

                @Override
                public void onReceiveNotification(Notification notification) {
                    LogUtil.debug(TAG, "onReceiveNotification:" + notification.getData());
                    // Each notification body is read as a Netbean whose code selects the branch
                    // below. If the JSON is malformed, or if Gson yields null, getCode throws, and
                    // the outer catch only logs the error without reporting failed.
                    String data = notification.getData();
                    try {
                        Netbean netbean =
                            new Gson().fromJson(data, new TypeToken<Netbean>() {}.getType());
                        // Codes 1101 and 1003 both end the current operation with success and read
                        // no payload.
                        if (netbean.getCode() == 1101) {
                            // 手表接收
                            success("");
                        } else if (netbean.getCode() == 1201) {
                            try {
                                // For 1201 the data field is itself a JSON string that holds type
                                // and result. A body without a type key is dropped with no
                                // progress, success or failure.
                                JSONObject reData = new JSONObject(netbean.getData());
                                if (reData.has("type")) {
                                    int type = reData.getInt("type");
                                    // Type 1999 carries pet fields plus inventory counters, which
                                    // parsePetInfo writes straight into GameDBManager. Event
                                    // 666672 is posted only after that write, so listeners reading
                                    // GameDBManager see the new values.
                                    if (type == 1999) {
                                        JSONObject result = reData.getJSONObject("result");
                                        parsePetInfo(result);
                                        progress("接受宠物信息");
                                        EventBusUtil.sendEvent(
                                            new Event<Integer>(666672, null));
                                    } else if (type == 2026) {
                                        JSONObject result = reData.getJSONObject("result");
                                        parseOtherInfo(result);
                                        progress("接受其他信息");
                                    } else if (type == 2008) {
                                        // For 2008, event 666676 is posted before success is
                                        // reported.
                                        EventBusUtil.sendEvent(
                                            new Event<Integer>(666676, null));
                                        success("");
                                    } else {
                                        // Every other type goes to dealWithMsg with result left
                                        // untyped, because some handlers cast it to JSONArray, one
                                        // to JSONObject, and others only use its toString form as
                                        // JSON.
                                        Object result = reData.get("result");
                                        dealWithMsg(type, result);
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON error inside the 1201 payload, such as a missing result
                                // key, reports failed. An error in the outer Netbean parse is only
                                // logged.
                                e.printStackTrace();
                                failed();
                            }
                        } else if (netbean.getCode() == 1300) {
                            // 手表请求同步游戏币
                            String msg =
                                String.format(
                                    "{\"code\":%d,\"data\":{\"ticket\":%d}}",
                                    1301, GameDBManager.getInstance().getTicket());
                            // Answers 1300 with code 1301 and the ticket count stored in
                            // GameDBManager; for example, 5 tickets gives
                            // {"code":1301,"data":{"ticket":5}}. It goes through sendMsg(String),
                            // so nothing is sent while no device is connected.
                            sendMsg(msg);
                        } else if (netbean.getCode() == 1303) {
                            // 1303 sets the stored ticket count to zero and sends no reply.
                            GameDBManager.getInstance().setTicket(0);
                        } else if (netbean.getCode() == 1003) {
                            // Treated the same as 1101: it reports success with no payload.
                            success("");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            });
    }

    /**
     * Returns the lazily created singleton. The JVM initializes HANLDER on first access, so the
     * constructor and its receiver registration run once even when callers race.
     */
    public static StrategyVivo getInstance() {
        return StrategyVivo.HANLDER.DEVICEMANAGER;
    }

    /**
     * Releases nothing; the receiver registered in the constructor stays registered.
     */
    @Override
    public void destroy() {}

    /**
     * Sends a raw message only while VivoManager reports a connected device, and otherwise drops
     * it without notice. The category senders in this class call mVivoApi.sendMsgSync directly, so
     * this check applies only to callers of this method.
     */
    @Override
    public void sendMsg(String msg) {
        if (VivoManager.getInstance().getConnectedDevice() != null) {
            mVivoApi.sendMsgSync(msg);
        }
    }

    /**
     * 发送数据: 同步双方 的游戏数据
     */
    @Override
    public void syncPhoneToWatch(int i) {
        showHintDialog = false;
        // Only i == 1 does work: it runs IDataSender.send on a GlobalThreadManager worker, so the
        // long series of sends stays off the caller's thread. i == 3 queues a runnable with an
        // empty body, and any other value queues nothing.
        if (i == 3) {
            GlobalThreadManager.getInstance()
                .addRun(
                    new Runnable() {
                        @Override
                        public void run() {}
                    });
        } else if (i == 1) {
            GlobalThreadManager.getInstance()
                .addRun(
                    new Runnable() {
                        @Override
                        public void run() {
                            // A new IDataSender per run; it holds no state of its own and reaches
                            // the outer instance for every send.
                            new StrategyVivo.IDataSender().send();
                        }
                    });
        }
    }

    /**
     * Delegates to sendMsg(int, int) with code 1999. With i == 1 this pushes local pet info to the
     * watch, with i == 2 it sends a 1200 request asking the watch for type 1999, and other values
     * send nothing.
     */
    @Override
    public void syncWatchToPhone(int i) {
        showHintDialog = false;
        sendMsg(i, 1999);
    }

    /**
     * Handles a message handed in as a string rather than through the registered receiver. It
     * repeats the 1201 branch of onReceiveNotification, but has no branch for 1300, 1303 or 1003,
     * treats 1101 as a no-op, and for type 2008 reports success without posting event 666676.
     */
    @Override
    public void receiveMsg(String msg) {
        try {
            LogUtil.debug(TAG, "data == " + msg);
            Netbean netbean =
                new Gson().fromJson(msg, new TypeToken<Netbean>() {}.getType());
            // Any code other than 1101 and 1201 is ignored without logging or reporting.
            if (netbean.getCode() == 1101) {
                // 手表接收
            } else if (netbean.getCode() == 1201) {
                try {
                    JSONObject reData = new JSONObject(netbean.getData());
                    if (reData.has("type")) {
                        int type = reData.getInt("type");
                        if (type == 1999) {
                            JSONObject result = reData.getJSONObject("result");
                            parsePetInfo(result);
                            progress("接受宠物信息");
                            EventBusUtil.sendEvent(
                                new Event<Integer>(666672, null));
                        } else if (type == 2026) {
                            JSONObject result = reData.getJSONObject("result");
                            parseOtherInfo(result);
                            progress("接受其他信息");
                        } else if (type == 2008) {
                            success("");
                        } else {
                            Object result = reData.get("result");
                            dealWithMsg(type, result);
                        }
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
     * Maps a 1201 payload type to the static method that stores it, then reports a progress stage.
     * Every handler catches its own exceptions, so progress is reported even when the payload
     * could not be applied. Unknown types do nothing. Case 2008 is also listed here, although both
     * callers handle 2008 before reaching this method.
     */
    private void dealWithMsg(int type, Object o) {
        switch (type) {
            case 2000:
                StrategyVivo.changeFoodToLocalDataV2(o);
                progress("接收食物");
                break;
            case 2001:
                StrategyVivo.changeSeedsToLocalDataV2(o);
                progress("接收种子");
                break;
            case 2002:
                StrategyVivo.changeCropsToLocalDataV2(o);
                progress("接收农作物");
                break;
            case 2003:
                StrategyVivo.changeCarsToLocalDataV2(o);
                progress("接收汽车");
                break;
            case 2004:
                StrategyVivo.changeFurnitureToLocalDataV2(o);
                progress("接收家具");
                break;
            case 2005:
                StrategyVivo.changeWorkToLocalDataV2(o);
                progress("接收工作");
                break;
            case 2006:
                StrategyVivo.changeStudyToLocalDataV2(o);
                progress("接收学习");
                break;
            case 2024:
                StrategyVivo.changePlantsToLocalDataV2(o);
                progress("接收种植中的种子");
                break;
            case 2025:
                StrategyVivo.changeHolesToLocalDataV2(o);
                progress("接受种植坑信息");
                break;
            case 2009:
                StrategyVivo.changePetsToLocalDataV2(o);
                progress("接收宠物列表");
                break;
            case 2010:
                StrategyVivo.changeClothsToLocalDataV2(o);
                progress("接收衣服");
                break;
            case 2011:
                StrategyVivo.changeOtherPetToLocalDataV2(o);
                progress("接收其他宠物");
                break;
            case 2012:
                StrategyVivo.changeCarpenterToLocalDataV2(o);
                progress("接收木匠店");
                break;
            case 2013:
                StrategyVivo.changeDogToLocalDataV2(o);
                progress("接受小狗信息");
                break;
            case 2023:
                StrategyVivo.changeTreeToLocalDataV2(o);
                progress("接受林场信息");
                break;
            case 2008:
                success("");
                break;
        }
    }

    /**
     * Files are only logged by name; their contents are not read.
     */
    @Override
    public void receiveFile(File file) {
        LogUtil.debug(TAG, String.format("type==file ==> data == %s", file.getName()));
    }

    /**
     * Display form of the number returned by getNewVersion.
     */
    @Override
    public String getNewVersionaName() {
        return "1.0.7";
    }

    /**
     * Asks the device nothing; needToUpdate reads the device version through VivoApi instead.
     */
    @Override
    public void getVersion() {
        LogUtil.debug(TAG, "没有这个接口");
    }

    /**
     * True when the version VivoApi reports is below 1000007; for example, 1000006 gives true, and
     * 1000007 or higher gives false.
     */
    @Override
    public boolean needToUpdate() {
        VivoApi vivoApi = new VivoApi();
        return vivoApi.getVersion() < getNewVersion();
    }

    /**
     * Builds and sends the type 1999 payload: the pet serialized by Gson, with GameDBManager
     * counters added as extra top-level keys. JSONException is thrown to sendMsg(int, int), which
     * catches and prints it.
     */
    private void sendPetInfo() throws JSONException {
        // The status bits 0x0080 and 0x0100 and the sex are changed on the object returned by
        // clone(), not on the one fetched from GameDBManager.
        Pet p = GameDBManager.getInstance().getPet().clone();
        p.removePetStatusIndex(0x0080);
        p.removePetStatusIndex(0x0100);
        // Sex is recoded for the watch: 1 is sent as 0 and any other value as 1. parsePetInfo does
        // the reverse, storing 0 as 1 and anything else as 2, so a local 1 returns as 1 and a
        // local 2 returns as 2.
        p.setPetSex(p.getPetSex() == 1 ? 0 : 1);
        String json = new Gson().toJson(p);
        JSONObject petinfo = new JSONObject(json);
        // The keys fD2, pF2, dF, w and s added here use the same short names that parsePetInfo
        // reads back when they are present.
        petinfo.put("money", GameDBManager.getInstance().getMoney());
        petinfo.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        petinfo.put("egg", GameDBManager.getInstance().getEgg());
        petinfo.put("wool", GameDBManager.getInstance().getWool());
        petinfo.put("scissors", GameDBManager.getInstance().getScissors());
        petinfo.put("brush", GameDBManager.getInstance().getBrush());
        // Flags use two encodings: fishing_rod is the int 1 or 0, while fullgame is the string "1"
        // or "0".
        petinfo.put(
            "fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        petinfo.put(
            "fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
        petinfo.put("pig", GameDBManager.getInstance().getAdultPig1());
        petinfo.put("feedDay", GameDBManager.getInstance().getLastFeedDay());
        petinfo.put("feedNum", GameDBManager.getInstance().getFeedNum());
        petinfo.put("pigFeed", GameDBManager.getInstance().getPigFeedDay());
        petinfo.put("p2", GameDBManager.getInstance().getAdultPig2());
        petinfo.put("fD2", GameDBManager.getInstance().getLastFeedDay2());
        petinfo.put("pF2", GameDBManager.getInstance().getPigFeedDay2());
        petinfo.put("dF", GameDBManager.getInstance().getDogFood());
        petinfo.put("w", GameDBManager.getInstance().getWood());
        petinfo.put("s", GameDBManager.getInstance().getStone());
        petinfo.put("con", GameDBManager.getInstance().getConstellation());
        // grow is the ordinal of the pet's PetGrowType. parsePetInfo maps 0, 1, 2 and 3-or-more to
        // Egg, Egg2, Child and Adult, so the two directions agree only if the enum declares those
        // constants in that order.
        petinfo.put("grow", p.getPetGrowType().ordinal());

        // petinfo is inserted as raw JSON text through %s, producing
        // {"code":1100,"data":{"type":1999,"petinfo":{...}}} rather than a quoted string.
        String msg =
            String.format(
                "{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}",
                1100, 1999, petinfo.toString());
        LogUtil.debug(TAG, petinfo.toString());
        // Sent directly through mVivoApi, without the connected-device check in sendMsg(String).
        mVivoApi.sendMsgSync(msg);
    }

    /**
     * Sends type 2026 with the single field bigwater as the string "1" or "0"; parseOtherInfo
     * reads the incoming value with getInt, which org.json on Android accepts from a numeric
     * string.
     */
    private void sendOtherInfo() throws JSONException {
        JSONObject otherinfo = new JSONObject();
        otherinfo.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");
        String msg =
            String.format(
                "{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}",
                1100, 2026, otherinfo.toString());
        LogUtil.debug(TAG, otherinfo.toString());
        mVivoApi.sendMsgSync(msg);
    }

    private void sendMsg(int type, int code) {
        // type selects the direction. 1 pushes local data for code 1999 or 2026 and ignores other
        // codes, and exceptions while pushing are printed, not rethrown.
        if (type == 1) {
            // 手机游戏数据->手表
            try {
                if (code == 1999) {
                    sendPetInfo();
                } else if (code == 2026) {
                    sendOtherInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // 请求code数据
            String msg = String.format(
                "{\"code\":%d,\"data\":{\"type\":%d}}",
                1200, code);
            // For type 2 the code becomes the requested type; for example, code 1999 sends
            // {"code":1200,"data":{"type":1999}}. Any type other than 1 or 2 sends nothing.
            mVivoApi.sendMsgSync(msg);
        }
    }

    /**
     * Writes crop counts from a JSONArray of {menuid, count} objects into the stored crops
     * contact. Each sub-item scans the whole array, so an id listed twice keeps its last count and
     * an id not listed keeps its current amount. A non-array payload throws ClassCastException,
     * which is caught below, and nothing is saved.
     */
    public static void changeCropsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact cropsContact = GameDBManager.getInstance().getCropsContact();
            // With no crops contact stored yet, a default is built first: seven sub-items with ids
            // 700 to 706, prices from 200 to 2000 and amount 0, under a parent with id 707.
            if (cropsContact == null) {
                List<Contact> beans = new ArrayList<>();
                beans.add(
                    new Contact(
                        700,
                        GameDBManager.getString(R.string.radish),
                        200,
                        0,
                        R.drawable.radish,
                        false,
                        null));
                beans.add(
                    new Contact(
                        701,
                        GameDBManager.getString(R.string.corn),
                        400,
                        0,
                        R.drawable.corn,
                        false,
                        null));
                beans.add(
                    new Contact(
                        702,
                        GameDBManager.getString(R.string.cherry),
                        600,
                        0,
                        R.drawable.cherry,
                        false,
                        null));
                beans.add(
                    new Contact(
                        703,
                        GameDBManager.getString(R.string.banana),
                        600,
                        0,
                        R.drawable.banana,
                        false,
                        null));
                beans.add(
                    new Contact(
                        704,
                        GameDBManager.getString(R.string.pumpkin),
                        1000,
                        0,
                        R.drawable.pumpkin,
                        false,
                        null));
                beans.add(
                    new Contact(
                        705,
                        GameDBManager.getString(R.string.sunflower),
                        1600,
                        0,
                        R.drawable.sunflower,
                        false,
                        null));
                beans.add(
                    new Contact(
                        706,
                        GameDBManager.getString(R.string.rose),
                        2000,
                        0,
                        R.drawable.rose,
                        false,
                        null));
                cropsContact =
                    new Contact(
                        707,
                        GameDBManager.getString(R.string.crops),
                        0,
                        0,
                        R.drawable.crops,
                        true,
                        beans);
            }
            // Sub-items are changed in place, then the list is set back and the whole contact is
            // saved, so a default built above is persisted the first time crops arrive.
            List<Contact> subs = cropsContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("menuid") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("count"));
                    }
                }
            }
            cropsContact.setSubMenus(subs);
            GameDBManager.getInstance().setCropsContact(cropsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the local plant slots from a JSONArray of GTPlant objects matched by position:
     * element i updates plants.get(i). The loop is bounded by the local list, so an array shorter
     * than that list throws JSONException, the catch prints it and no slot is saved, while extra
     * elements are ignored.
     */
    public static void changePlantsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            List<Plant> plants = V1000014Manager.getInstance().getPlants();
            for (int i = 0; i < plants.size(); i++) {
                Plant iterator = plants.get(i);
                GTPlant tmp = GsonUtils.fromJson(json.getJSONObject(i).toString(), GTPlant.class);
                iterator.setName(tmp.plantName);
                iterator.setMax_Value(tmp.plantMax);
                String plantDate = tmp.plantDate;
                // An empty or missing plantDate keeps the slot's pass time and progress. Otherwise
                // the timestamp becomes the pass time and progress is reset to 0, which undoes
                // changePlantsToGTDat sending pass time minus progress times 1000.
                if (!TextUtils.isEmpty(plantDate)) {
                    iterator.setPassTime(Long.parseLong(plantDate));
                    iterator.setProgress(0);
                }
                // State 2 from the watch is stored as local status 3, and every other state is
                // stored unchanged, e.g. 1 stays 1. The outbound side sends local 3 as 2 and local
                // 2 as 1.
                if (tmp.plantState == 2) {
                    iterator.setStatus(3);
                } else {
                    iterator.setStatus(tmp.plantState);
                }
                // Picture and plant ID are resolved from the name set just above, so the name must
                // be assigned before this call.
                initCurrentSeedPic(iterator);
            }
            V1000014Manager.getInstance().setPlants(plants);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies pet counts and per-animal details only for ids 1301 to 1305 and 1308 to 1311;
     * entries with other menuid values are ignored. The pet contact (data type 44) and the animal
     * list are saved only if at least one entry matched, so an empty array leaves both untouched.
     */
    public static void changePetsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact petContact = DataProvider.getInstance().getDataByType(44);
            List<Contact> subs = petContact.getSubMenus();
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            boolean change = false;
            for (Contact sub : subs) {
                if ((sub.getMenuId() >= 1301
                    && sub.getMenuId() <= 1305)
                    || (sub.getMenuId() >= 1308
                    && sub.getMenuId() <= 1311)) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject dataObject = json.getJSONObject(i);
                        if (dataObject.getInt("menuid") == sub.getMenuId()) {
                            sub.setAmount(dataObject.getInt("count"));
                            change = true;
                        }
                    }
                }
            }
            for (Animal animal : animals) {
                if ((animal.getAnimalID() >= 1301
                    && animal.getAnimalID() <= 1305)
                    || (animal.getAnimalID() >= 1308
                    && animal.getAnimalID() <= 1311)) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject dataObject = json.getJSONObject(i);
                        if (dataObject.getInt("menuid") == animal.getAnimalID()) {
                            // Ownership is derived from count: for example, count 2 marks the
                            // animal bought, and count 0 or below clears it. days, birthday, mood
                            // and iscut are all required, and a missing key throws before either
                            // list is saved.
                            if (dataObject.getInt("count") > 0) {
                                animal.setBuy(true);
                            } else {
                                animal.setBuy(false);
                            }
                            animal.setAnimalDay(dataObject.getInt("days"));
                            animal.setBirthDay(dataObject.getLong("birthday"));
                            animal.setMood(dataObject.getInt("mood"));
                            animal.setIsCut(dataObject.getInt("iscut"));
                            change = true;
                        }
                    }
                }
            }
            if (change) {
                petContact.setSubMenus(subs);
                GameDBManager.getInstance().setPetsContact(petContact);
                GameDBManager.getInstance().setAnimals(animals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据收到的同时，更新现在使用的种子图片
    private static void initCurrentSeedPic(Plant plant) {
        // Matches the full seed name and sets a drawable and a plant ID from 801 to 818;
        // getSeedPic accepts those IDs alongside the 7xx crop ids, so a radish-seed slot gets 801
        // and is later sent with Radish.png. A null name makes the String switch throw
        // NullPointerException, which reaches the caller's catch.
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
                // Unmatched names get ID 0 and keep their current drawable; getSeedPic maps ID 0
                // to its default picture.
                default:
                    plant.setPlantID(0);
                    break;
            }
        }
    }

    /**
     * Updates only friend 10003, and only when OtherPetManager already has it. The payload must be
     * a JSONObject with receivedGiftTime and favorNum, and a missing key throws before setFriend
     * is called.
     */
    public static void changeOtherPetToLocalDataV2(Object data) {
        try {
            Friend friend = OtherPetManager.getInstance().getFriend(10003);
            JSONObject json = (JSONObject)data;
            if (friend != null) {
                friend.setReceivedGiftTime(json.getLong("receivedGiftTime"));
                friend.setFavorNum(json.getInt("favorNum"));
                OtherPetManager.getInstance().setFriend(10003, friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Furniture (data type 21) uses the short keys i, c and s for id, count and selected. s must
     * equal 1 to select, so 0 or any other value deselects. Ids absent from the array keep their
     * current state.
     */
    public static void changeFurnitureToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact furnitureContact = DataProvider.getInstance().getDataByType(21);
            List<Contact> subs = furnitureContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("i") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("c"));
                        sub.setSelected(dataObject.getInt("s") == 1);
                    }
                }
            }
            furnitureContact.setSubMenus(subs);
            GameDBManager.getInstance().setFurnituresContact(furnitureContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same i, c and s scheme as furniture, applied to the cars contact (data type 20).
     */
    public static void changeCarsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact carsContact = DataProvider.getInstance().getDataByType(20);
            List<Contact> subs = carsContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("i") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("c"));
                        sub.setSelected(dataObject.getInt("s") == 1);
                    }
                }
            }
            carsContact.setSubMenus(subs);
            GameDBManager.getInstance().setCarsContact(carsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts either key scheme for each element: i with c and s, or menuid with count and s. An
     * element that has i is never checked for menuid, and both forms require s, so an element
     * without it throws and the carpenter contact is not saved.
     */
    public static void changeCarpenterToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact carpenterContact =
                DataProvider.getInstance().getDataByType(45);
            List<Contact> subs = carpenterContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.has("i")) {
                        if (dataObject.getInt("i") == sub.getMenuId()) {
                            sub.setAmount(dataObject.getInt("c"));
                            sub.setSelected(dataObject.getInt("s") == 1);
                        }
                    } else if (dataObject.has("menuid")) {
                        if (dataObject.getInt("menuid") == sub.getMenuId()) {
                            sub.setAmount(dataObject.getInt("count"));
                            sub.setSelected(dataObject.getInt("s") == 1);
                        }
                    }
                }
            }
            carpenterContact.setSubMenus(subs);
            GameDBManager.getInstance().setCarpenterContact(carpenterContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from DataProvider.initPlantHole rather than a stored contact and updates amounts
     * only. Each element may use i with c, or menuid with count, and the result is saved through
     * setPlanHolesContact.
     */
    public static void changeHolesToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact holesContact = DataProvider.getInstance().initPlantHole();
            List<Contact> subs = holesContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.has("i")) {
                        if (dataObject.getInt("i") == sub.getMenuId()) {
                            sub.setAmount(dataObject.getInt("c"));
                        }
                    } else if (dataObject.has("menuid")) {
                        if (dataObject.getInt("menuid") == sub.getMenuId()) {
                            sub.setAmount(dataObject.getInt("count"));
                        }
                    }
                }
            }
            holesContact.setSubMenus(subs);
            GameDBManager.getInstance().setPlanHolesContact(holesContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored dog with the Gson parse of the payload's string form. Fields absent from
     * the payload are not merged from the previous dog.
     */
    public static void changeDogToLocalDataV2(Object data) {
        try {
            LogUtil.debug(TAG, data.toString());
            Dog dog = new Gson().fromJson(data.toString(), new TypeToken<Dog>() {}.getType());
            GameDBManager.getInstance().setDog(dog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forest trees 5 and 6 are changed: tree 5 takes lastCut1 and tree 6 takes lastCut2,
     * matching the order changeTreeToGtData packs them. Other trees are saved unchanged.
     */
    public static void changeTreeToLocalDataV2(Object data) {
        try {
            LogUtil.debug(TAG, data.toString());
            GtTree tree = new Gson().fromJson(data.toString(), new TypeToken<GtTree>() {}.getType());
            List<ForestTree> trees = GameDBManager.getInstance().getTrees();
            for (ForestTree t : trees) {
                if (t.getId() == 5) {
                    t.setDay(tree.lastCut1);
                }
                if (t.getId() == 6) {
                    t.setDay(tree.lastCut2);
                }
            }
            GameDBManager.getInstance().setTrees(trees);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so two clothing payloads cannot interleave their updates. It
     * starts from DataProvider.initCloths and applies i, c and s to each sub-item.
     */
    public synchronized static void changeClothsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact clothesContact = DataProvider.getInstance().initCloths();
            List<Contact> subs = clothesContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("i") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("c"));
                        sub.setSelected(dataObject.getInt("s") == 1);
                    }
                }
            }
            // The sub-items were changed in place, so the saved contact carries the new amounts
            // and selections without a setSubMenus call.
            GameDBManager.getInstance().setClothsContact(clothesContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seed counts (data type 17) are matched by menuid and set from count; this payload carries no
     * selection.
     */
    public static void changeSeedsToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact seedsContact = DataProvider.getInstance().getDataByType(17);
            List<Contact> subs = seedsContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("menuid") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("count"));
                    }
                }
            }
            seedsContact.setSubMenus(subs);
            GameDBManager.getInstance().setSeedsContact(seedsContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Food counts (data type 2) are matched by menuid and count, the same way as seeds.
     */
    public static void changeFoodToLocalDataV2(Object data) {
        try {
            JSONArray json = (JSONArray) data;
            LogUtil.debug(TAG, json.toString());
            Contact foodContact = DataProvider.getInstance().getDataByType(2);
            List<Contact> subs = foodContact.getSubMenus();
            for (Contact sub : subs) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject dataObject = json.getJSONObject(i);
                    if (dataObject.getInt("menuid") == sub.getMenuId()) {
                        sub.setAmount(dataObject.getInt("count"));
                    }
                }
            }
            foodContact.setSubMenus(subs);
            GameDBManager.getInstance().setFoodContact(foodContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored Work with the Gson parse of the payload, with no merge of old fields.
     */
    public static void changeWorkToLocalDataV2(Object data) {
        try {
            LogUtil.debug(TAG, data.toString());
            Work work = new Gson().fromJson(data.toString(), new TypeToken<Work>() {
            }.getType());
            GameDBManager.getInstance().setWork(work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean is parsed before logging, so an unparseable payload is caught without being logged.
     * The Study record is saved before class progress is applied, so an error in the class list
     * leaves the study saved and the classes unchanged.
     */
    public static void changeStudyToLocalDataV2(Object data) {
        try {
            GTStudyBean bean = new Gson().fromJson(data.toString(), new TypeToken<GTStudyBean>() {
            }.getType());
            LogUtil.debug(TAG, data.toString());
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(bean.level);
            study.setDay(bean.day);
            // starttime arrives as a string: "" gives 0, "12345" gives 12345, and a non-numeric
            // value throws NumberFormatException before setStudy runs.
            study.setStarttime(
                TextUtils.isEmpty(bean.starttime) ? 0L : Long.parseLong(bean.starttime));
            String classname = bean.classname;
            study.setClassname(classname);
            study.setTodaytime(bean.todaytime);
            study.setIsstudying(bean.isstudying);
            // The class ID is derived locally from the class name; the watch does not send it.
            study.setClassId(getClassIDByName(classname));
            GameDBManager.getInstance().setStudy(study);
            Contact classContact = DataProvider.getInstance().getDataByType(13);
            List<Contact> subs = classContact.getSubMenus();
            for (Contact sub : subs) {
                // Each class sub-item takes progress from the first classlist entry with the same
                // menuid. A null classlist throws NullPointerException here, after setStudy has
                // already run.
                for (GTClass gt : bean.classlist) {
                    if (sub.getMenuId() == gt.menuid) {
                        sub.setAmount(gt.progress);
                        break;
                    }
                }
            }
            GameDBManager.getInstance().setClassesContact(classContact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a class name to an ID by substring tests in order, so the first match wins. 高等数学
     * contains 数学, which is why it is tested first, giving 506 rather than 503. Empty, null or
     * unmatched names return 0.
     */
    private static int getClassIDByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        } else if (name.contains("画画")) {
            return 500;
        } else if (name.contains("音乐")) {
            return 501;
        } else if (name.contains("语言")) {
            return 502;
        } else if (name.contains("高等数学")) {
            return 506;
        } else if (name.contains("数学")) {
            return 503;
        } else if (name.contains("社会学")) {
            return 504;
        } else if (name.contains("科学")) {
            return 505;
        } else if (name.contains("编程")) {
            return 507;
        } else if (name.contains("量子力学")) {
            return 508;
        } else if (name.contains("礼仪")) {
            return 509;
        } else if (name.contains("管理")) {
            return 510;
        } else if (name.contains("经济学")) {
            return 511;
        }
        return 0;
    }

    /**
     * Inner, non-static class, so send can use the outer instance's mVivoApi and progress. Every
     * category sender catches its own exceptions, so one failing category does not stop the ones
     * after it.
     */
    private class IDataSender {
        void send() {
            // Pet info and other info go first through sendMsg(int, int), followed by one progress
            // stage that covers both.
            sendMsg(1, 1999);
            sendMsg(1, 2026);
            progress("发送宠物信息");
            StrategyVivo.this.changeFoodToGTData();
            progress("发送食物");
            StrategyVivo.this.changeSeedsToGTData();
            progress("发送种子");
            StrategyVivo.this.changeCropsToGTData();
            progress("发送农作物");
            StrategyVivo.this.changeCarsToGTData();
            progress("发送汽车");
            StrategyVivo.this.changeFurnitureToGTData();
            progress("发送家具");
            StrategyVivo.this.changeWorkToGTData();
            progress("发送工作");
            StrategyVivo.this.changeStudyToGTData();
            progress("发送学习");
            StrategyVivo.this.changePlantsToGTDat();
            progress("发送种植中的农作物");
            StrategyVivo.this.changeHolesToGTDat();
            progress("发送种植坑");
            StrategyVivo.this.changePetsToGTDat();
            progress("发送宠物");
            // Clothing goes out as nine separate messages, one per sub-type, covering types 2014
            // to 2022, with a single progress stage after all of them.
            StrategyVivo.this.changeClothsHatToGTDat();
            StrategyVivo.this.changeClothsLowerToGTDat();
            StrategyVivo.this.changeClothsGlassesToGTDat();
            StrategyVivo.this.changeClothsBagToGTDat();
            StrategyVivo.this.changeClothsHandBagToGTDat();
            StrategyVivo.this.changeClothsUmbrellaToGTDat();
            StrategyVivo.this.changeClothsTieToGTDat();
            StrategyVivo.this.changeClothsPendantToGTDat();
            StrategyVivo.this.changeClothsOtherToGTDat();
            progress("发送衣服");
            StrategyVivo.this.changeFriendToGTDat();
            progress("发送其他宠物");
            StrategyVivo.this.changeTreeToGtData();
            progress("发送林场");

            // The dog is sent only when one exists and is marked bought; changeDogTogetDat itself
            // checks only for null.
            Dog dog = GameDBManager.getInstance().getDog();
            if (dog != null && dog.isBuy()) {
                StrategyVivo.this.changeDogTogetDat();
                progress("发送小狗");
            }

            StrategyVivo.this.changeCarpenterToGTDat();
            progress("发送木匠店");
        }
    }

    /**
     * Sends clothing sub-items of sub-type 103 from data type 6 as a GTCloth list of menuid, count
     * and select, under message type 2014. The eight methods after it differ only in the sub-type
     * filter and the message type, and an empty match still sends an empty list.
     */
    public void changeClothsHatToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 103) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2014, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 105 goes out as message type 2015.
     */
    public void changeClothsLowerToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 105) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2015, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 102 goes out as message type 2016.
     */
    public void changeClothsGlassesToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 102) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2016, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 99 goes out as message type 2017.
     */
    public void changeClothsBagToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 99) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2017, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 98 goes out as message type 2021.
     */
    public void changeClothsHandBagToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 98) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2021, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 100 goes out as message type 2018.
     */
    public void changeClothsUmbrellaToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 100) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2018, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 101 goes out as message type 2019.
     */
    public void changeClothsTieToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 101) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2019, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 111 goes out as message type 2022.
     */
    public void changeClothsPendantToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 111) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2022, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-type 110 goes out as message type 2020.
     */
    public void changeClothsOtherToGTDat() {
        try {
            Contact clothsContact = DataProvider.getInstance().getDataByType(6);
            List<Contact> subs = clothsContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if (sub.getType() == 110) {
                    GTCloth tmp = new GTCloth();
                    tmp.menuid = sub.getMenuId();
                    tmp.count = sub.getAmount();
                    tmp.select = sub.isSelected();
                    arrt.add(tmp);
                }
            }
            String clothes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2020, clothes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole stored Dog as Gson JSON under type 2013, the type that
     * changeDogToLocalDataV2 reads back. Nothing is sent when no dog is stored.
     */
    public void changeDogTogetDat() {
        try {
            Dog dog = GameDBManager.getInstance().getDog();
            if (dog != null) {
                String dogs = new Gson().toJson(dog);
                String msg =
                    String.format(
                        "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                        1100, 2013, dogs);
                LogUtil.debug(TAG, "msg = " + msg);
                mVivoApi.sendMsgSync(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends carpenter items (data type 45) as GTCloth entries under type 2012, the type that
     * changeCarpenterToLocalDataV2 handles on return.
     */
    public void changeCarpenterToGTDat() {
        try {
            Contact carpenterContact =
                DataProvider.getInstance().getDataByType(45);
            List<Contact> subs = carpenterContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                // Menu ids 2121 and 2122 and any item of sub-type 299 are left out of the message.
                if (sub.getMenuId() == 2121
                    || sub.getMenuId() == 2122
                    || sub.getType() == 299) {
                    continue;
                }
                GTCloth tmp = new GTCloth();
                tmp.menuid = sub.getMenuId();
                tmp.count = sub.getAmount();
                tmp.select = sub.isSelected();
                arrt.add(tmp);
            }
            String carpenters = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2012, carpenters);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends friend 10003 as Gson JSON under type 2011, or nothing when OtherPetManager has no such
     * friend.
     */
    public void changeFriendToGTDat() {
        try {
            Friend friend = OtherPetManager.getInstance().getFriend(10003);
            if (friend != null) {
                String friends = new Gson().toJson(friend);
                String msg =
                    String.format(
                        "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                        1100, 2011, friends);
                LogUtil.debug(TAG, "msg = " + msg);
                mVivoApi.sendMsgSync(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the days of forest trees 5 and 6 into a GtTree. A missing tree leaves its value at
     * 0; for example, only tree 5 with day 3 sends (3, 0).
     */
    public void changeTreeToGtData() {
        try {
            long day1 = 0 , day2 = 0;
            for (ForestTree tree : GameDBManager.getInstance().getTrees()) {
                if (tree.getId() == 5) {
                    day1 = tree.getDay();
                }
                if (tree.getId() == 6) {
                    day2 = tree.getDay();
                }
            }
            GtTree tree = new GtTree(day1, day2);
            String trees = new Gson().toJson(tree);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2023, trees);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same id ranges that changePetsToLocalDataV2 accepts, so pets outside 1301 to 1305
     * and 1308 to 1311 never reach the watch.
     */
    public void changePetsToGTDat() {
        try {
            Contact petContact = DataProvider.getInstance().getDataByType(44);
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            List<Contact> subs = petContact.getSubMenus();
            List<GTPetContact> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                if ((sub.getMenuId() >= 1301
                    && sub.getMenuId() <= 1305)
                    || (sub.getMenuId() >= 1308
                    && sub.getMenuId() <= 1311)) {
                    GTPetContact temp = new GTPetContact();
                    temp.menuid = sub.getMenuId();
                    temp.title = sub.getMenuName();
                    temp.value = sub.getValue() + "";
                    temp.count = sub.getAmount();
                    // Display flags are fixed for every pet: count hidden, value shown, entry
                    // disabled.
                    temp.counthide = true;
                    temp.valuehide = false;
                    temp.enable = false;
                    temp.pic = getPetPic(temp.menuid);

                    // If no Animal matches, birthday, mood, days and iscut keep GTPetContact's
                    // defaults; if several match, the last one wins.
                    for (Animal animal : animals) {
                        if (animal.getAnimalID() == sub.getMenuId()) {
                            temp.birthday = animal.getBirthDay();
                            temp.mood = animal.getMood();
                            temp.days = animal.getAnimalDay();
                            temp.iscut = animal.getIsCut();
                        }
                    }
                    arrt.add(temp);
                }
            }
            String pets = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2009, pets);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every plant slot in list order, so element i here is the slot that
     * changePlantsToLocalDataV2 writes back at index i.
     */
    public void changePlantsToGTDat() {
        try {
            List<Plant> plants = V1000014Manager.getInstance().getPlants();
            List<GTPlant> arrt = new ArrayList<>();
            for (Plant plant : plants) {
                GTPlant temp = new GTPlant();
                // plantDate is the pass time minus progress times 1000; for example, pass time
                // 50000 and progress 20 give "30000". It is sent as a string.
                temp.plantDate = "" + (plant.getPassTime() - plant.getProgress() * 1000);
                // Local status 2 is sent as 1 and 3 as 2, other values unchanged; inbound, only 2
                // is mapped back, to 3.
                if (plant.getStatus() == 2) {
                    temp.plantState = 1;
                } else if (plant.getStatus() == 3) {
                    temp.plantState = 2;
                } else {
                    temp.plantState = plant.getStatus();
                }
                temp.plantName = plant.getName();
                temp.plantMax = plant.getMax_Value();
                // The picture comes from the plant ID set by initCurrentSeedPic; ID 0 falls to
                // getSeedPic's default Radish.png.
                temp.plantPic = getSeedPic(plant.getPlantID());
                arrt.add(temp);
            }
            String plan = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2024, plan);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every plant-hole sub-item from initPlantHole, unfiltered, under type 2025.
     */
    public void changeHolesToGTDat() {
        try {
            Contact holesContact = DataProvider.getInstance().initPlantHole();
            List<Contact> subs = holesContact.getSubMenus();
            List<GTCloth> arrt = new ArrayList<>();
            for (Contact sub : subs) {
                GTCloth tmp = new GTCloth();
                tmp.menuid = sub.getMenuId();
                tmp.count = sub.getAmount();
                tmp.select = sub.isSelected();
                arrt.add(tmp);
            }
            String plantholes = new Gson().toJson(arrt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2025, plantholes);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the Study record and per-class progress into one GTStudyBean under type 2006.
     */
    public void changeStudyToGTData() {
        try {
            Study study = GameDBManager.getInstance().getStudy();
            Contact classesContact =
                DataProvider.getInstance().getDataByType(13);
            GTStudyBean gt = new GTStudyBean();
            // When the classes contact is null, the bean keeps its default fields and is still
            // sent.
            if (classesContact != null) {
                List<Contact> subs = classesContact.getSubMenus();
                List<GTClass> beans = new ArrayList<>();
                for (Contact sub : subs) {
                    GTClass tmp = new GTClass();
                    tmp.menuid = sub.getMenuId();
                    tmp.title = sub.getMenuName();
                    tmp.progress = sub.getAmount();
                    tmp.pic = "../../assets/images/book1.png";
                    beans.add(tmp);
                }
                gt.classname = study.getClassname();
                // starttime is sent as a string, which changeStudyToLocalDataV2 parses back with
                // Long.parseLong.
                gt.starttime = "" + study.getStarttime();
                gt.todaytime = study.getTodaytime();
                gt.day = study.getDay();
                gt.level = study.getLevel();
                gt.classlist = beans;
                gt.isstudying = study.isIsstudying();
            }
            String works = new Gson().toJson(gt);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2006, works);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored Work as Gson JSON under type 2005, the counterpart of
     * changeWorkToLocalDataV2.
     */
    public void changeWorkToGTData() {
        try {
            Work work = GameDBManager.getInstance().getWork();
            String works = new Gson().toJson(work);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2005, works);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends furniture as GTContact2 entries with the value as a string and no picture.
     */
    public void changeFurnitureToGTData() {
        try {
            Contact subsContact = DataProvider.getInstance().getDataByType(21);
            List<Contact> subs = subsContact.getSubMenus();
            List<GTContact2> beans = new ArrayList<>();
            // Ids 1019 to 1021, id 1016 and any item of sub-type 14 are left out of the message.
            for (Contact sub : subs) {
                if (sub.getMenuId() >= 1019
                    && sub.getMenuId() <= 1021) {
                    continue;
                }
                if (sub.getMenuId() == 1016) {
                    continue;
                }
                if (sub.getType() == 14) {
                    continue;
                }
                GTContact2 bean = new GTContact2();
                bean.menuid = sub.getMenuId();
                bean.title = sub.getMenuName();
                bean.count = sub.getAmount();
                bean.value = sub.getValue() + "";
                bean.select = sub.isSelected();
                beans.add(bean);
            }
            String furnitures = new Gson().toJson(beans);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2004, furnitures);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends every car, each with a picture from getCarPic.
     */
    public void changeCarsToGTData() {
        try {
            Contact carsContact = DataProvider.getInstance().getDataByType(20);
            List<Contact> subs = carsContact.getSubMenus();
            List<GTContact2> beans = new ArrayList<>();
            for (Contact sub : subs) {
                GTContact2 bean = new GTContact2();
                bean.menuid = sub.getMenuId();
                bean.title = sub.getMenuName();
                bean.count = sub.getAmount();
                bean.value = sub.getValue() + "";
                bean.select = sub.isSelected();
                // Ids other than 901 to 904 get the default car picture.
                bean.pic = getCarPic(bean.menuid);
                beans.add(bean);
            }
            String cars = new Gson().toJson(beans);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2003, cars);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reads crops from GameDBManager rather than DataProvider. If no crops contact is stored yet,
     * getSubMenus throws NullPointerException, the catch prints it and nothing is sent.
     */
    public void changeCropsToGTData() {
        try {
            Contact cropsContact = GameDBManager.getInstance().getCropsContact();
            List<Contact> subs = cropsContact.getSubMenus();
            List<GTContact> beans = new ArrayList<>();
            for (Contact sub : subs) {
                // Only ids 700 to 738 are sent, the range that getSeedPic covers with crop and
                // fish pictures.
                if (sub.getMenuId() >= 700 && sub.getMenuId() <= 738) {
                    GTContact bean = new GTContact();
                    bean.menuid = sub.getMenuId();
                    bean.title = sub.getMenuName();
                    bean.count = sub.getAmount();
                    bean.value = sub.getValue() + "";
                    bean.pic = getSeedPic(bean.menuid);
                    beans.add(bean);
                }
            }
            String foods = new Gson().toJson(beans);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2002, foods);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends every seed under type 2001, each with a picture from getSeedPic.
     */
    public void changeSeedsToGTData() {
        try {
            Contact seedsContact = DataProvider.getInstance().getDataByType(17);
            List<Contact> subs = seedsContact.getSubMenus();
            List<GTSeeds> beans = new ArrayList<>();
            for (Contact sub : subs) {
                GTSeeds bean = new GTSeeds();
                bean.menuid = sub.getMenuId();
                bean.title = sub.getMenuName();
                bean.count = sub.getAmount();
                bean.value = sub.getValue() + "";
                // plantMax is looked up per menu id from GameDBManager rather than read from the
                // contact.
                bean.plantMax = GameDBManager.getInstance().getPlantMaxValue(sub.getMenuId());
                bean.pic = getSeedPic(bean.menuid);
                beans.add(bean);
            }
            String foods = new Gson().toJson(beans);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2001, foods);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends food under type 2000, the type dealWithMsg routes back to changeFoodToLocalDataV2.
     */
    private void changeFoodToGTData() {
        try {
            Contact foodsContact = DataProvider.getInstance().getDataByType(2);
            List<Contact> subs = foodsContact.getSubMenus();
            List<GTContact> beans = new ArrayList<>();
            for (Contact sub : subs) {
                // Only ids 100 to 121 are sent; getFoodPic has no case for 100, so that id gets
                // the default milk.png.
                if (sub.getMenuId() >= 100 && sub.getMenuId() <= 121) {
                    GTContact bean = new GTContact();
                    bean.menuid = sub.getMenuId();
                    bean.title = sub.getMenuName();
                    bean.count = sub.getAmount();
                    bean.value = sub.getValue() + "";
                    bean.pic = getFoodPic(bean.menuid);
                    beans.add(bean);
                }
            }
            String foods = new Gson().toJson(beans);
            String msg =
                String.format(
                    "{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
                    1100, 2000, foods);
            LogUtil.debug(TAG, "msg = " + msg);
            mVivoApi.sendMsgSync(msg);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // 根据ID获取宠物对应的图片
    private static String getPetPic(int id) {
        // Groups pet ids into three pictures; any id not listed returns an empty string.
        switch (id) {
            case 1301:
            case 1302:
            case 1310:
            case 1311:
                return "../../assets/images/chick1.png";
            case 1303:
            case 1309:
                return "../../assets/images/pig1.png";
            case 1304:
            case 1305:
            case 1308:
                return "../../assets/images/sheep4.png";
            default:
                return "";
        }
    }

    /**
     * Maps a furniture id to a picture path; unlisted ids, including 1016, 1019, 1020 and 1028,
     * return an empty string.
     */
    private static String getFurniturePic(int id) {
        switch (id) {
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
            default:
                return "";
        }
    }

    /**
     * Only ids 901 to 904 have their own picture; every other id returns carNormal.png.
     */
    private static String getCarPic(int id) {
        switch (id) {
            case 901:
                return "../../assets/images/carSUV.png";
            case 902:
                return "../../assets/images/carSports.png";
            case 903:
                return "../../assets/images/carMotorhome.png";
            case 904:
                return "../../assets/images/carIcream.png";
            default:
                return "../../assets/images/carNormal.png";
        }
    }

    /**
     * Crop ids (7xx) and planted-seed ids (8xx) for the same crop share a picture; for example,
     * 700 and 801 both give Radish.png. Ids 712 to 717 and 727 to 738 map to numbered fish
     * pictures, and any other id returns Radish.png.
     */
    private static String getSeedPic(int id) {
        switch (id) {
            case 700:
            case 801:
                return "../../assets/images/Radish.png";
            case 701:
            case 802:
                return "../../assets/images/Corn.png";
            case 702:
            case 803:
                return "../../assets/images/Cherry.png";
            case 703:
            case 804:
                return "../../assets/images/Banana.png";
            case 704:
            case 805:
                return "../../assets/images/Pumpkin.png";
            case 705:
            case 806:
                return "../../assets/images/Sunflower.png";
            case 706:
            case 807:
                return "../../assets/images/Rose.png";
            case 710:
            case 809:
                return "../../assets/images/spice.png";
            case 711:
            case 810:
                return "../../assets/images/potato.png";
            case 719:
            case 811:
                return "../../assets/images/tomato.png";
            case 720:
            case 812:
                return "../../assets/images/watermelon.png";
            case 721:
            case 813:
                return "../../assets/images/pitaya.png";
            case 722:
            case 814:
                return "../../assets/images/chili.png";
            case 723:
            case 815:
                return "../../assets/images/broccoli.png";
            case 724:
            case 816:
                return "../../assets/images/lemon.png";
            case 725:
            case 817:
                return "../../assets/images/kiwifruit.png";
            case 726:
            case 818:
                return "../../assets/images/mushroom.png";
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
            case 727:
                return "../../assets/images/fish_type7.png";
            case 728:
                return "../../assets/images/fish_type8.png";
            case 729:
                return "../../assets/images/fish_type9.png";
            case 730:
                return "../../assets/images/fish_type10.png";
            case 731:
                return "../../assets/images/fish_type11.png";
            case 732:
                return "../../assets/images/fish_type12.png";
            case 733:
                return "../../assets/images/fish_type13.png";
            case 734:
                return "../../assets/images/fish_type14.png";
            case 735:
                return "../../assets/images/fish_type15.png";
            case 736:
                return "../../assets/images/fish_type16.png";
            case 737:
                return "../../assets/images/fish_type17.png";
            case 738:
                return "../../assets/images/fish_type18.png";
            default:
                return "../../assets/images/Radish.png";
        }
    }

    /**
     * Unlisted ids, including 100, return milk.png.
     */
    private static String getFoodPic(int id) {
        switch (id) {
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
            default:
                return "../../assets/images/milk.png";
        }
    }

    /**
     * Applies only the keys present, so a partial payload leaves the other pet fields and counters
     * as they were. Pet fields are saved through setPet before the counters below, so a
     * JSONException on a later key keeps the pet update but skips the remaining counters.
     */
    private void parsePetInfo(final JSONObject jsonObject) throws JSONException {
        LogUtil.debug("nora", "json == " + jsonObject.toString());
        // The pet fetched from GameDBManager is changed field by field and then saved whole, so
        // absent keys keep their stored values.
        final Pet pet = GameDBManager.getInstance().getPet();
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
            // Reverses the recoding in sendPetInfo: 0 becomes 1 and any other value becomes 2.
            pet.setPetSex(jsonObject.getInt("sex") == 0 ? 1 : 2);
        }
        if (jsonObject.has("education")) {
            // The stored education is three times the received value; for example, 4 becomes 12.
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

        // Negative grow values match no branch and leave the growth type unchanged.
        if (jsonObject.has("grow")) {
            int type = jsonObject.getInt("grow");
            if (type == 0) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
            } else if (type == 1) {
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
            } else if (type == 2) {
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
            } else if (type >= 3) {
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
            }
        }

        // Saved here, before any counter is applied, so the pet is kept even if a later counter
        // key fails to parse.
        GameDBManager.getInstance().setPet(pet);
        if (jsonObject.has("money")) {
            GameDBManager.getInstance().saveMoney(jsonObject.getInt("money"));
        }
        if (jsonObject.has("fertilizer")) {
            int count = jsonObject.getInt("fertilizer");
            GameDBManager.getInstance().setFertilizer(count);
        }
        if (jsonObject.has("egg")) {
            int count = jsonObject.getInt("egg");
            GameDBManager.getInstance().setEgg(count);
        }
        if (jsonObject.has("wool")) {
            int count = jsonObject.getInt("wool");
            GameDBManager.getInstance().setWool(count);
        }
        // Scissors and brush are only raised, never cleared: a count of 0 or below is ignored.
        if (jsonObject.has("scissors")) {
            int count = jsonObject.getInt("scissors");
            if (count > 0) {
                GameDBManager.getInstance().setScissors(count);
            }
        }
        if (jsonObject.has("brush")) {
            int count = jsonObject.getInt("brush");
            if (count > 0) {
                GameDBManager.getInstance().setBrush(count);
            }
        }
        // The fishing rod can only be granted here; a value of 0 leaves an existing rod in place.
        if (jsonObject.has("fishing_rod")) {
            // 如果有鱼竿
            if (jsonObject.getInt("fishing_rod") > 0) {
                GameDBManager.getInstance().setFishingRod(true);
            }
        }
        if (jsonObject.has("feedNum")) {
            int count = jsonObject.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(count);
        }
        if (jsonObject.has("pigFeed")) {
            int feed = jsonObject.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(feed);
        }
        // A received feed day also sets feed progress to 100, and fD2 does the same for the second
        // feed.
        if (jsonObject.has("feedDay")) {
            long day = jsonObject.getLong("feedDay");
            GameDBManager.getInstance().setLastFeedDay(day);
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        if (jsonObject.has("pF2")) {
            int feed = jsonObject.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(feed);
        }
        if (jsonObject.has("fD2")) {
            long day = jsonObject.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(day);
            GameDBManager.getInstance().setFeed2Progress(100);
        }
        if (jsonObject.has("dF")) {
            int foodCount = jsonObject.getInt("dF");
            GameDBManager.getInstance().setDogFood(foodCount);
        }
        if (jsonObject.has("s")) {
            int count = jsonObject.getInt("s");
            GameDBManager.getInstance().setStone(count);
        }
        if (jsonObject.has("w")) {
            int count = jsonObject.getInt("w");
            GameDBManager.getInstance().setWood(count);
        }
    }

    /**
     * A bigwater value above 0 sets the flag, and 0 or below clears it; without the key, the flag
     * is left unchanged.
     */
    private void parseOtherInfo(final JSONObject jsonObject) throws JSONException {
        LogUtil.debug(TAG, "json == " + jsonObject.toString());
        if (jsonObject.has("bigwater")) {
            int hasBigWater = jsonObject.getInt("bigwater");
            GameDBManager.getInstance().setBigWater(hasBigWater > 0);
        }
    }

    /**
     * Holder for lazy singleton creation; its static field is initialized on first access from
     * getInstance.
     */
    private static final class HANLDER {
        private static final StrategyVivo DEVICEMANAGER = new StrategyVivo();
    }

    /**
     * Numeric version compared in needToUpdate; getNewVersionaName returns its display form.
     */
    @Override
    public int getNewVersion() {
        return 1000007;
    }
}
