/*
 * Synchronises a virtual-pet game between the phone and a connected watch, in both directions,
 * over HonerApi messages and file transfers. Phone to watch, IDataSender first sends the pet
 * snapshot as a code-1100 message. It then writes each game category from GameDBManager and
 * DataProvider as a JSON text file in one fixed WearEngine directory and sends the files one by
 * one; each send is started from the previous send's result callback. Watch to phone, incoming
 * text messages are read as Netbean envelopes and routed by their inner type to the V2 converters,
 * and incoming files are routed by file name to the file converters. Each file converter stores
 * its category and then requests the next one with a code-1200 message. showHintDialog is shared
 * by both senders and cleared at the start of every sync.
 */
package com.obrenix.phonegt.wearos;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTContact;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTPetContact;
import com.obrenix.phonegt.bean.GTPlant;
import com.obrenix.phonegt.bean.GTSeeds;
import com.obrenix.phonegt.bean.GTStudyBean;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.AssetsUtil;
import com.obrenix.phonegt.util.CommonUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 荣耀穿戴设备对数据交互策略
 */
public class StrategyHoner extends Strategy {

    private static final String TAG = "StrategyHoner";

    /**
     * Single receiver for everything the watch sends. Messages of type 1 carry text that goes to
     * receiveMsg, and messages of type 2 carry a file that goes to receiveFile; any other type is
     * ignored.
     */
    private final HonerApi.ReceiverListener mListener = new HonerApi.ReceiverListener() {
        @Override
        public void onSuccess(Message message) {
            int type = message.getType();
            if (type == 1) {
                // The payload bytes are decoded with the platform default charset, which is UTF-8
                // on Android.
                String data = new String(message.getData());
                LogUtil.debug(TAG, String.format("type==data ==> data == %s", data));
                receiveMsg(data);
            } else if (type == 2) {
                File file = message.getFile();
                receiveFile(file);
            }
        }

        @Override
        public void onFailure(Exception e) {
            // A receive failure is only logged. No failed() callback is raised, so a sync in
            // progress is not told that a message was lost.
            Log.d(TAG, "onFailure ==>" + e.toString());
        }
    };

    /**
     * Runs once, when the holder class first creates the singleton, so the listener is registered
     * with HonerApi exactly once and only after the first getInstance call.
     */
    private StrategyHoner() {
        HonerApi.getInstance().setReceiveListener(mListener);
    }

    public static StrategyHoner getInstance() {
        // Holder idiom: the JVM initialises HANLDER, and therefore the instance, lazily and
        // thread-safely on first access.
        return HANLDER.DEVICEMANAGER;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getVersion() {
        // Asks the watch for its installed version; needToUpdate reads the value back through
        // HonerApi.getVersion.
        HonerApi.getInstance().requestVersion();
    }

    @Override
    public String getNewVersionaName() {
        // Display name paired with the integer from getNewVersion; only the integer takes part in
        // the update comparison.
        return "1.0.7";
    }

    @Override
    public int getNewVersion() {
        return 1000007;
    }

    @Override
    public boolean needToUpdate() {
        // Strict comparison: a watch reporting exactly 1000007 needs no update, and one reporting
        // 1000006 or less does.
        return HonerApi.getInstance().getVersion() < getNewVersion();
    }

    @Override
    public void sendMsg(String msg) {
        // With no connected device the message is silently dropped, and nothing is reported to the
        // caller.
        Device device = HonerManager.getInstance().getConnectedDevice();
        if (device != null) {
            HonerApi.getInstance().sendMsg(device, msg, null);
        }
    }

    @Override
    public void syncPhoneToWatch(int type) {
        // Cleared so that the "watch screen off" hint for result code 140001 can be shown at most
        // once during this sync.
        showHintDialog = false;
        // Type 3 pushes image resources, type 1 pushes game data, and any other type does nothing.
        // Both senders are handed to GlobalThreadManager instead of running inline, because
        // IDataSender sleeps and writes eleven files before sending.
        if (type == 3) {
            //同步资源（图片）
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    new ISourceSender().send();
                }
            });
        } else if (type == 1) {
            //同步数据
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    new IDataSender().send();
                }
            });
        }
    }

    @Override
    public void syncWatchToPhone(int type) {
        showHintDialog = false;
        // Starts a watch-to-phone pull by sending with data type 1999. A type of 1 sends the
        // phone's pet snapshot with code 1100, a type of 2 sends a bare code-1200 request, and any
        // other value sends nothing.
        sendMsg(type, 1999);
    }

    @Override
    public void receiveMsg(String data) {
        try {
            LogUtil.debug(TAG, "data == " + data);
            Gson gson = new Gson();
            // Each message is a Netbean envelope. Code 1201 carries category data in a nested JSON
            // object, code 1003 is taken as completion, and any other code is ignored. Malformed
            // text, including text that Gson turns into a null envelope, ends in the outer catch,
            // which only logs.
            Netbean netbean = gson.fromJson(data, new TypeToken<Netbean>() {
            }.getType());
            if (netbean.getCode() == 1201) {
                try {
                    // The nested object must have a "type"; without one the message is dropped
                    // with no progress, success or failure callback.
                    JSONObject json = new JSONObject(netbean.getData());
                    if (json.has("type")) {
                        int dataType = json.getInt("type");
                        // 1999 (pet info) and 2008 (end of transfer) are handled here before the
                        // generic dispatch. The 666676 event plus success("") is the same
                        // completion signal that the file path raises after pets.txt.
                        if (dataType == 1999) {
                            parsePetInfo(json.getJSONObject("result"));
                            progress("接受宠物信息");
                            EventBusUtil.sendEvent(new Event<>(666672, null));
                        } else if (dataType == 2008) {
                            //数据传输完毕
                            EventBusUtil.sendEvent(new Event<>(666676, null));
                            success("");
                        } else {
                            // "result" is passed as the raw value returned by json.get, a
                            // JSONArray or a JSONObject depending on the category, and each V2
                            // converter casts it to the shape it expects. A missing "result"
                            // throws a JSONException and ends in failed().
                            dealWithMsg(dataType, json.get("result"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON errors in the envelope body reach failed(). Errors inside the
                    // converters are caught there, so progress is still reported for a category
                    // even when its conversion failed.
                    failed();
                }
            } else if (netbean.getCode() == 1003) {
                success("");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void dealWithMsg(int dataType, Object result) {
        // Maps a data type to its V2 converter and then reports progress with a category label:
        // 2000 food, 2001 seeds, 2002 crops, 2003 cars, 2004 furniture, 2005 work, 2006 study,
        // 2007 the seed currently growing, 2009 pets and 2011 the other pet. Type 2010 and unknown
        // types fall to default and are ignored.
        switch (dataType) {
            case 2000:
                changeFoodToLocalDataV2(result);
                progress("接收食物");
                break;
            case 2001:
                changeSeedsToLocalDataV2(result);
                progress("接收种子");
                break;
            case 2002:
                changeCropsToLocalDataV2(result);
                progress("接收农作物");
                break;
            case 2003:
                changeCarsToLocalDataV2(result);
                progress("接收汽车");
                break;
            case 2004:
                changeFurnitureToLocalDataV2(result);
                progress("接收家具");
                break;
            case 2005:
                changeWorkToLocalDataV2(result);
                progress("接收工作");
                break;
            case 2006:
                changeStudyToLocalDataV2(result);
                progress("接收学习");
                break;
            case 2007:
                changePlantToLocalDataV2(result);
                progress("接收种植中的种子");
                break;
            case 2008:
                success("");
                break;
            case 2009:
                changePetsToLocalDataV2(result);
                progress("接收宠物列表");
                break;
            case 2011:
                changeOtherPetToLocalDataV2(result);
                progress("接收其他宠物");
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveFile(File file) {
        // Handles the file-based pull. Each branch stores the received category, requests the next
        // one from the watch with a code-1200 message, and reports progress labelled with the next
        // category. For example, after food.txt the phone stores food, sends
        // {"code":1200,"data":{"type":2001}} for seeds and reports ("种子", 20).
        LogUtil.debug(TAG, String.format("type==file ==> data == %s", file.getName()));
        // Names are matched by substring in this order, so any received name containing
        // "food.txt", such as "x_food.txt", is treated as the food file. Only the name chooses the
        // branch; each converter then reads its own fixed path, not the File it was handed.
        if (file.getName().contains("food.txt")) {
            changeFoodToLocalData();
            sendMsg(2, 2001);
            progress("种子", 20);
        } else if (file.getName().contains("seeds.txt")) {
            changeSeedsToLocalData();
            sendMsg(2, 2002);
            progress("农作物", 30);
        } else if (file.getName().contains("crops.txt")) {
            changeCropsToLocalData();
            sendMsg(2, 2003);
            progress("汽车", 40);
        } else if (file.getName().contains("cars.txt")) {
            changeCarsToLocalData();
            sendMsg(2, 2004);
            progress("家具", 50);
        } else if (file.getName().contains("furniture.txt")) {
            changeFurnitureToLocalData();
            sendMsg(2, 2005);
            progress("工作", 60);
        } else if (file.getName().contains("workbean.txt")) {
            changeWorkToLocalData();
            sendMsg(2, 2006);
            progress("学习", 70);
        } else if (file.getName().contains("studybean.txt")) {
            changeStudyToLocalData();
            sendMsg(2, 2007);
            progress("种植中的农作物", 80);
        } else if (file.getName().contains("plant.txt")) {
            changePlantToLocalData();
            sendMsg(2, 2009);
            progress("宠物", 90);
        } else if (file.getName().contains("pets.txt")) {
            sendMsg(2, 2011);
            changePetsToLocalData();
            GlobalThreadManager.delayUITask(new Runnable() {
                @Override
                public void run() {
                    EventBusUtil.sendEvent(new Event<>(666676, null));
                    success("");
                }
            }, 500);
        } else if (file.getName().contains("otherpet.txt")) {
            changeOtherPetToLocalData();
        }
    }

    /**
     * Shared by ISourceSender, IDataSender and the two sync entry points: true once the 140001
     * hint has been posted during the current sync, cleared when a new sync starts.
     */
    private boolean showHintDialog;

    /**
     * Builds and sends one control message to the connected watch. Type 1 sends the pet snapshot
     * under code 1100, type 2 sends a request for dataType under code 1200, and other types send
     * nothing.
     */
    private void sendMsg(int type, int dataType) {
        Device device = HonerManager.getInstance().getConnectedDevice();
        if (device == null) {
            return;
        }
        if (type == 1) {
            try {
                // Works on the Pet returned by getPet().clone(), so the status removals and the
                // sex flip below are applied to the outgoing copy and not to the stored pet.
                Pet pet = GameDBManager.getInstance().getPet().clone();
                pet.removePetStatusIndex(128);
                pet.removePetStatusIndex(256);
                // Sex mapping in the watch direction: phone value 1 becomes 0 and any other value
                // becomes 1. parsePetInfo maps the other way (0 to 1, anything else to 2), so a
                // phone value of 2 is sent as 1 and comes back as 2.
                pet.setPetSex(pet.getPetSex() == 1 ? 0 : 1);
                Gson gson = new Gson();
                String petJson = gson.toJson(pet);
                JSONObject json = new JSONObject(petJson);
                // The Gson form of the pet is reopened as a JSONObject so that these inventory
                // counters can be added alongside the pet fields in one object.
                json.put("money", GameDBManager.getInstance().getMoney());
                json.put("fertilizer", GameDBManager.getInstance().getFertilizer());
                json.put("egg", GameDBManager.getInstance().getEgg());
                json.put("wool", GameDBManager.getInstance().getWool());
                json.put("scissors", GameDBManager.getInstance().getScissors());
                json.put("brush", GameDBManager.getInstance().getBrush());
                // The fishing rod is sent as the number 1 or 0, while fullgame is sent as the
                // string "1" or "0"; the watch must read the two differently.
                json.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
                json.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
                // Sent as the enum ordinal. parsePetInfo maps 0, 1 and 2 back to specific growth
                // types and treats 3 or more as adult, so reordering PetGrowType would change what
                // both sides mean.
                json.put("grow", pet.getPetGrowType().ordinal());
                // The pet JSON is spliced in unquoted as a nested object, giving for example
                // {"code":1100,"data":{"type":1999,"petinfo":{...}}}.
                String data = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, dataType, json.toString());
                LogUtil.debug(TAG, json.toString());
                HonerApi.getInstance().sendMsg(device, data, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // For example, dataType 2005 produces {"code":1200,"data":{"type":2005}}, which asks
            // the watch for the work data.
            String data = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, dataType);
            HonerApi.getInstance().sendMsg(device, data, null);
        }
    }

    /**
     * Sends one file to the connected watch and only logs the result code together with the
     * caller's type tag. Success, failure and progress callbacks do nothing, and there is no
     * chaining to another file.
     */
    private void sendFile(int type, String filePath) {
        Device device = HonerManager.getInstance().getConnectedDevice();
        if (device == null) {
            return;
        }
        try {
            HonerApi.getInstance().sendFile(device, filePath, new HonerApi.SendMsgCallback() {
                @Override
                public void onSuccess(Void result) {

                }

                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSendResult(int resultCode) {
                    LogUtil.debug("song", String.format("type == %d，发送结果=%d", type, resultCode));
                }

                @Override
                public void onSendProgress(long progress) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports crops from the received crops.txt, a JSON array of {"menuid","count"} objects. Lines
     * are joined without separators and every space is removed before parsing, so spaces inside
     * string values are lost as well. Each stored crop whose id appears gets that count; when an
     * id appears twice the last entry wins, and crops that are not listed keep their previous
     * amount.
     */
    public static void changeCropsToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt";
        File file = new File(path);
        // A missing file is a silent no-op: stored crops are left untouched and no error is
        // reported.
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = GameDBManager.getInstance().getCropsContact();
            // With no crops stored yet, a default crop group is built with ids 700 to 706 under
            // parent id 707, so the counts from the watch still have entries to land on.
            if (contact == null) {
                final List<Contact> menus = new ArrayList<>();
                menus.add(new Contact(700, GameDBManager.getString(R.string.radish), 200, 0, R.drawable.radish, false, null));
                menus.add(new Contact(701, GameDBManager.getString(R.string.corn), 400, 0, R.drawable.corn, false, null));
                menus.add(new Contact(702, GameDBManager.getString(R.string.cherry), 600, 0, R.drawable.cherry, false, null));
                menus.add(new Contact(703, GameDBManager.getString(R.string.banana), 600, 0, R.drawable.banana, false, null));
                menus.add(new Contact(704, GameDBManager.getString(R.string.pumpkin), 1000, 0, R.drawable.pumpkin, false, null));
                menus.add(new Contact(705, GameDBManager.getString(R.string.sunflower), 1600, 0, R.drawable.sunflower, false, null));
                menus.add(new Contact(706, GameDBManager.getString(R.string.rose), 2000, 0, R.drawable.rose, false, null));
                contact = new Contact(707, GameDBManager.getString(R.string.crops), 0, 0, R.drawable.crops, true, menus);
            }
            List<Contact> menus = contact.getSubMenus();
            // Nested scan over every stored crop and every array entry; nothing is added for ids
            // the phone does not already have.
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            // Written back even when no id matched, which still creates the default crop group on
            // first import.
            GameDBManager.getInstance().setCropsContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reader chain is closed through the outermost BufferedReader once parsing has
        // finished or failed.
        CommonUtil.close(br);
    }

    /**
     * Same update as changeCropsToLocalData, but from a JSONArray already parsed out of a message.
     * A non-array result fails the cast and is only logged, leaving stored crops unchanged.
     */
    public static void changeCropsToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = GameDBManager.getInstance().getCropsContact();
            if (contact == null) {
                final List<Contact> menus = new ArrayList<>();
                menus.add(new Contact(700, GameDBManager.getString(R.string.radish), 200, 0, R.drawable.radish, false, null));
                menus.add(new Contact(701, GameDBManager.getString(R.string.corn), 400, 0, R.drawable.corn, false, null));
                menus.add(new Contact(702, GameDBManager.getString(R.string.cherry), 600, 0, R.drawable.cherry, false, null));
                menus.add(new Contact(703, GameDBManager.getString(R.string.banana), 600, 0, R.drawable.banana, false, null));
                menus.add(new Contact(704, GameDBManager.getString(R.string.pumpkin), 1000, 0, R.drawable.pumpkin, false, null));
                menus.add(new Contact(705, GameDBManager.getString(R.string.sunflower), 1600, 0, R.drawable.sunflower, false, null));
                menus.add(new Contact(706, GameDBManager.getString(R.string.rose), 2000, 0, R.drawable.rose, false, null));
                contact = new Contact(707, GameDBManager.getString(R.string.crops), 0, 0, R.drawable.crops, true, menus);
            }
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setCropsContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports the seed currently growing from plant.txt. An empty plantName clears the current
     * seed. Otherwise the stored plant, or a new one, gets max value, name and status, and a
     * non-empty plantDate replaces passTime and resets progress to 0.
     */
    public static void changePlantToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            // Reuses the stored plant so that fields the file does not carry are kept, including
            // the picture and id when the name is not one initCurrentSeedPic recognises.
            Plant plant = GameDBManager.getInstance().getCurrentSeed();
            JSONObject json = new JSONObject(data);
            String name = json.getString("plantName");
            if (!TextUtils.isEmpty(name)) {
                if (plant == null) {
                    plant = new Plant();
                }
                plant.setMax_Value(json.getInt("plantMax"));
                String plantDate = json.getString("plantDate");
                if (!TextUtils.isEmpty(plantDate)) {
                    // plantDate is a decimal string parsed as a long. A non-numeric value throws
                    // NumberFormatException, which neither catch clause here handles.
                    plant.setPassTime(Long.parseLong(plantDate));
                    plant.setProgress(0);
                }
                plant.setName(name);
                int status = json.getInt("plantState");
                // Watch status 2 is stored as 3; every other value is stored unchanged.
                // changePlantToGTDat maps 3 back to 2, so a watch-side 2 makes the round trip
                // unchanged.
                if (status == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(status);
                }
                initCurrentSeedPic(plant);
                GameDBManager.getInstance().setCurrentSeed(plant);
            } else {
                GameDBManager.getInstance().setCurrentSeed(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Same import as changePlantToLocalData from a JSONObject taken from a message. Here the broad
     * catch also covers a bad plantDate or a result that is not an object, and in both cases the
     * stored seed is left as it was.
     */
    public static void changePlantToLocalDataV2(Object result) {
        try {
            Plant plant = GameDBManager.getInstance().getCurrentSeed();
            JSONObject json = (JSONObject) result;
            String name = json.getString("plantName");
            if (!TextUtils.isEmpty(name)) {
                if (plant == null) {
                    plant = new Plant();
                }
                plant.setMax_Value(json.getInt("plantMax"));
                String plantDate = json.getString("plantDate");
                if (!TextUtils.isEmpty(plantDate)) {
                    plant.setPassTime(Long.parseLong(plantDate));
                    plant.setProgress(0);
                }
                plant.setName(name);
                int status = json.getInt("plantState");
                if (status == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(status);
                }
                initCurrentSeedPic(plant);
                GameDBManager.getInstance().setCurrentSeed(plant);
            } else {
                GameDBManager.getInstance().setCurrentSeed(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports the friend with id 10003 from otherpet.txt, copying receivedGiftTime and favorNum.
     * If the phone has no such friend, the file is read but nothing is created or stored.
     */
    public static void changeOtherPetToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            Friend friend = OtherPetManager.getInstance().getFriend(10003);
            JSONObject json = new JSONObject(data);
            if (friend != null) {
                friend.setReceivedGiftTime(json.getLong("receivedGiftTime"));
                friend.setFavorNum(json.getInt("favorNum"));
                OtherPetManager.getInstance().setFriend(10003, friend);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Imports farm animals from pets.txt, an array of objects with menuid, count, days, birthday,
     * mood and iscut. Only ids 1301 to 1305 are considered, both for the type-44 menu amounts and
     * for the Animal records.
     */
    public static void changePetsToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(44);
            List<Contact> menus = contact.getSubMenus();
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            // Storage is written only when at least one id from 1301 to 1305 matched. An empty
            // array, or one holding only other ids, leaves the saved contact and animals
            // untouched.
            boolean hasCom = false;
            for (Contact c : menus) {
                if (c.getMenuId() >= 1301 && c.getMenuId() <= 1305) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject ss = json.getJSONObject(i);
                        if (ss.getInt("menuid") == c.getMenuId()) {
                            c.setAmount(ss.getInt("count"));
                            hasCom = true;
                        }
                    }
                }
            }
            for (Animal animal : animals) {
                if (animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject ss = json.getJSONObject(i);
                        if (ss.getInt("menuid") == animal.getAnimalID()) {
                            // Ownership is derived from the count: any positive count marks the
                            // animal as bought, and 0 or a negative count marks it as not bought.
                            if (ss.getInt("count") > 0) {
                                animal.setBuy(true);
                            } else {
                                animal.setBuy(false);
                            }
                            // All four keys are read with getInt or getLong, so one entry missing
                            // any of them aborts the import with a JSONException before anything
                            // is saved through GameDBManager.
                            animal.setAnimalDay(ss.getInt("days"));
                            animal.setBirthDay(ss.getLong("birthday"));
                            animal.setMood(ss.getInt("mood"));
                            animal.setIsCut(ss.getInt("iscut"));
                            hasCom = true;
                        }
                    }
                }
            }
            if (hasCom) {
                contact.setSubMenus(menus);
                GameDBManager.getInstance().setPetsContact(contact);
                GameDBManager.getInstance().setAnimals(animals);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Same import as changePetsToLocalData from a JSONArray taken from a message, with the same
     * 1301 to 1305 filter and the same rule of saving only when something matched.
     */
    public static void changePetsToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(44);
            List<Contact> menus = contact.getSubMenus();
            List<Animal> animals = GameDBManager.getInstance().getAnimals();
            boolean hasCom = false;
            for (Contact c : menus) {
                if (c.getMenuId() >= 1301 && c.getMenuId() <= 1305) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject ss = json.getJSONObject(i);
                        if (ss.getInt("menuid") == c.getMenuId()) {
                            c.setAmount(ss.getInt("count"));
                            hasCom = true;
                        }
                    }
                }
            }
            for (Animal animal : animals) {
                if (animal.getAnimalID() >= 1301 && animal.getAnimalID() <= 1305) {
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject ss = json.getJSONObject(i);
                        if (ss.getInt("menuid") == animal.getAnimalID()) {
                            if (ss.getInt("count") > 0) {
                                animal.setBuy(true);
                            } else {
                                animal.setBuy(false);
                            }
                            animal.setAnimalDay(ss.getInt("days"));
                            animal.setBirthDay(ss.getLong("birthday"));
                            animal.setMood(ss.getInt("mood"));
                            animal.setIsCut(ss.getInt("iscut"));
                            hasCom = true;
                        }
                    }
                }
            }
            if (hasCom) {
                contact.setSubMenus(menus);
                GameDBManager.getInstance().setPetsContact(contact);
                GameDBManager.getInstance().setAnimals(animals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化种子数据的图片
     */
    private static void initCurrentSeedPic(Plant plant) {
        // Sets the drawable and plant id from the seed's exact Chinese name, giving ids 801 to
        // 807. For example, "南瓜种子" gets the pumpkin drawable and id 805. Any other name leaves
        // both fields as they were, and a null plant is ignored. Callers pass only plants whose
        // name is non-empty.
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
                default:
                    break;
            }
        }
    }

    /**
     * V2 counterpart of changeOtherPetToLocalData: only an existing friend 10003 is updated, and a
     * result that is not a JSONObject is only logged.
     */
    public static void changeOtherPetToLocalDataV2(Object result) {
        try {
            Friend friend = OtherPetManager.getInstance().getFriend(10003);
            JSONObject json = (JSONObject) result;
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
     * Imports furniture from furniture.txt into the type-21 DataProvider group. Each entry sets
     * the amount from "count" and the selection from the boolean "select"; ids the phone does not
     * have are ignored.
     */
    public static void changeFurnitureToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(21);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                        c.setSelected(ss.getBoolean("select"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setFurnituresContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Accepts two entry shapes. The short form {"i":1005,"c":1,"s":1} sets item 1005 to amount 1
     * and selected. The long form uses "menuid" and "count" with the same integer "s". In both
     * forms selection is true only when s equals 1, and entries with neither key are skipped.
     */
    public static void changeFurnitureToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(21);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.has("i")) {
                        if (ss.getInt("i") == c.getMenuId()) {
                            c.setAmount(ss.getInt("c"));
                            c.setSelected(ss.getInt("s") == 1);
                        }
                    } else if (ss.has("menuid")) {
                        if (ss.getInt("menuid") == c.getMenuId()) {
                            c.setAmount(ss.getInt("count"));
                            c.setSelected(ss.getInt("s") == 1);
                        }
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setFurnituresContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports cars from cars.txt into the type-20 group, using the same menuid, count and boolean
     * select format as the furniture file.
     */
    public static void changeCarsToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(20);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                        c.setSelected(ss.getBoolean("select"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setCarsContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Car counterpart of changeFurnitureToLocalDataV2, accepting both the i/c/s and the
     * menuid/count/s entry shapes.
     */
    public static void changeCarsToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(20);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.has("i")) {
                        if (ss.getInt("i") == c.getMenuId()) {
                            c.setAmount(ss.getInt("c"));
                            c.setSelected(ss.getInt("s") == 1);
                        }
                    } else if (ss.has("menuid")) {
                        if (ss.getInt("menuid") == c.getMenuId()) {
                            c.setAmount(ss.getInt("count"));
                            c.setSelected(ss.getInt("s") == 1);
                        }
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setCarsContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports seed counts from seeds.txt into the type-17 group. Only amounts change, and ids that
     * are not already present are ignored.
     */
    public static void changeSeedsToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(17);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setSeedsContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Seed counts from a message array; a cast or parse failure is logged and the seeds are left
     * as they were.
     */
    public static void changeSeedsToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(17);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setSeedsContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports food counts from food.txt into the type-2 group by matching menuid against the
     * existing menu entries.
     */
    public static void changeFoodToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray json = new JSONArray(data);
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(2);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setFoodContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Food counts from a message array, applied in the same way as the file version.
     */
    public static void changeFoodToLocalDataV2(Object result) {
        try {
            JSONArray json = (JSONArray) result;
            LogUtil.debug(TAG, json.toString());
            Contact contact = DataProvider.getInstance().getDataByType(2);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject ss = json.getJSONObject(i);
                    if (ss.getInt("menuid") == c.getMenuId()) {
                        c.setAmount(ss.getInt("count"));
                    }
                }
            }
            contact.setSubMenus(menus);
            GameDBManager.getInstance().setFoodContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports the work state by letting Gson map the JSON text directly onto Work. Gson reports
     * bad JSON as a RuntimeException, which is why that is caught here instead of JSONException.
     * An empty file makes Gson return null, and that null is passed to setWork as it is.
     */
    public static void changeWorkToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            LogUtil.debug(TAG, data);
            Gson gson = new Gson();
            Work work = gson.fromJson(data, new TypeToken<Work>() {
            }.getType());
            GameDBManager.getInstance().setWork(work);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * The JSONObject is turned back into text with toString so that Gson can bind it to Work.
     */
    public static void changeWorkToLocalDataV2(Object result) {
        try {
            LogUtil.debug(TAG, result.toString());
            Gson gson = new Gson();
            Work work = gson.fromJson(result.toString(), new TypeToken<Work>() {
            }.getType());
            GameDBManager.getInstance().setWork(work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports study progress from studybean.txt. Level, day, today's time, the studying flag and
     * the class name are copied; an empty starttime becomes 0; the class id is derived from the
     * class name; and each classlist entry's progress becomes the amount of the matching type-13
     * menu.
     */
    public static void changeStudyToLocalData() {
        final String path = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        FileInputStream fin = null;
        InputStreamReader dis = null;
        BufferedReader br = null;
        try {
            fin = new FileInputStream(file);
            dis = new InputStreamReader(fin, "UTF-8");
            br = new BufferedReader(dis);
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            Gson gson = new Gson();
            GTStudyBean study1 = gson.fromJson(data, new TypeToken<GTStudyBean>() {
            }.getType());
            LogUtil.debug(TAG, data);
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(study1.level);
            study.setDay(study1.day);
            // starttime travels as a string. Empty becomes 0, digits are parsed as a long, and
            // anything else throws, which ends the import through the RuntimeException catch.
            study.setStarttime(TextUtils.isEmpty(study1.starttime) ? 0 : Long.parseLong(study1.starttime));
            String name = study1.classname;
            study.setClassname(name);
            study.setTodaytime(study1.todaytime);
            study.setIsstudying(study1.isstudying);
            study.setClassId(getClassIDByName(name));
            GameDBManager.getInstance().setStudy(study);
            Contact contact = DataProvider.getInstance().getDataByType(13);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                // The first class entry with a matching menuid wins. A null classlist throws and
                // stops the import after setStudy has already been called.
                for (GTClass cc : study1.classlist) {
                    if (c.getMenuId() == cc.menuid) {
                        c.setAmount(cc.progress);
                        break;
                    }
                }
            }
            GameDBManager.getInstance().setClassesContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        CommonUtil.close(br);
    }

    /**
     * Message version of changeStudyToLocalData. The result is turned back into text and bound to
     * GTStudyBean by Gson, then applied in the same order: study fields first, class progress
     * second.
     */
    public static void changeStudyToLocalDataV2(Object result) {
        try {
            Gson gson = new Gson();
            GTStudyBean study1 = gson.fromJson(result.toString(), new TypeToken<GTStudyBean>() {
            }.getType());
            LogUtil.debug(TAG, result.toString());
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(study1.level);
            study.setDay(study1.day);
            study.setStarttime(TextUtils.isEmpty(study1.starttime) ? 0 : Long.parseLong(study1.starttime));
            String name = study1.classname;
            study.setClassname(name);
            study.setTodaytime(study1.todaytime);
            study.setIsstudying(study1.isstudying);
            study.setClassId(getClassIDByName(name));
            GameDBManager.getInstance().setStudy(study);
            Contact contact = DataProvider.getInstance().getDataByType(13);
            List<Contact> menus = contact.getSubMenus();
            for (Contact c : menus) {
                for (GTClass cc : study1.classlist) {
                    if (c.getMenuId() == cc.menuid) {
                        c.setAmount(cc.progress);
                        break;
                    }
                }
            }
            GameDBManager.getInstance().setClassesContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getClassIDByName(String name) {
        // Maps a class name to its id by substring, checked in order, returning 0 for an empty or
        // unknown name. Order matters: "高等数学" is tested before "数学" because it contains it, so
        // "高等数学" gives 506 and not 503.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (name.contains("画画")) {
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

    public static void changeClothsToGTDat() {
        // Writes cloths.txt as a Gson array of {menuid,count,select} for type-6 items 301 to 336.
        // The file is deleted and recreated, so a failed write leaves an empty or partial file
        // instead of old data. If createNewFile returns false the method logs and returns.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cloths.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建cloths.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(6);
                List<Contact> contactList = contact.getSubMenus();
                List<GTCloth> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if (c.getMenuId() >= 301 && c.getMenuId() <= 336) {
                        GTCloth contact2 = new GTCloth();
                        contact2.menuid = c.getMenuId();
                        contact2.count = c.getAmount();
                        contact2.select = c.isSelected();
                        list.add(contact2);
                    }
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream beneath it.
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeFriendToGTDat() {
        // Writes friend 10003 as Gson JSON to otherpet.txt. With no such friend the file is still
        // recreated but left empty.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建otherpet.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Friend fd = OtherPetManager.getInstance().getFriend(10003);
                if (fd != null) {
                    Gson gson = new Gson();
                    String data = gson.toJson(fd);
                    LogUtil.debug(TAG, "data = " + data);
                    bw.write(data);
                    bw.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changePetsToGTDat() {
        // Writes pets.txt with one GTPetContact for each type-44 entry from 1301 to 1305. The
        // entry carries the menu data plus birthday, mood, days and iscut copied from the Animal
        // with the same id; if several match, the last one wins.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "pets.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(44);
                List<Animal> animals = GameDBManager.getInstance().getAnimals();
                List<Contact> contactList = contact.getSubMenus();
                List<GTPetContact> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if (c.getMenuId() >= 1301 && c.getMenuId() <= 1305) {
                        GTPetContact contact2 = new GTPetContact();
                        contact2.menuid = c.getMenuId();
                        contact2.title = c.getMenuName();
                        // The unary plus is numeric and the empty string makes it text, so a value
                        // of 300 is written as "300".
                        contact2.value = "" + +c.getValue();
                        contact2.count = c.getAmount();
                        contact2.counthide = true;
                        contact2.valuehide = false;
                        contact2.enable = false;
                        contact2.pic = getPetPic(contact2.menuid);
                        for (Animal animal : animals) {
                            if (animal.getAnimalID() == c.getMenuId()) {
                                contact2.birthday = animal.getBirthDay();
                                contact2.mood = animal.getMood();
                                contact2.days = animal.getAnimalDay();
                                contact2.iscut = animal.getIsCut();
                            }
                        }
                        list.add(contact2);
                    }
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changePlantToGTDat() {
        // Writes the growing seed to plant.txt. With no current seed, a default Plant is written
        // instead, so the watch always receives an object.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "workbean.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Plant plant = GameDBManager.getInstance().getCurrentSeed();
                if (plant == null) {
                    plant = new Plant();
                }
                GTPlant plant1 = new GTPlant();
                // plantDate is passTime minus progress times 1000. For example, passTime 1,000,000
                // with progress 30 gives "970000". On import that value becomes passTime with
                // progress 0, which keeps passTime − progress·1000 unchanged across the round
                // trip.
                plant1.plantDate = "" + (plant.getPassTime() - plant.getProgress() * 1000);
                // Status mapping towards the watch: 2 becomes 1, 3 becomes 2, and any other value
                // is sent unchanged.
                if (plant.getStatus() == 2) {
                    plant1.plantState = 1;
                } else if (plant.getStatus() == 3) {
                    plant1.plantState = 2;
                } else {
                    plant1.plantState = plant.getStatus();
                }
                plant1.plantName = plant.getName();
                plant1.plantMax = plant.getMax_Value();
                // The picture comes from the plant id (801 to 807 and others), which getSeedPic
                // accepts alongside the crop ids.
                plant1.plantPic = getSeedPic(plant.getPlantID());
                Gson gson = new Gson();
                String data = gson.toJson(plant1);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取课程信息
    public static void changeStudyToGTData() {
        // Writes studybean.txt from the stored Study and the type-13 class menu, leaving out menu
        // ids 512 and 513 and giving every class the same book picture. With no class menu, a
        // GTStudyBean holding only its defaults is written and no Study field is copied.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "studybean.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Study study = GameDBManager.getInstance().getStudy();
                Contact contact = DataProvider.getInstance().getDataByType(13);
                GTStudyBean work = new GTStudyBean();
                if (contact != null) {
                    List<Contact> classes = contact.getSubMenus();
                    List<GTClass> list = new ArrayList<>();
                    for (Contact c : classes) {
                        if (c.getMenuId() == 512 || c.getMenuId() == 513) {
                            continue;
                        }
                        GTClass cc = new GTClass();
                        cc.menuid = c.getMenuId();
                        cc.title = c.getMenuName();
                        cc.progress = c.getAmount();
                        cc.valuehide = true;
                        cc.enable = false;
                        cc.pic = "/common/images/book1.png";
                        list.add(cc);
                    }
                    work.classname = study.getClassname();
                    work.starttime = "" + study.getStarttime();
                    work.todaytime = study.getTodaytime();
                    work.day = study.getDay();
                    work.level = study.getLevel();
                    work.classlist = list;
                    work.isstudying = study.isIsstudying();
                }
                Gson gson = new Gson();
                String data = gson.toJson(work);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取工作信息
    public static void changeWorkToGTData() {
        // Writes workbean.txt as Gson's direct serialization of the stored Work, the same form
        // that changeWorkToLocalData reads back.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "workbean.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Work work = GameDBManager.getInstance().getWork();
                Gson gson = new Gson();
                String data = gson.toJson(work);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeFurnitureToGTData() {
        // Writes furniture.txt from the type-21 group, skipping ids 1013 to 1060 (the two ranges
        // are adjacent). Items whose id has no case in getFurniturePic get an empty picture
        // string.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建furniture.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(21);
                List<Contact> contactList = contact.getSubMenus();
                List<GTContact2> list = new ArrayList<>();
                for (Contact c : contactList) {
                    // Together these conditions exclude every id from 1013 through 1060.
                    if ((c.getMenuId() >= 1013 && c.getMenuId() <= 1029) ||
                            (c.getMenuId() >= 1030 && c.getMenuId() <= 1060)) {
                        continue;
                    }
                    GTContact2 contact2 = new GTContact2();
                    contact2.menuid = c.getMenuId();
                    contact2.title = c.getMenuName();
                    contact2.count = c.getAmount();
                    contact2.value = "" + +c.getValue();
                    contact2.counthide = true;
                    contact2.valuehide = false;
                    contact2.enable = false;
                    contact2.select = c.isSelected();
                    contact2.pic = getFurniturePic(contact2.menuid);
                    list.add(contact2);
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);
                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeCarsToGTData() {
        // Writes cars.txt from the type-20 group, leaving out id 904. Each entry is shown as a
        // priced, non-usable item with its selection flag and a picture from getCarPic.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建cars.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(20);
                List<Contact> contactList = contact.getSubMenus();
                List<GTContact2> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if (c.getMenuId() == 904) {
                        continue;
                    }
                    GTContact2 contact2 = new GTContact2();
                    contact2.menuid = c.getMenuId();
                    contact2.title = c.getMenuName();
                    contact2.count = c.getAmount();
                    contact2.value = "" + +c.getValue();
                    contact2.counthide = true;
                    contact2.valuehide = false;
                    contact2.enable = false;
                    contact2.select = c.isSelected();
                    contact2.pic = getCarPic(contact2.menuid);
                    list.add(contact2);
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);
                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeCropsToGTData() {
        // Writes crops.txt from the crops contact held by GameDBManager, not from DataProvider.
        // Items of a non-zero type and ids 712 to 738 are left out, and each remaining entry is
        // marked as usable with its count shown and its value hidden.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建crops.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = GameDBManager.getInstance().getCropsContact();
                List<Contact> contactList = contact.getSubMenus();
                List<GTContact> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if ((c.getMenuId() >= 712 && c.getMenuId() <= 738) ||
                            c.getType() != 0 || c.getMenuId() == 719) {
                        continue;
                    }
                    GTContact cc = new GTContact();
                    cc.menuid = c.getMenuId();
                    cc.title = c.getMenuName();
                    cc.count = c.getAmount();
                    cc.value = "" + c.getValue();
                    cc.counthide = false;
                    cc.valuehide = true;
                    cc.enable = true;
                    cc.pic = getSeedPic(cc.menuid);
                    list.add(cc);
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);
                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeSeedsToGTData() {
        // Writes seeds.txt from type-0 entries of the type-17 group, excluding id 811. Each seed
        // also carries its plantMax from GameDBManager.getPlantMaxValue so the watch can grow it.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建seeds.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(17);
                List<Contact> contactList = contact.getSubMenus();
                List<GTSeeds> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if (c.getType() == 0 && c.getMenuId() != 811) {
                        GTSeeds cc = new GTSeeds();
                        cc.menuid = c.getMenuId();
                        cc.title = c.getMenuName();
                        cc.count = c.getAmount();
                        cc.value = "" + c.getValue();
                        cc.plantMax = GameDBManager.getInstance().getPlantMaxValue(c.getMenuId());
                        cc.counthide = false;
                        cc.valuehide = true;
                        cc.enable = true;
                        cc.pic = getSeedPic(cc.menuid);
                        list.add(cc);
                    }
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeFoodToGTData() {
        // Writes food.txt from type-2 items with ids 100 to 111 only. getFoodPic gives id 100 the
        // milk picture through its default.
        try {
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建food.txt失败");
                return;
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                Contact contact = DataProvider.getInstance().getDataByType(2);
                List<Contact> contactList = contact.getSubMenus();
                List<GTContact> list = new ArrayList<>();
                for (Contact c : contactList) {
                    if (c.getMenuId() >= 100 && c.getMenuId() <= 111) {
                        GTContact contact2 = new GTContact();
                        contact2.menuid = c.getMenuId();
                        contact2.title = c.getMenuName();
                        contact2.count = c.getAmount();
                        contact2.value = "" + c.getValue();
                        contact2.counthide = false;
                        contact2.valuehide = true;
                        contact2.enable = true;
                        contact2.pic = getFoodPic(contact2.menuid);
                        list.add(contact2);
                    }
                }
                Gson gson = new Gson();
                String data = gson.toJson(list);
                LogUtil.debug(TAG, "data = " + data);

                bw.write(data);
                bw.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPetPic(int menuid) {
        // Ids 1301 and 1302 share the chick picture and 1304 and 1305 share the sheep picture; any
        // other id gets an empty string.
        String pic = "";
        switch (menuid) {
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
        return pic;
    }

    private static String getFurniturePic(int menuid) {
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
        }
        return pic;
    }

    /**
     * 汽车图片
     */
    private static String getCarPic(int menuid) {
        // Ids without a case, including 900 or any id outside 901 to 903, get the normal car
        // picture.
        String pic = "/common/images/carNormal.png";
        switch (menuid) {
            case 901:
                pic = "/common/images/carSUV.png";
                break;
            case 902:
                pic = "/common/images/carSports.png";
                break;
            case 903:
                pic = "/common/images/carMotorhome.png";
                break;
        }
        return pic;
    }

    /**
     * 农作物图片
     */
    private static String getSeedPic(int menuid) {
        // Accepts both crop ids (70x) and growing-plant ids (80x), which share pictures. The
        // radish default also covers ids with no case, such as 801, so getSeedPic(801) returns the
        // radish picture.
        String pic = "/common/images/Radish.png";
        switch (menuid) {
            case 700:
                pic = "/common/images/Radish.png";
                break;
            case 701:
            case 802:
                pic = "/common/images/Corn.png";
                break;
            case 702:
            case 803:
                pic = "/common/images/Cherry.png";
                break;
            case 703:
            case 804:
                pic = "/common/images/Banana.png";
                break;
            case 704:
            case 805:
                pic = "/common/images/Pumpkin.png";
                break;
            case 705:
            case 806:
                pic = "/common/images/Sunflower.png";
                break;
            case 706:
            case 807:
                pic = "/common/images/Rose.png";
                break;
            case 711:
            case 810:
                pic = "/common/images/potato.png";
                break;
            case 710:
            case 809:
                pic = "/common/images/spice.png";
                break;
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
        }
        return pic;
    }

    private static String getFoodPic(int menuid) {
        // Starts with milk, so id 100 and any id without a case return the milk picture.
        String pic = "/common/images/milk.png";
        switch (menuid) {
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
            case 112://甜甜圈
                pic = "internal://app/doughnut.bin";
                break;
            case 113://烤鱼
                pic = "internal://app/fish.bin";
                break;
            case 114://煎蛋
                pic = "internal://app/fryegg.bin";
                break;
            case 115://烤土豆
                pic = "internal://app/friedpotato.bin";
                break;
            case 116://爆米花
                pic = "internal://app/popcorn.bin";
                break;
            case 117://香焦蛋糕
                pic = "internal://app/bananacake.bin";
                break;
            case 118://关东煮
                pic = "internal://app/oden.bin";
                break;
            case 119://南瓜派
                pic = "internal://app/pumpkinpie.bin";
                break;
            case 120://冰淇淋
                pic = "internal://app/icecream.bin";
                break;
            case 121://仙人掌果汁
                pic = "internal://app/cactusjuice.bin";
                break;
        }
        return pic;
    }

    /**
     * Applies the pet snapshot from the watch to the stored Pet. Only keys that are present are
     * applied, so missing fields keep their phone values. The pet is saved before the inventory
     * counters are written.
     */
    private void parsePetInfo(JSONObject json) throws JSONException {
        LogUtil.debug("song", "json == " + json.toString());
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
        if (json.has("sex")) {
            // Reverse of the mapping in sendMsg: watch 0 becomes 1 and any other value becomes 2.
            pet.setPetSex(json.getInt("sex") == 0 ? 1 : 2);
        }
        if (json.has("education")) {
            // The watch value is multiplied by 3, so an education of 4 is stored as 12.
            pet.setPetEducation(json.getInt("education") * 3);
        }
        if (json.has("petstate")) {
            pet.setPetStatusIndex(json.getInt("petstate"));
        }
        if (json.has("dirty")) {
            pet.setPetDirty(json.getInt("dirty"));
        }
        if (json.has("toilet")) {
            pet.setPetToilet(json.getInt("toilet"));
        }
        if (json.has("toiletwait")) {
            pet.setPetToiletWait(json.getInt("toiletwait"));
        }
        if (json.has("grow")) {
            // Negative grow values match no branch and leave the growth type unchanged.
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
        if (json.has("scissors")) {
            int scissors = json.getInt("scissors");
            // Scissors and brush are stored only when positive, so a 0 from the watch never lowers
            // the phone's count.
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
        // The fishing rod can only be granted here. A 0, or a missing key, leaves an owned rod in
        // place.
        if (json.has("fishing_rod") && json.getInt("fishing_rod") > 0) {
            GameDBManager.getInstance().setFishingRod(true);
        }
    }

    private static final class HANLDER {
        /**
         * Created on first access, which also registers the receive listener in the constructor.
         */
        private static final StrategyHoner DEVICEMANAGER = new StrategyHoner();
    }

    /**
     * Sends every bundled image to the watch, one file at a time. A new instance is made for each
     * sync, so its counters start at zero every time.
     */
    private class ISourceSender {

        private int fileNum = 0;
        private int currentNum = 0;
        private int failNum = 0;
        private int successNum = 0;
        private File[] files = null;

        void send() {
            // Copies the asset folder "gtimg_100007" into the app's external cache, then sends the
            // files found in the copied folder.
            AssetsUtil.putAssetsToSDCard(PetApplication.instance, "gtimg_100007", PetApplication.instance.getExternalCacheDir().getAbsolutePath());
            File f = new File(PetApplication.instance.getExternalCacheDir().getAbsolutePath() + "/gtimg_100007");
            if (f.exists()) {
                files = f.listFiles();
                if (files != null) {
                    fileNum = files.length;
                    // With an empty or missing folder nothing is sent and neither progress nor
                    // success is reported.
                    if (fileNum > 0) {
                        sendFile();
                    }
                    LogUtil.debug("song", "图片数量" + files.length);
                }
            }
        }

        private void sendFile() {
            Device device = HonerManager.getInstance().getConnectedDevice();
            if (device != null) {
                try {
                    // Sends files[currentNum]. The next file is sent only from onSendResult, so
                    // the transfers never overlap.
                    HonerApi.getInstance().sendFile(device, files[currentNum].getAbsolutePath(), new HonerApi.SendMsgCallback() {
                        @Override
                        public void onSuccess(Void result) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }

                        @Override
                        public void onSendResult(int resultCode) {
                            // currentNum counts files that have returned a result, whatever the
                            // code. It is advanced before the checks below so that they see the
                            // number already handled.
                            currentNum = currentNum + 1;
                            // Only result code 0 starts the next file, so after 140001 or any
                            // other code the remaining images are not sent.
                            if (resultCode == 0) {
                                successNum = successNum + 1;
                                sendFile();
                                LogUtil.debug("song", "发送成功:" + currentNum);
                            } else if (resultCode == 140001) {
                                // Code 140001 is counted as a failure and posts the screen-off
                                // hint. The shared flag keeps it to one hint per sync across both
                                // senders.
                                failNum = failNum + 1;
                                if (!showHintDialog) {
                                    GlobalThreadManager.postUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            showCommitHint("手表息屏或退出接受界面了~");
                                        }
                                    });
                                    showHintDialog = true;
                                }
                            }
                            // Success is reported only when every file succeeded. For example,
                            // with 3 images all returning 0, the third result makes currentNum 3
                            // and successNum 3, and success("") is posted on the UI thread.
                            if (currentNum >= fileNum) {
                                LogUtil.debug("song", String.format("发送成功:%d，发送失败%d", successNum, failNum));
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successNum >= fileNum) {
                                            success("");
                                        }
                                    }
                                });
                            } else {
                                // Intermediate results post a progress line with the total number
                                // of files and the success and failure counts.
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress(String.format("文件资源数:%d。传输成功:%d，失败:%d", fileNum, successNum, failNum));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSendProgress(long progress) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pushes the game data to the watch: the pet snapshot as a message, then eleven JSON files
     * sent one at a time. Each send is started from the previous send's result.
     */
    private class IDataSender {

        /**
         * Equals the number of entries in paths. Adding or removing a path needs this count
         * changed too, or the completion check below will not match.
         */
        private int fileNum = 11;
        private int currentNum = 0;
        private int failNum = 0;
        private int successNum = 0;
        /**
         * Fixed send order, matching the order in which send() writes the files and the order of
         * categories the watch is asked for in the opposite direction.
         */
        private final String[] paths = {
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cloths.txt",
                "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt",
        };

        void send() {

            // Pet info goes first, as a code-1100 message with type 1999, followed by a 50 ms
            // pause before the file work starts.
            sendMsg(1, 1999);

            SystemClock.sleep(50);

            // The directory must exist before the writers call createNewFile, which throws
            // IOException when the parent directory is missing.
            File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/");
            if (!file.exists()) {
                file.mkdirs();
            }

            // All eleven files are rewritten from current game state before the first transfer
            // starts, so the watch receives one consistent snapshot.
            changeFoodToGTData();

            changeSeedsToGTData();

            changeCropsToGTData();

            changeCarsToGTData();

            changeFurnitureToGTData();

            changeWorkToGTData();

            changeStudyToGTData();

            changePlantToGTDat();

            changePetsToGTDat();

            changeClothsToGTDat();

            changeFriendToGTDat();

            // Begins the chain at paths[0]; each later file is started from onSendResult.
            sendFile();
        }

        private void sendFile() {
            Device device = HonerManager.getInstance().getConnectedDevice();
            if (device != null) {
                try {
                    // With no connected device, no send happens and neither progress nor
                    // completion is reported.
                    HonerApi.getInstance().sendFile(device, paths[currentNum], new HonerApi.SendMsgCallback() {
                        @Override
                        public void onSuccess(Void result) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }

                        @Override
                        public void onSendResult(int resultCode) {
                            LogUtil.debug(TAG, "resultCode == " + resultCode);
                            // Counts the file as handled before the decision below, so the
                            // completion check compares against the number of results received.
                            currentNum = currentNum + 1;
                            // A 0 result sends the next path immediately, and the progress line
                            // below is posted as well.
                            if (resultCode == 0) {
                                successNum = successNum + 1;
                                sendFile();
                                LogUtil.debug("song", String.format("发送成功：%d，当前文件：%d", successNum, currentNum));
                            } else if (resultCode == 140001) {
                                // Code 140001 counts a failure and shows the screen-off hint once
                                // per sync. No further file is sent after it.
                                failNum = failNum + 1;
                                if (!showHintDialog) {
                                    GlobalThreadManager.postUITask(new Runnable() {
                                        @Override
                                        public void run() {
                                            showCommitHint("手表息屏或退出接受界面了~");
                                        }
                                    });
                                    showHintDialog = true;
                                }
                            }
                            // All eleven files must succeed before success("") is posted. Once 11
                            // results have arrived with successNum below 11, nothing is reported.
                            if (currentNum >= fileNum) {
                                LogUtil.debug("song", String.format("发送成功:%d，发送失败%d", successNum, failNum));
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successNum >= fileNum) {
                                            success("");
                                        }
                                    }
                                });
                            } else {
                                // Progress line with the total and running counts, for example
                                // "文件资源数:11。传输成功:4，失败:0" after the fourth successful file.
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress(String.format("文件资源数:%d。传输成功:%d，失败:%d", fileNum, successNum, failNum));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSendProgress(long progress) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
