/*
 * Keeps the phone's game state and the watch app's copy in step over the wear link, through one
 * lazily created instance. Outgoing sync turns each store (food, seeds, crops, cars, furniture,
 * clothes, pets, study, work, plants, holes, trees, dog) into a JSON file under DIR_DATA and sends
 * the files one at a time. Pet counters and other flags go as JSON messages, and image packs go as
 * files before the data when needed. Incoming messages are routed by code and type into the
 * change…V2 methods, which merge watch values into the game stores. The sender classes keep their
 * own counters but share showHintDialog and mResourceExistClient.
 */
package com.obrenix.phonegt.wearos;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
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
import com.obrenix.phonegt.util.AssetsUtil;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.GsonUtils;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * progress, success, failed and showCommitHint, used throughout for UI feedback, come from
 * Strategy; every path here ends in one of them, or in nothing when no watch is connected.
 */
public class StrategyGT extends Strategy {
    private static final String TAG = "StrategyGT";
    /**
     * Watch version threshold that gates the resource-exists query. At or above 1000025,
     * syncPhoneToWatch(1) first asks whether the fish pack is on the watch, and ISourceSender
     * resumes from the first missing picture. Below it, data is sent without the check and every
     * picture is sent from index 0; e.g. 1000024 skips both queries.
     */
    private static final int CHECK_PIC_VERSION = 1000025;
    /**
     * Staging folder for every JSON file exchanged with the watch. The file-based readers read
     * from it, the …ToGTDat/…ToGTData writers overwrite files in it, and IDataSender sends files
     * from it by absolute path. IDataSender.send creates the folder when it is missing.
     */
    private static final String DIR_DATA = "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/";

    /**
     * Registered in the constructor as the one receive listener. Message type 1 carries bytes that
     * are decoded into JSON text for receiveMsg; type 2 carries a file that receiveFile only logs.
     * Any other message type falls through the switch and is dropped.
     */
    private final HuaweiApi.ReceiverListener mListener = new HuaweiApi.ReceiverListener() {
        @Override
        public void onFailure(Exception e) {
            // Receive failures are only logged; no sync in progress is told, so the UI gets no
            // success or failed call from this path.
            Log.d(TAG, "onFailure ==>" + e.toString());
        }

        @Override
        public void onSuccess(Message message) {
            switch (message.getType()) {
                case 1:
                    // new String(byte[]) uses the platform default charset, which is UTF-8 on
                    // Android, matching the UTF-8 files written elsewhere here.
                    String data = new String(message.getData());
                    LogUtil.debug(TAG, String.format("type==data ==> data == %s", data));
                    receiveMsg(data);
                    break;
                case 2:
                    File data1 = message.getFile();
                    receiveFile(data1);
                    break;
            }
        }
    };

    /**
     * One client shared by the fish-pack check in syncPhoneToWatch and by
     * ISourceSender.checkExist. It sends the query itself; the watch answers with a code 1401
     * message, which receiveMsg hands to its receiver method to complete the pending callback.
     */
    private ResourceExistClient mResourceExistClient = new ResourceExistClient();

    /**
     * Private so that the only instance is the holder's; registering the listener here means watch
     * messages are handled from the first getInstance call onward and not before.
     */
    private StrategyGT() {
        HuaweiApi.getInstance().setReceiveListener(mListener);
    }

    /**
     * Holder idiom: the JVM initializes HANLDER once, on the first read of DEVICEMANAGER, so
     * creation is lazy and happens on one thread even if several threads call getInstance
     * together.
     */
    private static final class HANLDER {
        private static final StrategyGT DEVICEMANAGER = new StrategyGT();
    }

    public static StrategyGT getInstance() {
        return HANLDER.DEVICEMANAGER;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getVersion() {
        // Only starts a version request; the answer is kept by HuaweiApi, and needToUpdate and the
        // CHECK_PIC_VERSION tests read that stored value, so they see the old one until the reply
        // arrives.
        HuaweiApi.getInstance().requestVersion();
    }

    @Override
    public String getNewVersionaName() {
        return "1.0.8";
    }

    @Override
    public int getNewVersion() {
        // Version code the phone offers to the watch, paired with the name "1.0.8" above;
        // needToUpdate compares the watch's stored version to it, e.g. 1000007 gives true and
        // 1000008 gives false.
        return 1000008;
    }

    @Override
    public boolean needToUpdate() {
        return HuaweiApi.getInstance().getVersion() < getNewVersion();
    }

    @Override
    public void sendMsg(String msg) {
        // Sends a ready-made JSON string. With no connected device nothing is sent and no callback
        // or hint happens. Result code 207 is the success code used across this file; any other
        // result posts the watch hint through postUITask so showCommitHint runs on the UI thread.
        // Unlike the file senders, this path does not consult showHintDialog, so each failing
        // message shows the hint.
        Device device = HuaweiManager.getInstance().getConnectedDevice();
        if (device != null) {
            HuaweiApi.getInstance().sendMsg(device, msg, new HuaweiApi.SendMsgCallback() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSendProgress(long progress) {

                }

                @Override
                public void onSendResult(int resultCode) {
                    if (resultCode != 207) {
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                showCommitHint("手表息屏或退出接受界面了~");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shared across all senders: the first failure that shows the watch hint sets it true, so
     * later failures in the same sync stay quiet. It is reset at the start of syncPhoneToWatch,
     * syncWatchToPhone and ISourceSender.send; IDataSender, IFishSourceSender and ISourceSender
     * test it, sendMsg(String) does not.
     */
    private boolean showHintDialog = false;

    @Override
    public void syncPhoneToWatch(int type) {
        // Chooses what to push by type: 3 and 4 send the picture pack for kind 4, 5 and 6 send
        // their own packs, and 1 sends the game data, with fish pictures first when the watch
        // lacks them. Other values do nothing.
        showHintDialog = false;
        // Types 3 and 4 both pass 4 to ISourceSender.send, and 4 takes its default folder
        // gtimg_100007; only 5 and 6 choose other folders.
        if (type == 3 || type == 4) {
            // The picture sender is started through addRun; ISourceSender.send queues its own
            // addRun task as well for the asset copy and transfer.
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    new ISourceSender().send(4);
                }
            });
        } else if (type == 5) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    // type is a method parameter that is never reassigned, so the lambda-style
                    // capture in the anonymous Runnable compiles and passes 5 into send, which
                    // selects gtimg_100010.
                    new ISourceSender().send(type);
                }
            });
        } else if (type == 6) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    // Passes 6, for which ISourceSender uses the gtimg_100041 asset folder.
                    new ISourceSender().send(type);
                }
            });
        } else if (type == 1) {
            // Type 1 is not wrapped in addRun, so IDataSender.send, with its 50 ms sleep and all
            // file writes, runs on the caller's thread when this branch sends data directly.
            if (HuaweiApi.getInstance().getVersion() < CHECK_PIC_VERSION) {
                new IDataSender().send();
            } else {
                // 先查最后一张鱼类图是否存在，判断是否需要同步鱼类图。
                String lastFishResource = "fish_type18.bin";
                // fish_type18.bin is the highest fish picture getSeedPic refers to (menu id 738),
                // so its presence is taken to mean the whole fish pack is already on the watch and
                // only data is sent.
                mResourceExistClient.checkResourceExist(lastFishResource, new ResourceExistClient.ResourceCallback() {
                    @Override
                    public void onResult(boolean exists) {
                        if (exists) {
                            new IDataSender().send();
                        } else {
                            // IFishSourceSender sends every fish picture and starts IDataSender
                            // itself only when all of them report 207, so data follows the
                            // pictures rather than running alongside them.
                            new IFishSourceSender().send();
                        }
                        LogUtil.debug(TAG, "checkResourceExist fish_type18 = " + exists);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed query is treated like a missing pack, so pictures are resent
                        // rather than risking data that names pictures the watch may lack.
                        new IFishSourceSender().send();
                        LogUtil.debug(TAG, "checkResourceExist fish_type18 onError");
                    }
                });
            }
        }
    }

    @Override
    public void syncWatchToPhone(int type) {
        // Passes type as the action and 1999 as the item. type 2 sends the request
        // {"code":1200,"data":{"type":1999}}, type 1 pushes the phone's pet info instead, and any
        // other type sends nothing. The watch answers requests with code 1201 messages handled in
        // receiveMsg.
        showHintDialog = false;
        sendMsg(type, 1999);
    }

    @Override
    public void receiveMsg(String msg) {
        // Parses the envelope with Gson into Netbean and branches on its code. Any exception, such
        // as malformed JSON or a null envelope, is logged and the message dropped; only a
        // JSONException inside the 1201 branch reaches failed().
        try {
            LogUtil.debug(TAG, "data == " + msg);
            Gson gson = new Gson();
            Type type = new TypeToken<Netbean>() {
            }.getType();
            Netbean gtData = gson.fromJson(msg, type);

            // Code 1101 is accepted and deliberately does nothing.
            if (gtData.getCode() == 1101) {

            } else if (gtData.getCode() == 1201) {
                try {

                    // For code 1201 the data field is itself JSON text holding "type" and
                    // "result"; a payload without "type" is ignored without calling progress or
                    // failed.
                    JSONObject json = new JSONObject(gtData.getData());
                    if (json.has("type")) {
                        int ntype = json.getInt("type");
                        // Type 1999 carries the watch's pet and counters; event 666672 is sent
                        // after parsePetInfo has saved them, so listeners read the merged values.
                        if (ntype == 1999) {
                            JSONObject petInfo = json.getJSONObject("result");
                            parsePetInfo(petInfo);
                            progress("接受宠物信息");
                            EventBusUtil.sendEvent(new Event<>(666672, null));
                        } else if (ntype == 2026) {
                            // Type 2026 carries the other-info object written by the watch side,
                            // currently only the bigwater flag.
                            JSONObject otherInfo = json.getJSONObject("result");
                            parseOtherInfo(otherInfo);
                            progress("接受其他信息");
                        } else if (ntype == 2008) {
                            EventBusUtil.sendEvent(new Event<>(666676, null));
                            success("");
                        } else {
                            // Every other type goes to dealWithMsg with the raw result, which is a
                            // JSONArray for list stores and a JSONObject for single records such
                            // as work, study, dog and trees.
                            dealWithMsg(ntype, json.get("result"));
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    failed();
                }
            } else if (gtData.getCode() == 1300) {
                // Code 1300 asks for the phone's ticket count; the reply is code 1301 with the
                // current value, e.g. 3 tickets give {"code":1301,"data":{"ticket":3}}.
                String request = String.format("{\"code\":%d,\"data\":{\"ticket\":%d}}", 1301
                        , GameDBManager.getInstance().getTicket());
                Device device = HuaweiManager.getInstance().getConnectedDevice();
                if (device != null) {
                    HuaweiApi.getInstance().sendMsg(device, request, new HuaweiApi.SendMsgCallback() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The count is zeroed only after a successful send, so a failed send
                            // keeps the tickets for the next request; event 666677 then tells
                            // listeners the count changed.
                            GameDBManager.getInstance().setTicket(0);
                            EventBusUtil.sendEvent(new Event<>(666677, null));
                        }

                        @Override
                        public void onFailure(Exception e) {

                        }

                        @Override
                        public void onSendProgress(long progress) {

                        }

                        @Override
                        public void onSendResult(int resultCode) {

                        }
                    });
                }
            } else if (gtData.getCode() == 1003) {
                // Code 1003 completes the sync with success("").
                success("");
            } else if (gtData.getCode() == 1401) {
                // Code 1401 is the reply to a resource-exists query; the client matches it to the
                // waiting callback.
                mResourceExistClient.receiver(gtData);
            }


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Maps each watch data type to its V2 merger and then reports a progress label. Every merger
     * catches its own exceptions, including a ClassCastException when result is not the expected
     * JSONArray or JSONObject, so progress is still reported even when nothing was merged. Types
     * without a case, such as 2007 or 2014 to 2022, are ignored without progress.
     */
    private void dealWithMsg(int type, Object result) {
        switch (type) {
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
            case 2008:
                success("");
                break;
            case 2009: {
                changePetsToLocalDataV2(result);
                progress("接收宠物列表");
                break;
            }
            case 2010: {
                changeClothToLocalDataV2(result);
                progress("接收衣服");
                break;
            }
            case 2011: {
                changeOtherPetToLocalDataV2(result);
                progress("接收其他宠物");
                break;
            }
            case 2012: {
                changeCarpenterToLocalDataV2(result);
                progress("接收木匠店");
                break;
            }
            case 2013: {
                changeDogToLocalDataV2(result);
                progress("接受小狗信息");
                break;
            }
            case 2023: {
                changeTreeToLocalDataV2(result);
                progress("接受林场信息");
                break;
            }
            case 2024: {
                changePlantsToLocalDataV2(result);
                progress("接收种植中的种子");
                break;
            }
            case 2025: {
                changeHolesToLocalDataV2(result);
                progress("接受种植坑信息");
                break;
            }

        }
    }

    @Override
    public void receiveFile(File file) {
        LogUtil.debug(TAG, String.format("type==file ==> data == %s", file.getName()));
    }

    /**
     * Builds {"code":1100,"data":{"type":1999,"petinfo":{…}}} and sends it. Status indices 128 and
     * 256 are removed and the sex is flipped on the object returned by clone(), not on the one
     * getPet() returns. Sex 1 is sent as 0 and any other value as 1; parsePetInfo maps 0 back to 1
     * and anything else to 2, e.g. local 2 is sent as 1 and read back as 2.
     */
    private void sendPetInfo() throws JSONException {
        Pet pet = GameDBManager.getInstance().getPet().clone();
        pet.removePetStatusIndex(128);
        pet.removePetStatusIndex(256);
        pet.setPetSex(pet.getPetSex() == 1 ? 0 : 1);
        String result = new Gson().toJson(pet);
        JSONObject json = new JSONObject(result);
        // Counters from GameDBManager are added beside the Gson fields of the pet. The short keys
        // p2, fD2, pF2, dF, w and s are the names the watch uses, and parsePetInfo reads pF2, fD2,
        // dF, s and w back under the same names.
        json.put("money", GameDBManager.getInstance().getMoney());
        json.put("fertilizer", GameDBManager.getInstance().getFertilizer());
        json.put("egg", GameDBManager.getInstance().getEgg());
        json.put("wool", GameDBManager.getInstance().getWool());
        json.put("scissors", GameDBManager.getInstance().getScissors());
        json.put("brush", GameDBManager.getInstance().getBrush());
        // fishing_rod goes as 1 or 0 and fullgame as the string "1" or "0"; the two flags use
        // different JSON types.
        json.put("fishing_rod", GameDBManager.getInstance().hasFishingRod() ? 1 : 0);
        json.put("fullgame", GameDBManager.getInstance().isFullGame() ? "1" : "0");
        json.put("pig", GameDBManager.getInstance().getAdultPig1());
        json.put("feedDay", GameDBManager.getInstance().getLastFeedDay());
        json.put("feedNum", GameDBManager.getInstance().getFeedNum());
        json.put("pigFeed", GameDBManager.getInstance().getPigFeedDay());
        // 成年猪2
        json.put("p2", GameDBManager.getInstance().getAdultPig2());
        json.put("fD2", GameDBManager.getInstance().getLastFeedDay2());
        json.put("pF2", GameDBManager.getInstance().getPigFeedDay2());

        json.put("dF", GameDBManager.getInstance().getDogFood());

        json.put("w", GameDBManager.getInstance().getWood());
        json.put("s", GameDBManager.getInstance().getStone());
        json.put("con", GameDBManager.getInstance().getConstellation());
        // The grow stage is sent as the enum ordinal, so its number follows the declaration order
        // of PetGrowType; parsePetInfo maps 0, 1, 2 and 3 or more back to stages by value.
        json.put("grow", pet.getPetGrowType().ordinal());

        // The pet JSON is inserted unquoted into the format string, so petinfo arrives as a nested
        // object and not as a string.
        String data = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100,
                1999, json.toString());
        LogUtil.debug(TAG, json.toString());
        sendMsg(data);
    }

    /**
     * Sends {"code":1100,"data":{"type":2026,"otherinfo":{"bigwater":"1"}}} or the same with "0".
     * The flag is a string here; parseOtherInfo reads it with getInt, which org.json coerces from
     * a numeric string.
     */
    private void sendOtherInfo() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bigwater", GameDBManager.getInstance().getBigWater() ? "1" : "0");
        String data = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"otherinfo\":%s}}", 1100,
                2026, jsonObject.toString());
        LogUtil.debug(TAG, jsonObject.toString());
        sendMsg(data);
    }

    /**
     * action 1 pushes phone data of the kind named by what (1999 pet info, 2026 other info) and
     * action 2 asks the watch for it with code 1200. No connected device means nothing is sent.
     * JSON errors while building the push are printed and swallowed, so the caller gets no failure
     * signal.
     */
    private void sendMsg(int action, int what) {
        Device device = HuaweiManager.getInstance().getConnectedDevice();
        if (device != null) {
            if (action == 1) {
                try {
                    if (what == 1999) {
                        sendPetInfo();
                    } else if (what == 2026) {
                        sendOtherInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action == 2) {
                String data = String.format("{\"code\":%d,\"data\":{\"type\":%d}}", 1200, what);
                sendMsg(data);
            }
        }
    }

    /**
     * Reads crops.txt from DIR_DATA and returns silently if it is absent. Lines are joined without
     * separators and every space is removed before parsing, so spaces inside string values
     * disappear too. Each local crop whose menu id equals an item's "menuid" takes that item's
     * "count"; crops with no matching item keep their amount.
     */
    public static void changeCropsToLocalData() {
        File file = new File(DIR_DATA + "crops.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = GameDBManager.getInstance().getCropsContact();
            // With no crops stored yet, a default list of seven crops with menu ids 700 to 706
            // under parent 707, all at amount 0, is built so incoming counts have entries to land
            // on.
            if (contact == null) {
                List<Contact> gtDataList = new ArrayList<>();
                gtDataList.add(new Contact(700, GameDBManager.getString(R.string.radish), 200, 0, R.drawable.radish, false, null));
                gtDataList.add(new Contact(701, GameDBManager.getString(R.string.corn), 400, 0, R.drawable.corn, false, null));
                gtDataList.add(new Contact(702, GameDBManager.getString(R.string.cherry), 600, 0, R.drawable.cherry, false, null));
                gtDataList.add(new Contact(703, GameDBManager.getString(R.string.banana), 600, 0, R.drawable.banana, false, null));
                gtDataList.add(new Contact(704, GameDBManager.getString(R.string.pumpkin), 1000, 0, R.drawable.pumpkin, false, null));
                gtDataList.add(new Contact(705, GameDBManager.getString(R.string.sunflower), 1600, 0, R.drawable.sunflower, false, null));
                gtDataList.add(new Contact(706, GameDBManager.getString(R.string.rose), 2000, 0, R.drawable.rose, false, null));
                contact = new Contact(707, GameDBManager.getString(R.string.crops), 0, 0, R.drawable.crops, true, gtDataList);
            }

            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                // Every local entry scans the whole array, so when one menuid appears twice the
                // later item's count wins, e.g. [{700,5},{700,2}] leaves radish at 2.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }
            contact.setSubMenus(list);
            GameDBManager.getInstance().setCropsContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closing after the catch blocks also runs after an IOException or JSONException, so the
        // reader is released on those failure paths.
        CommonUtil.close(buffReader);
    }


    /**
     * Same merge as changeCropsToLocalData, but on the JSONArray from a type 2002 message.
     * setCropsContact is the last step, so any exception before it, including a failed cast,
     * leaves the stored crops unsaved.
     */
    public static void changeCropsToLocalDataV2(Object data) {
        try {
            JSONArray jsonArray = (JSONArray) data;
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = GameDBManager.getInstance().getCropsContact();
            if (contact == null) {
                List<Contact> gtDataList = new ArrayList<>();
                gtDataList.add(new Contact(700, GameDBManager.getString(R.string.radish), 200, 0, R.drawable.radish, false, null));
                gtDataList.add(new Contact(701, GameDBManager.getString(R.string.corn), 400, 0, R.drawable.corn, false, null));
                gtDataList.add(new Contact(702, GameDBManager.getString(R.string.cherry), 600, 0, R.drawable.cherry, false, null));
                gtDataList.add(new Contact(703, GameDBManager.getString(R.string.banana), 600, 0, R.drawable.banana, false, null));
                gtDataList.add(new Contact(704, GameDBManager.getString(R.string.pumpkin), 1000, 0, R.drawable.pumpkin, false, null));
                gtDataList.add(new Contact(705, GameDBManager.getString(R.string.sunflower), 1600, 0, R.drawable.sunflower, false, null));
                gtDataList.add(new Contact(706, GameDBManager.getString(R.string.rose), 2000, 0, R.drawable.rose, false, null));
                contact = new Contact(707, GameDBManager.getString(R.string.crops), 0, 0, R.drawable.crops, true, gtDataList);
            }

            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }
            contact.setSubMenus(list);
            GameDBManager.getInstance().setCropsContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads plant.txt, which holds one current seed. An empty plantName clears the current seed by
     * saving null. Otherwise max, name and state are copied onto the stored seed, or onto a new
     * Plant when there is none.
     */
    public static void changePlantsToLocalData() {
        File file = new File(DIR_DATA + "plant.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            Plant plant = GameDBManager.getInstance().getCurrentSeed();

            JSONObject object = new JSONObject(data);
            String name = object.getString("plantName");
            if (!TextUtils.isEmpty(name)) {
                if (plant == null) {
                    plant = new Plant();
                }

                plant.setMax_Value(object.getInt("plantMax"));
                String date = object.getString("plantDate");
                // A non-empty plantDate replaces passTime and resets progress to 0, folding any
                // earlier progress into the time, e.g. "4960000" gives passTime 4960000 and
                // progress 0.
                if (!TextUtils.isEmpty(date)) {
                    plant.setPassTime(Long.parseLong(date));
                    plant.setProgress(0);
                }
                plant.setName(name);
                int state = object.getInt("plantState");
                // Incoming state 2 is stored as 3 and other states as they are; changePlantToGTDat
                // writes local 3 as 2, so the pair round-trips a finished-looking state between
                // the two sides.
                if (state == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(state);
                }
                // Must follow setName, since initCurrentSeedPic switches on the name to set the
                // picture and plant id.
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
        CommonUtil.close(buffReader);
    }

    /**
     * Same rules as changePlantsToLocalData for a single seed passed as a JSONObject rather than
     * read from plant.txt.
     */
    public static void changePlantToLocalDataV2(Object dataObjet) {
        try {
            Plant plant = GameDBManager.getInstance().getCurrentSeed();

            JSONObject object = (JSONObject) dataObjet;
            String name = object.getString("plantName");
            if (!TextUtils.isEmpty(name)) {
                if (plant == null) {
                    plant = new Plant();
                }

                plant.setMax_Value(object.getInt("plantMax"));
                String date = object.getString("plantDate");
                if (!TextUtils.isEmpty(date)) {
                    plant.setPassTime(Long.parseLong(date));
                    plant.setProgress(0);
                }
                plant.setName(name);
                int state = object.getInt("plantState");
                if (state == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(state);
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
     * Pairs entries by position: the i-th JSON element updates the i-th plant in V1000014Manager's
     * list, and the local list's size drives the loop. If the array is shorter, getJSONObject
     * throws and setPlants is not reached; extra elements are ignored. E.g. three local plants
     * read elements 0, 1 and 2.
     */
    public static void changePlantsToLocalDataV2(Object dataObjet) {
        try {
            JSONArray jsonArray = (JSONArray) dataObjet;
            LogUtil.debug(TAG, jsonArray.toString());

            List<Plant> plantList = V1000014Manager.getInstance().getPlants();

            for (int i = 0; i < plantList.size(); i++) {
                Plant plant = plantList.get(i);

                // Each element is re-serialized and parsed by Gson into GTPlant, so its field
                // names plantName, plantMax, plantDate and plantState must match the watch's keys.
                GTPlant gtPlant = GsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), GTPlant.class);

                plant.setName(gtPlant.plantName);
                plant.setMax_Value(gtPlant.plantMax);
                String date = gtPlant.plantDate;
                if (!TextUtils.isEmpty(date)) {
                    plant.setPassTime(Long.parseLong(date));
                    plant.setProgress(0);
                }
                int state = gtPlant.plantState;
                // Same state rule as the single-seed reader: incoming 2 is stored as 3;
                // changePlantsToGTDat writes 3 back as 2.
                if (state == 2) {
                    plant.setStatus(3);
                } else {
                    plant.setStatus(state);
                }
                initCurrentSeedPic(plant);
            }

            V1000014Manager.getInstance().setPlants(plantList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges planting-hole counts into the contact from DataProvider.initPlantHole. Items may use
     * the short keys "i"/"c" or the long "menuid"/"count"; an item with neither is skipped. Counts
     * of 0 or less are ignored, so a hole can be raised but never cleared from here, e.g. local 2
     * with incoming 0 stays 2, with incoming 5 becomes 5.
     */
    public static void changeHolesToLocalDataV2(Object dataObjet) {
        try {
            JSONArray jsonArray = (JSONArray) dataObjet;
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = DataProvider.getInstance().initPlantHole();

            List<Contact> contactsList = contact.getSubMenus();
            for (Contact data : contactsList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("i")) {
                        if (item.getInt("i") == data.getMenuId()) {
                            int count = item.getInt("c");
                            if (count > 0) {
                                data.setAmount(count);
                            }
                        }
                    } else if (item.has("menuid")) {
                        if (item.getInt("menuid") == data.getMenuId()) {
                            int count = item.getInt("count");
                            if (count > 0) {
                                data.setAmount(count);
                            }
                        }
                    }


                }
            }
            contact.setSubMenus(contactsList);
            GameDBManager.getInstance().setPlanHolesContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads otherpet.txt into the friend stored under id 10003, copying only receivedGiftTime and
     * favorNum. When no such friend is stored the file is parsed but nothing is saved.
     */
    public static void changeOtherPetToLocalData() {
        File file = new File(DIR_DATA + "otherpet.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            Friend friend = OtherPetManager.getInstance().getFriend(10003);

            JSONObject client = new JSONObject(data);

            if (friend != null) {
                friend.setReceivedGiftTime(client.getLong("receivedGiftTime"));
                friend.setFavorNum(client.getInt("favorNum"));
                OtherPetManager.getInstance().setFriend(10003, friend);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Message form of changeOtherPetToLocalData for type 2011, taking a JSONObject with the same
     * two fields.
     */
    public static void changeOtherPetToLocalDataV2(Object dataObjet) {
        try {
            Friend friend = OtherPetManager.getInstance().getFriend(10003);

            JSONObject object = (JSONObject) dataObjet;

            if (friend != null) {
                friend.setReceivedGiftTime(object.getLong("receivedGiftTime"));
                friend.setFavorNum(object.getInt("favorNum"));
                OtherPetManager.getInstance().setFriend(10003, friend);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads pets.txt and merges it into both the pets contact (type 44) and the Animal records,
     * only for ids 1301 to 1305. The two stores are matched by the same menu id, and both are
     * saved only when at least one item matched.
     */
    public static void changePetsToLocalData() {
        File file = new File(DIR_DATA + "pets.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(44);
            List<Contact> petsList = contact.getSubMenus();
            List<Animal> animalList = GameDBManager.getInstance().getAnimals();
            boolean needUpdate = false;
            for (Contact data1 : petsList) {

                // Only menu ids 1301 to 1305 take part here; the message form below also accepts
                // 1308 to 1311.
                if (data1.getMenuId() >= 1301 && data1.getMenuId() <= 1305) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.getInt("menuid") == data1.getMenuId()) {

                            data1.setAmount(item.getInt("count"));

                            needUpdate = true;
                        }

                    }
                }

            }
            for (Animal data1 : animalList) {

                if (data1.getAnimalID() >= 1301 && data1.getAnimalID() <= 1305) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.getInt("menuid") == data1.getAnimalID()) {
                            if (item.getInt("count") > 0) {
                                data1.setBuy(true);
                            } else {
                                data1.setBuy(false);
                            }
                            data1.setAnimalDay(item.getInt("days"));
                            data1.setBirthDay(item.getLong("birthday"));
                            data1.setMood(item.getInt("mood"));
                            data1.setIsCut(item.getInt("iscut"));


                            needUpdate = true;
                        }

                    }
                }

            }

            if (needUpdate) {
                contact.setSubMenus(petsList);
                GameDBManager.getInstance().setPetsContact(contact);
                GameDBManager.getInstance().setAnimals(animalList);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Message form of the pets merge for type 2009. && binds tighter than ||, so the test reads
     * (1301 to 1305) or (1308 to 1311); 1306 and 1307 are left untouched.
     */
    public static void changePetsToLocalDataV2(Object dataObjet) {
        try {
            JSONArray jsonArray = (JSONArray) dataObjet;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(44);
            List<Contact> petsList = contact.getSubMenus();
            List<Animal> animalList = GameDBManager.getInstance().getAnimals();
            boolean needUpdate = false;
            for (Contact data1 : petsList) {

                if (data1.getMenuId() >= 1301 && data1.getMenuId() <= 1305
                        || (data1.getMenuId() >= 1308 && data1.getMenuId() <= 1311)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.getInt("menuid") == data1.getMenuId()) {

                            // The contact's amount is the raw count, while the Animal below gets
                            // only a bought flag from it.
                            data1.setAmount(item.getInt("count"));

                            needUpdate = true;
                        }

                    }
                }

            }
            for (Animal data1 : animalList) {

                if (data1.getAnimalID() >= 1301 && data1.getAnimalID() <= 1305
                        || (data1.getAnimalID() >= 1308 && data1.getAnimalID() <= 1311)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        if (item.getInt("menuid") == data1.getAnimalID()) {
                            // Any count above 0 marks the animal as bought and 0 or less clears
                            // it, e.g. count 0 gives setBuy(false); days, birthday, mood and iscut
                            // are copied as sent.
                            if (item.getInt("count") > 0) {
                                data1.setBuy(true);
                            } else {
                                data1.setBuy(false);
                            }
                            data1.setAnimalDay(item.getInt("days"));
                            data1.setBirthDay(item.getLong("birthday"));
                            data1.setMood(item.getInt("mood"));
                            data1.setIsCut(item.getInt("iscut"));


                            needUpdate = true;
                        }

                    }
                }

            }

            // Saving is skipped when nothing matched, so a payload for unknown ids leaves both
            // stores exactly as they were.
            if (needUpdate) {
                contact.setSubMenus(petsList);
                GameDBManager.getInstance().setPetsContact(contact);
                GameDBManager.getInstance().setAnimals(animalList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the drawable and plant id from the seed's name, with ids 801 to 807 and 809 to 818
     * (there is no 808). An unknown name sets id 0 and leaves the drawable as it was;
     * getSeedPic(0) later falls back to the default picture. A null plant returns at once.
     */
    private static void initCurrentSeedPic(Plant plant) {
        if (plant == null) {
            return;
        }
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
            case "南瓜种子": {
                plant.setPlantRes(R.drawable.pumpkin);
                plant.setPlantID(805);
                break;
            }
            case "向日葵种子": {
                plant.setPlantRes(R.drawable.sunflower);
                plant.setPlantID(806);
                break;
            }
            case "玫瑰种子": {
                plant.setPlantRes(R.drawable.rose);
                plant.setPlantID(807);
                break;
            }
            case "香料种子": {
                plant.setPlantRes(R.drawable.spice);
                plant.setPlantID(809);
                break;
            }
            case "土豆种子": {
                plant.setPlantRes(R.drawable.potato);
                plant.setPlantID(810);
                break;
            }
            case "西红柿种子": {
                plant.setPlantRes(R.drawable.tomatofarm);
                plant.setPlantID(811);
                break;
            }
            case "西瓜种子": {
                plant.setPlantRes(R.drawable.watermelonfarm);
                plant.setPlantID(812);
                break;
            }
            case "火龙果种子": {
                plant.setPlantRes(R.drawable.pitaya);
                plant.setPlantID(813);
                break;
            }
            case "辣椒种子": {
                plant.setPlantRes(R.drawable.chili);
                plant.setPlantID(814);
                break;
            }
            case "西兰花种子": {
                plant.setPlantRes(R.drawable.broccoli);
                plant.setPlantID(815);
                break;
            }
            case "柠檬种子": {
                plant.setPlantRes(R.drawable.lemonfarm);
                plant.setPlantID(816);
                break;
            }
            case "奇异果种子": {
                plant.setPlantRes(R.drawable.kiwifruit);
                plant.setPlantID(817);
                break;
            }
            case "蘑菇种子": {
                plant.setPlantRes(R.drawable.mushroom);
                plant.setPlantID(818);
                break;
            }

            default:
                plant.setPlantID(0);
                break;
        }
    }

    /**
     * Reads furniture.txt into the furniture contact (type 21), copying "count" and the boolean
     * "select" for each matching menu id.
     */
    public static void changeFurnitureToLocalData() {
        File file = new File(DIR_DATA + "furniture.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(21);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                        data1.setSelected(item.getBoolean("select"));
                    }
                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setFurnituresContact(contact);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);

    }

    /**
     * Message form for type 2004. Items use either "i"/"c" or "menuid"/"count", and both forms
     * read "s" as an integer where 1 means selected, e.g. {"i":1005,"c":1,"s":1} sets amount 1 and
     * selected true; any other s value unselects.
     */
    public static void changeFurnitureToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(21);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("i")) {
                        if (item.getInt("i") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("c"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    } else if (item.has("menuid")) {
                        if (item.getInt("menuid") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("count"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    }

                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setFurnituresContact(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads cars.txt into the cars contact (type 20) with count and boolean select, like the
     * furniture reader.
     */
    public static void changeCarsToLocalData() {
        File file = new File(DIR_DATA + "cars.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(20);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                        data1.setSelected(item.getBoolean("select"));
                    }

                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setCarsContact(contact);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Message form for type 2003, with the same short and long key handling as furniture and "s"
     * == 1 for selected.
     */
    public static void changeCarsToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(20);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("i")) {
                        if (item.getInt("i") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("c"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    } else if (item.has("menuid")) {
                        if (item.getInt("menuid") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("count"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    }

                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setCarsContact(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2010: every clothing category lives in the one type 6 contact, so this merge covers
     * what the nine clothing writers split by category.
     */
    public static void changeClothToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(6);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("i")) {
                        if (item.getInt("i") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("c"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    } else if (item.has("menuid")) {
                        if (item.getInt("menuid") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("count"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    }

                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setClothsContact(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2012: merges the carpenter shop items (type 45) with the same short/long key rules.
     */
    public static void changeCarpenterToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());
            Contact contact = DataProvider.getInstance().getDataByType(45);
            List<Contact> list = contact.getSubMenus();
            for (Contact data1 : list) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("i")) {
                        if (item.getInt("i") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("c"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    } else if (item.has("menuid")) {
                        if (item.getInt("menuid") == data1.getMenuId()) {
                            data1.setAmount(item.getInt("count"));
                            data1.setSelected(item.getInt("s") == 1);
                        }
                    }

                }
            }

            contact.setSubMenus(list);
            GameDBManager.getInstance().setCarpenterContact(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads seeds.txt into the seeds contact (type 17), copying counts by menu id.
     */
    public static void changeSeedsToLocalData() {
        File file = new File(DIR_DATA + "seeds.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = DataProvider.getInstance().getDataByType(17);
            List<Contact> gtDataList = contact.getSubMenus();
            for (Contact data1 : gtDataList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }

            contact.setSubMenus(gtDataList);
            GameDBManager.getInstance().setSeedsContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Message form for type 2001; counts only, no selection flag.
     */
    public static void changeSeedsToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = DataProvider.getInstance().getDataByType(17);
            List<Contact> gtDataList = contact.getSubMenus();
            for (Contact data1 : gtDataList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }

            contact.setSubMenus(gtDataList);
            GameDBManager.getInstance().setSeedsContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads food.txt into the food contact (type 2), copying counts by menu id.
     */
    public static void changeFoodToLocalData() {
        File file = new File(DIR_DATA + "food.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = DataProvider.getInstance().getDataByType(2);
            List<Contact> gtDataList = contact.getSubMenus();
            for (Contact data1 : gtDataList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }

            contact.setSubMenus(gtDataList);
            GameDBManager.getInstance().setFoodContact(contact);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Message form for type 2000; counts only.
     */
    public static void changeFoodToLocalDataV2(Object result) {
        try {
            JSONArray jsonArray = (JSONArray) result;
            LogUtil.debug(TAG, jsonArray.toString());

            Contact contact = DataProvider.getInstance().getDataByType(2);
            List<Contact> gtDataList = contact.getSubMenus();
            for (Contact data1 : gtDataList) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.getInt("menuid") == data1.getMenuId()) {
                        data1.setAmount(item.getInt("count"));
                    }

                }
            }

            contact.setSubMenus(gtDataList);
            GameDBManager.getInstance().setFoodContact(contact);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads workbean.txt and replaces the stored Work with the whole parsed object; catching
     * RuntimeException covers Gson's parse errors.
     */
    public static void changeWorkToLocalData() {
        File file = new File(DIR_DATA + "workbean.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            LogUtil.debug(TAG, data);
            Gson gson = new Gson();
            Type type = new TypeToken<Work>() {
            }.getType();
            Work work = gson.fromJson(data, type);
            GameDBManager.getInstance().setWork(work);

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);
    }

    /**
     * Type 2005: JSONObject.toString yields JSON text that Gson maps onto Work, replacing the
     * stored record as a whole rather than merging fields.
     */
    public static void changeWorkToLocalDataV2(Object result) {
        try {

            LogUtil.debug(TAG, result.toString());
            Gson gson = new Gson();
            Type type = new TypeToken<Work>() {
            }.getType();
            Work work = gson.fromJson(result.toString(), type);
            GameDBManager.getInstance().setWork(work);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2013: replaces the stored Dog with the parsed object, the same way as work.
     */
    public static void changeDogToLocalDataV2(Object result) {
        try {

            LogUtil.debug(TAG, result.toString());
            Gson gson = new Gson();
            Type type = new TypeToken<Dog>() {
            }.getType();
            Dog work = gson.fromJson(result.toString(), type);
            GameDBManager.getInstance().setDog(work);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2023: only the trees with id 5 and 6 change, taking lastCut1 and lastCut2 as their day;
     * other trees are saved unchanged. changeTreeToGtData writes the same two values back.
     */
    public static void changeTreeToLocalDataV2(Object result) {
        try {

            LogUtil.debug(TAG, result.toString());
            Gson gson = new Gson();
            Type type = new TypeToken<GtTree>() {
            }.getType();
            GtTree work = gson.fromJson(result.toString(), type);
            List<ForestTree> trees = GameDBManager.getInstance().getTrees();
            for (ForestTree tree : trees) {
                if (tree.getId() == 5) {
                    tree.setDay(work.lastCut1);
                }
                if (tree.getId() == 6) {
                    tree.setDay(work.lastCut2);
                }
            }
            GameDBManager.getInstance().setTrees(trees);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads studybean.txt, updates the stored Study and then the class progress list (type 13).
     * starttime arrives as a string, where empty means 0, and the class id is derived from the
     * class name.
     */
    public static void changeStudyToLocalData() {
        File file = new File(DIR_DATA + "studybean.txt");
        if (!file.exists()) {
            return;
        }
        InputStreamReader inputStream = null;
        BufferedReader buffReader = null;
        try {
            FileInputStream os = new FileInputStream(file);
            inputStream = new InputStreamReader(os, "UTF-8");
            buffReader = new BufferedReader(inputStream);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = buffReader.readLine()) != null) {
                sb.append(line);
            }
            String data = sb.toString();
            data = data.replace(" ", "");
            Gson gson = new Gson();
            Type type = new TypeToken<GTStudyBean>() {
            }.getType();
            GTStudyBean gtBean = gson.fromJson(data, type);
            LogUtil.debug(TAG, data);
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(gtBean.level);
            study.setDay(gtBean.day);
            study.setStarttime(TextUtils.isEmpty(gtBean.starttime) ? 0 : Long.parseLong(gtBean.starttime));
            String className = gtBean.classname;
            study.setClassname(className);
            study.setTodaytime(gtBean.todaytime);
            study.setIsstudying(gtBean.isstudying);
            study.setClassId(getClassIDByName(className));
            GameDBManager.getInstance().setStudy(study);

            Contact datas = DataProvider.getInstance().getDataByType(13);
            List<Contact> data_list = datas.getSubMenus();
            for (Contact data1 : data_list) {
                // Each local class takes the progress of the first entry with its menu id, and
                // break stops the scan; classes with no entry keep their amount.
                for (GTClass table : gtBean.classlist) {

                    if (data1.getMenuId() == table.menuid) {
                        data1.setAmount(table.progress);
                        break;
                    }

                }
            }
            GameDBManager.getInstance().setClassesContact(datas);


        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        CommonUtil.close(buffReader);

    }

    /**
     * Message form of the study reader for type 2006, with the same rules.
     */
    public static void changeStudyToLocalDataV2(Object result) {
        try {

            Gson gson = new Gson();
            Type type = new TypeToken<GTStudyBean>() {
            }.getType();
            GTStudyBean gtBean = gson.fromJson(result.toString(), type);
            LogUtil.debug(TAG, result.toString());
            Study study = GameDBManager.getInstance().getStudy();
            study.setLevel(gtBean.level);
            study.setDay(gtBean.day);
            study.setStarttime(TextUtils.isEmpty(gtBean.starttime) ? 0 : Long.parseLong(gtBean.starttime));
            String className = gtBean.classname;
            study.setClassname(className);
            study.setTodaytime(gtBean.todaytime);
            study.setIsstudying(gtBean.isstudying);
            study.setClassId(getClassIDByName(className));
            GameDBManager.getInstance().setStudy(study);

            Contact datas = DataProvider.getInstance().getDataByType(13);
            List<Contact> data_list = datas.getSubMenus();
            for (Contact data1 : data_list) {
                for (GTClass table : gtBean.classlist) {

                    if (data1.getMenuId() == table.menuid) {
                        data1.setAmount(table.progress);
                        break;
                    }

                }
            }
            GameDBManager.getInstance().setClassesContact(datas);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a class name to its id by substring tests in a fixed order, first hit wins. "高等数学" is
     * tested before "数学" because any name containing the former also contains the latter: "高等数学课"
     * gives 506, not 503. Empty or null names and names with no match give 0.
     */
    private static int getClassIDByName(String name) {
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

    /**
     * Writes the hat category (clothing type 103) as a JSON array of menuid, count and select. The
     * file is deleted and recreated so it holds only this run's output; createNewFile returns
     * false when the old file could not be removed, and then nothing is written.
     */
    public static void changeClothsHatToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothshat.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建clothshat.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();
                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 103) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally flushes and releases the file even when building the list
                // throws; in that case the file is left empty and is still sent by IDataSender.
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for the lower-body clothing category, type 103 swapped for 105.
     */
    public static void changeClothsLowerToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothslower.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建clothslower.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 105) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for glasses, clothing type 102.
     */
    public static void changeClothsGlassesToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothsglasses.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建clothsglasses.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 102) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for umbrellas, clothing type 100.
     */
    public static void changeClothsUmbrellaToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothsumbrella.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "clothsumbrella.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 100) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for bags, clothing type 99.
     */
    public static void changeClothsBagToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothsbag.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "clothsbag.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 99) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for handbags, clothing type 98.
     */
    public static void changeClothsHandBagToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothshandbag.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "clothshandbag.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 98) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for pendants, clothing type 111.
     */
    public static void changeClothsPendantToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothspendant.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, DIR_DATA + "clothspendant.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 111) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for ties, clothing type 101.
     */
    public static void changeClothsTieToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothstie.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "clothstie.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 101) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same writer for clothing type 110, except that select is always written as false regardless
     * of the local state.
     */
    public static void changeClothsOtherToGTDat() {
        try {
            File file = new File(DIR_DATA + "clothsother.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "clothsother.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(6);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getType() != 110) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = false;
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the carpenter items (type 45) except menu ids 2121 and 2122 and any item of type 299.
     */
    public static void changeCarpenterToGTDat() {
        try {
            File file = new File(DIR_DATA + "carpenter.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "carpenter.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact hat = DataProvider.getInstance().getDataByType(45);
                List<Contact> list = hat.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getMenuId() == 2121 || contact.getMenuId() == 2122
                        || contact.getType() == 299) {
                        continue;
                    }
                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact.getMenuId();
                    gtCloth.count = contact.getAmount();
                    gtCloth.select = contact.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the whole friend 10003 with Gson into otherpet.txt, the same path
     * changeOtherPetToLocalData reads. With no friend stored, the recreated file stays empty and
     * is still sent.
     */
    public static void changeFriendToGTDat() {
        try {
            File file = new File(DIR_DATA + "otherpet.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建otherpet.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Friend friend = OtherPetManager.getInstance().getFriend(10003);

                if (friend != null) {
                    String s = new Gson().toJson(friend);

                    LogUtil.debug(TAG, "data = " + s);
                    fw.write(s);
                    if (HuaweiApi.getInstance().isHmos6Device()) {
                        // hmos6 设备在数据后追加一行空白
                        fw.write("                                                                     \n");
                    }
                    fw.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the day values of trees 5 and 6 as a GtTree; a tree that is not found contributes 0.
     * This is the only writer here that is an instance method.
     */
    public void changeTreeToGtData() {
        try {
            File file = new File(DIR_DATA + "treewood.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建tree.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                List<ForestTree> trees = GameDBManager.getInstance().getTrees();
                long tree1 = 0, tree2 = 0;
                for (ForestTree tree : trees) {
                    if (tree.getId() == 5) {
                        tree1 = tree.getDay();
                    }

                    if (tree.getId() == 6) {
                        tree2 = tree.getDay();
                    }

                }

                String s = new Gson().toJson(new GtTree(tree1, tree2));

                LogUtil.debug(TAG, "data = " + s);
                fw.write(s);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the dog as JSON and reports whether one exists. dog is declared outside the try so
     * the return still works after an exception. With no dog, dog.txt is left empty and false
     * tells IDataSender to drop it from the send list.
     */
    public static boolean changeDogToGtDat() {
        Dog dog = null;
        try {
            File file = new File(DIR_DATA + "dog.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建dog.txt失败");
                return false;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                dog = GameDBManager.getInstance().getDog();
                if (dog != null) {
                    String s = new Gson().toJson(dog);

                    LogUtil.debug(TAG, "data = " + s);
                    fw.write(s);
                    if (HuaweiApi.getInstance().isHmos6Device()) {
                        // hmos6 设备在数据后追加一行空白
                        fw.write("                                                                     \n");
                    }
                    fw.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dog != null;
    }

    /**
     * Writes pets 1301 to 1305 and 1308 to 1311 with title, value, picture and display flags, plus
     * birthday, mood, days and iscut from the Animal with the same id. If no Animal matches, those
     * four fields keep GTPetContact's defaults; if several match, the last wins.
     */
    public static void changePetsToGTDat() {
        try {
            File file = new File(DIR_DATA + "pets.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "pets.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact contact = DataProvider.getInstance().getDataByType(44);
                List<Animal> animalList = GameDBManager.getInstance().getAnimals();
                List<Contact> list = contact.getSubMenus();

                List<GTPetContact> gtList = new ArrayList<>();
                for (Contact contact1 : list) {
                    if (contact1.getMenuId() >= 1301 && contact1.getMenuId() <= 1305
                            || (contact1.getMenuId() >= 1308 && contact1.getMenuId() <= 1311)) {
                        GTPetContact gtCloth = new GTPetContact();
                        gtCloth.menuid = contact1.getMenuId();
                        gtCloth.title = contact1.getMenuName();
                        gtCloth.value = "" + contact1.getValue();
                        gtCloth.count = contact1.getAmount();
                        gtCloth.counthide = true;
                        gtCloth.valuehide = false;
                        gtCloth.enable = false;
                        gtCloth.pic = getPetPic(gtCloth.menuid);
                        for (Animal animal : animalList) {
                            if (animal.getAnimalID() == contact1.getMenuId()) {
                                gtCloth.birthday = animal.getBirthDay();
                                gtCloth.mood = animal.getMood();
                                gtCloth.days = animal.getAnimalDay();
                                gtCloth.iscut = animal.getIsCut();
                            }
                        }
                        gtList.add(gtCloth);
                    }
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current seed to plant.txt, using a blank Plant when there is none. plantDate is
     * passTime minus progress×1000, e.g. passTime 5000000 with progress 40 gives "4960000", which
     * the readers store back as passTime with progress 0. Local status 2 goes out as 1, 3 as 2,
     * others unchanged.
     */
    public static void changePlantToGTDat() {
        try {
            File file = new File(DIR_DATA + "plant.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "workbean.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Plant work = GameDBManager.getInstance().getCurrentSeed();
                if (work == null) {
                    work = new Plant();
                }

                GTPlant plant = new GTPlant();
                plant.plantDate = "" + (work.getPassTime() - work.getProgress() * 1000);
                if (work.getStatus() == 2) {
                    plant.plantState = 1;
                } else if (work.getStatus() == 3) {
                    plant.plantState = 2;
                } else {
                    plant.plantState = work.getStatus();
                }

                plant.plantName = work.getName();
                plant.plantMax = work.getMax_Value();
                plant.plantPic = getSeedPic(work.getPlantID());

                String data = new Gson().toJson(plant);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every planted plant with the same date and state rules as changePlantToGTDat, in
     * V1000014Manager's list order; changePlantsToLocalDataV2 pairs the watch's reply with local
     * plants by that same index.
     */
    public static void changePlantsToGTDat() {
        try {
            File file = new File(DIR_DATA + "plants.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "plants.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                List<Plant> works = V1000014Manager.getInstance().getPlants();
                List<GTPlant> plants = new ArrayList<>();
                for (Plant work : works) {
                    GTPlant plant = new GTPlant();
                    plant.plantDate = "" + (work.getPassTime() - work.getProgress() * 1000);
                    if (work.getStatus() == 2) {
                        plant.plantState = 1;
                    } else if (work.getStatus() == 3) {
                        plant.plantState = 2;
                    } else {
                        plant.plantState = work.getStatus();
                    }

                    plant.plantName = work.getName();
                    plant.plantMax = work.getMax_Value();
                    plant.plantPic = getSeedPic(work.getPlantID());
                    plants.add(plant);
                }


                String data = new Gson().toJson(plants);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the Study record and the class list (type 13), each class with a fixed book picture.
     * If the class contact is null, a GTStudyBean with only its defaults is written and the study
     * fields are not copied.
     */
    public static void changeStudyToGTData() {
        try {
            File file = new File(DIR_DATA + "studybean.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "studybean.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Study work = GameDBManager.getInstance().getStudy();
                Contact gtContact = DataProvider.getInstance().getDataByType(13);
                GTStudyBean studyBean = new GTStudyBean();
                if (gtContact != null) {
                    List<Contact> list = gtContact.getSubMenus();
                    List<GTClass> gtClasses = new ArrayList<>();
                    for (Contact gtContact1 : list) {
                        GTClass gtClass = new GTClass();
                        gtClass.menuid = gtContact1.getMenuId();
                        gtClass.title = gtContact1.getMenuName();
                        gtClass.progress = gtContact1.getAmount();
                        gtClass.valuehide = true;
                        gtClass.enable = false;
                        gtClass.pic = "/common/images/book1.png";
                        gtClasses.add(gtClass);
                    }

                    studyBean.classname = work.getClassname();
                    studyBean.starttime = "" + work.getStarttime();
                    studyBean.todaytime = work.getTodaytime();
                    studyBean.day = work.getDay();
                    studyBean.level = work.getLevel();
                    studyBean.classlist = gtClasses;
                    studyBean.isstudying = work.isIsstudying();
                }

                String data = new Gson().toJson(studyBean);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the stored Work object as it is.
     */
    public static void changeWorkToGTData() {
        try {
            File file = new File(DIR_DATA + "workbean.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "workbean.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Work work = GameDBManager.getInstance().getWork();
                String data = new Gson().toJson(work);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes furniture except menu ids 1019 to 1021, 1016 and 1028 and any item of type 14, each
     * with its picture from getFurniturePic. On isHmos6Device two padding lines are written here
     * instead of one.
     */
    public static void changeFurnitureToGTData() {
        try {
            File file = new File(DIR_DATA + "furniture.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建furniture.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact contact = DataProvider.getInstance().getDataByType(21);
                List<Contact> list = contact.getSubMenus();

                List<GTContact2> gtList = new ArrayList<>();
                for (Contact contact1 : list) {
                    if ((contact1.getMenuId() >= 1019 && contact1.getMenuId() <= 1021)
                            || contact1.getMenuId() == 1028 || contact1.getMenuId() == 1016
                            || contact1.getType() == 14) {
                        continue;
                    }
                    GTContact2 gtCloth = new GTContact2();
                    gtCloth.menuid = contact1.getMenuId();
                    gtCloth.title = contact1.getMenuName();
                    gtCloth.count = contact1.getAmount();
                    gtCloth.value = "" + contact1.getValue();
                    gtCloth.counthide = true;
                    gtCloth.valuehide = false;
                    gtCloth.enable = false;
                    gtCloth.select = contact1.isSelected();
                    gtCloth.pic = getFurniturePic(gtCloth.menuid);
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加空白行
                    fw.write("                                                                     \n");
                    fw.write("                                                                                                                                                                                                                      \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every planting hole from initPlantHole, with no filtering.
     */
    public static void changeHolesToGTDat() {
        try {
            File file = new File(DIR_DATA + "holes.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建holes.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact contact = DataProvider.getInstance().initPlantHole();
                List<Contact> list = contact.getSubMenus();

                List<GTCloth> gtList = new ArrayList<>();
                for (Contact contact1 : list) {

                    GTCloth gtCloth = new GTCloth();
                    gtCloth.menuid = contact1.getMenuId();
                    gtCloth.count = contact1.getAmount();
                    gtCloth.select = contact1.isSelected();
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every car with its picture from getCarPic.
     */
    public static void changeCarsToGTData() {
        try {
            File file = new File(DIR_DATA + "cars.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建cars.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact contact = DataProvider.getInstance().getDataByType(20);
                List<Contact> list = contact.getSubMenus();

                List<GTContact2> gtList = new ArrayList<>();
                for (Contact contact1 : list) {

                    GTContact2 gtCloth = new GTContact2();
                    gtCloth.menuid = contact1.getMenuId();
                    gtCloth.title = contact1.getMenuName();
                    gtCloth.count = contact1.getAmount();
                    gtCloth.value = "" + contact1.getValue();
                    gtCloth.counthide = true;
                    gtCloth.valuehide = false;
                    gtCloth.enable = false;
                    gtCloth.select = contact1.isSelected();
                    gtCloth.pic = getCarPic(gtCloth.menuid);
                    gtList.add(gtCloth);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other writers, starts from GameDBManager's stored crops contact and keeps only
     * menu ids 700 to 738; that range also covers the fish entries whose pictures getSeedPic maps
     * to the fish_type files.
     */
    public static void changeCropsToGTData() {
        try {
            File file = new File(DIR_DATA + "crops.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建crops.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact crops = GameDBManager.getInstance().getCropsContact();
                List<Contact> list = crops.getSubMenus();

                List<GTContact> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getMenuId() < 700 || contact.getMenuId() > 738) {
                        continue;
                    }
                    GTContact gtBean = new GTContact();
                    gtBean.menuid = contact.getMenuId();
                    gtBean.title = contact.getMenuName();
                    gtBean.count = contact.getAmount();
                    gtBean.value = "" + contact.getValue();
                    gtBean.counthide = false;
                    gtBean.valuehide = true;
                    gtBean.enable = true;
                    gtBean.pic = getSeedPic(gtBean.menuid);
                    gtList.add(gtBean);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every seed, adding plantMax looked up per menu id.
     */
    public static void changeSeedsToGTData() {
        try {
            File file = new File(DIR_DATA + "seeds.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建seeds.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter stream = new OutputStreamWriter(fos, "UTF-8");
            BufferedWriter fw = new BufferedWriter(stream);

            try {
                Contact foods = DataProvider.getInstance().getDataByType(17);
                List<Contact> list = foods.getSubMenus();

                List<GTSeeds> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    GTSeeds foods1 = new GTSeeds();
                    foods1.menuid = contact.getMenuId();
                    foods1.title = contact.getMenuName();
                    foods1.count = contact.getAmount();
                    foods1.value = "" + contact.getValue();
                    foods1.plantMax = GameDBManager.getInstance().getPlantMaxValue(contact.getMenuId());
                    foods1.counthide = false;
                    foods1.valuehide = true;
                    foods1.enable = true;
                    foods1.pic = getSeedPic(foods1.menuid);
                    gtList.add(foods1);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only food menu ids 100 to 121, each with its picture from getFoodPic.
     */
    public static void changeFoodToGTData() {
        try {
            File file = new File(DIR_DATA + "food.txt");
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                LogUtil.error(TAG, "创建food.txt失败");
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));

            try {
                Contact foods = DataProvider.getInstance().getDataByType(2);
                List<Contact> list = foods.getSubMenus();

                List<GTContact> gtList = new ArrayList<>();
                for (Contact contact : list) {
                    if (contact.getMenuId() < 100 || contact.getMenuId() > 121) {
                        continue;
                    }
                    GTContact foods1 = new GTContact();
                    foods1.menuid = contact.getMenuId();
                    foods1.title = contact.getMenuName();
                    foods1.count = contact.getAmount();
                    foods1.value = "" + contact.getValue();
                    foods1.counthide = false;
                    foods1.valuehide = true;
                    foods1.enable = true;
                    foods1.pic = getFoodPic(foods1.menuid);
                    gtList.add(foods1);
                }

                String data = new Gson().toJson(gtList);
                LogUtil.debug(TAG, "data = " + data);
                fw.write(data);
                if (HuaweiApi.getInstance().isHmos6Device()) {
                    // hmos6 设备在数据后追加一行空白
                    fw.write("                                                                     \n");
                }
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picture for a pet entry: 1301, 1302, 1310 and 1311 share one, 1303 and 1309 another, 1304,
     * 1305 and 1308 a third; any other id gives an empty string.
     */
    private static String getPetPic(int id) {
        String pic = "";
        switch (id) {
            case 1301:
            case 1302:
            case 1310:
            case 1311: {
                pic = "/common/images/chick1.png";

                break;
            }
            case 1303:
            case 1309: {
                pic = "/common/images/pig1.png";

                break;
            }
            case 1304:
            case 1305:
            case 1308: {
                pic = "/common/images/sheep4.png";

                break;
            }

        }

        return pic;
    }

    private static String getFurniturePic(int id) {
        String pic = "";
        switch (id) {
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

        }

        return pic;
    }

    /**
     * Cars 901 to 904 have their own pictures; 900 and any unknown id keep the default carNormal
     * picture.
     */
    private static String getCarPic(int id) {
        String pic = "/common/images/carNormal.png";
        switch (id) {

            case 901: {
                pic = "/common/images/carSUV.png";

                break;
            }
            case 902: {
                pic = "/common/images/carSports.png";

                break;
            }
            case 903: {
                pic = "/common/images/carMotorhome.png";

                break;
            }
            case 904: {
                pic = "/common/images/carIcream.png";

                break;
            }

        }

        return pic;
    }

    /**
     * Crop ids (7xx) and planted-seed ids (8xx) share pictures, e.g. 700 and 801 both give Radish.
     * Ids 712 to 717 and 727 to 738 map to fish_type1 to fish_type18, e.g. 733 gives fish_type13.
     * Any other id, including 0 from an unknown seed name, gets the Radish default.
     */
    private static String getSeedPic(int id) {
        String pic = "/common/images/Radish.png";
        switch (id) {
            case 700:
            case 801:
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
            case 710:
            case 809:
                pic = "/common/images/spice.png";
                break;
            case 711:
            case 810:
                pic = "/common/images/potato.png";
                break;
            case 719:
            case 811:
                pic = "/common/images/tomato.bin";
                break;

            case 720:
            case 812:
                pic = "/common/images/watermelon.bin";
                break;
            case 721:
            case 813:
                pic = "/common/images/pitaya.bin";
                break;
            case 722:
            case 814:
                pic = "/common/images/chili.bin";
                break;

            case 723:
            case 815:
                pic = "/common/images/broccoli.bin";
                break;

            case 724:
            case 816:
                pic = "/common/images/lemon.bin";
                break;

            case 725:
            case 817:
                pic = "/common/images/kiwifruit.bin";
                break;

            case 726:
            case 818:
                pic = "/common/images/mushroom.bin";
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

        }

        return pic;
    }

    /**
     * 101 to 121 have their own pictures; 100 and any unknown id keep the milk default.
     */
    private static String getFoodPic(int id) {
        String pic = "/common/images/milk.png";
        switch (id) {
            case 101: {
                pic = "/common/images/rice.png";

                break;
            }
            case 102: {
                pic = "/common/images/bread.png";

                break;
            }
            case 103: {
                pic = "/common/images/candy.png";

                break;
            }
            case 104: {
                pic = "/common/images/feeding.png";

                break;
            }
            case 105: {
                pic = "/common/images/grapes.png";

                break;
            }
            case 106: {
                pic = "/common/images/strawberry.png";

                break;
            }
            case 107: {
                pic = "/common/images/sushi.png";

                break;
            }
            case 108: {
                pic = "/common/images/renchfries.png";

                break;
            }
            case 109: {
                pic = "/common/images/hamburger.png";

                break;
            }
            case 110: {
                pic = "/common/images/pizza.png";

                break;
            }
            case 111: {
                pic = "/common/images/shrimp.png";

                break;
            }
            case 112: {
                pic = "internal://app/doughnut.bin";

                break;
            }
            case 113: {
                pic = "internal://app/fish.bin";

                break;
            }
            case 114: {
                pic = "internal://app/fryegg.bin";

                break;
            }
            case 115: {
                pic = "internal://app/friedpotato.bin";

                break;
            }
            case 116: {
                pic = "internal://app/popcorn.bin";

                break;
            }
            case 117: {
                pic = "internal://app/bananacake.bin";

                break;
            }
            case 118: {
                pic = "internal://app/oden.bin";

                break;
            }
            case 119: {
                pic = "internal://app/pumpkinpie.bin";

                break;
            }
            case 120: {
                pic = "internal://app/icecream.bin";

                break;
            }

            case 121: {
                pic = "internal://app/cactusjuice.bin";

                break;
            }


        }

        return pic;
    }

    /**
     * Applies only the keys present, so a partial payload leaves other fields alone. The pet is
     * saved before the shared counters, which are saved one by one through GameDBManager. Sex 0
     * becomes 1 and anything else 2; education is multiplied by 3, e.g. 4 becomes 12.
     */
    private void parsePetInfo(JSONObject json) throws JSONException {
        LogUtil.debug(TAG, "json == " + json.toString());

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
            pet.setPetSex(json.getInt("sex") == 0 ? 1 : 2);
        }

        if (json.has("education")) {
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

        // grow 0, 1 and 2 pick the two egg stages and child, 3 or more picks adult; a negative
        // value leaves the stage unchanged.
        if (json.has("grow")) {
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
            // money goes through saveMoney rather than a plain setter.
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

        // Scissors and brush are written only when above 0, and the fishing rod is only ever set
        // true, so a watch value of 0 never lowers these on the phone.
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
        if (json.has("fishing_rod")) {
            int fishing_rod = json.getInt("fishing_rod");
            if (fishing_rod > 0) {
                GameDBManager.getInstance().setFishingRod(true);
            }
        }

        if (json.has("feedNum")) {
            int feedNum = json.getInt("feedNum");
            GameDBManager.getInstance().setFeedNum(feedNum);
        }

        if (json.has("pigFeed")) {
            int pigFeed = json.getInt("pigFeed");
            GameDBManager.getInstance().setPigFeedDay(pigFeed);
        }

        if (json.has("feedDay")) {
            long feedDay = json.getLong("feedDay");
            GameDBManager.getInstance().setLastFeedDay(feedDay);
            // A new last-feed day also sets the first feed progress to 100; the same pairing
            // applies to fD2 and the second progress below.
            GameDBManager.getInstance().setFeed1Progress(100);
        }
        if (json.has("pF2")) {
            int pF2 = json.getInt("pF2");
            GameDBManager.getInstance().setPigFeedDay2(pF2);
        }
        if (json.has("fD2")) {
            long fD2 = json.getLong("fD2");
            GameDBManager.getInstance().setLastFeedDay2(fD2);
            GameDBManager.getInstance().setFeed2Progress(100);
        }

        if (json.has("dF")) {
            int dF = json.getInt("dF");
            GameDBManager.getInstance().setDogFood(dF);
        }

        if (json.has("s")) {
            int s = json.getInt("s");
            GameDBManager.getInstance().setStone(s);
        }
        if (json.has("w")) {
            int s = json.getInt("w");
            GameDBManager.getInstance().setWood(s);
        }

    }

    /**
     * Only a bigwater above 0 is applied, so 0 from the watch leaves the phone's flag as it was.
     */
    private void parseOtherInfo(JSONObject json) throws JSONException {
        LogUtil.debug(TAG, "json == " + json.toString());
        if (json.has("bigwater")) {
            int bigwater = json.getInt("bigwater");
            if (bigwater > 0) {
                GameDBManager.getInstance().setBigWater(bigwater > 0);
            }
        }

    }

    /**
     * Sends the data files one after another, each next file started from the previous file's
     * result. Counters live per instance, and syncPhoneToWatch and IFishSourceSender create a new
     * one each time.
     */
    private class IDataSender {
        private int currentNum = 0;
        private int failNum = 0;
        private int successNum = 0;

        /**
         * The order here is the send order, and the length, 23, is the full count. dog.txt is last
         * so it can be dropped by lowering fileNum instead of editing the array.
         */
        private final String[] paths = {DIR_DATA + "food.txt", DIR_DATA + "seeds.txt", DIR_DATA + "crops.txt",
            DIR_DATA + "cars.txt", DIR_DATA + "furniture.txt", DIR_DATA + "workbean.txt", DIR_DATA + "studybean.txt",
            DIR_DATA + "plants.txt", DIR_DATA + "holes.txt", DIR_DATA + "pets.txt", DIR_DATA + "otherpet.txt",
            DIR_DATA + "clothshat.txt", DIR_DATA + "clothslower.txt", DIR_DATA + "clothsbag.txt",
            DIR_DATA + "clothshandbag.txt", DIR_DATA + "clothspendant.txt", DIR_DATA + "clothsumbrella.txt",
            DIR_DATA + "clothsglasses.txt", DIR_DATA + "clothstie.txt", DIR_DATA + "clothsother.txt",
            DIR_DATA + "carpenter.txt", DIR_DATA + "treewood.txt", DIR_DATA + "dog.txt"};
        /**
         * Recomputed in send once it is known whether a dog exists; the result callback compares
         * currentNum and successNum against it.
         */
        private int fileNum = paths.length;

        /**
         * Pet and other info go as messages first, then a 50 ms pause, then every file is
         * rewritten before the first one is sent. The writers' order differs from paths, which is
         * harmless because all writing finishes before sending starts.
         */
        void send() {
            StrategyGT.this.sendMsg(1, 1999);
            StrategyGT.this.sendMsg(1, 2026);
            SystemClock.sleep(50);
            File file = new File(DIR_DATA);
            if (!file.exists()) {
                file.mkdirs();
            }
            changeFoodToGTData();
            changeSeedsToGTData();
            changeCropsToGTData();
            changeCarsToGTData();
            changeFurnitureToGTData();
            changeWorkToGTData();
            changeStudyToGTData();
            changePlantsToGTDat();
            changeHolesToGTDat();
            changePetsToGTDat();
            changeClothsHatToGTDat();
            changeClothsLowerToGTDat();
            changeClothsGlassesToGTDat();
            changeClothsBagToGTDat();
            changeClothsHandBagToGTDat();
            changeClothsUmbrellaToGTDat();
            changeClothsTieToGTDat();
            changeClothsPendantToGTDat();
            changeClothsOtherToGTDat();
            changeFriendToGTDat();
            changeTreeToGtData();
            // With a dog, all 23 files are sent; without one fileNum becomes 22, so the empty
            // dog.txt at the end is never sent.
            if (changeDogToGtDat()) {
                fileNum = paths.length;
            } else {
                fileNum = paths.length - 1;
            }
            changeCarpenterToGTDat();


            sendFile();
        }

        /**
         * Sends paths[currentNum]; the chain continues only from onSendResult. With no connected
         * device the method returns without any callback, so no success, progress or hint follows.
         */
        private void sendFile() {
            Device device = HuaweiManager.getInstance().getConnectedDevice();
            if (device != null) {
                try {
                    HuaweiApi.getInstance().sendFile(device, paths[currentNum], new HuaweiApi.SendMsgCallback() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }

                        @Override
                        public void onSendProgress(long progress) {

                        }

                        @Override
                        public void onSendResult(int resultCode) {
                            // currentNum advances on every result, success or not, and is the
                            // count the completion test below uses.
                            currentNum++;
                            LogUtil.debug("song", String.format("resultCode：%d", resultCode));

                            if (resultCode == 207) {
                                successNum++;
                                // The next file is started only after a 207 and only while files
                                // remain.
                                if (currentNum < fileNum) {
                                    sendFile();
                                }

                                LogUtil.debug("song",
                                        String.format("发送成功：%d，当前文件：%d", successNum, currentNum));

                            } else {
                                failNum++;

                                // The watch hint is shown once per sync; showHintDialog is set
                                // after the post so later failures skip it.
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

                            // Completion needs every file to have reported 207, e.g. 22 successes
                            // out of fileNum 22 give success("").
                            if (currentNum >= fileNum) {
                                LogUtil.debug("song",
                                        String.format("发送成功:%d，发送失败%d", successNum, failNum));

                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successNum >= fileNum) {
                                            success("");
                                        }
                                    }
                                });

                            } else {
                                // Before the end, each result updates the progress text with the
                                // total and the success and failure counts.
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress(String.format("文件资源数:%d。传输成功:%d，失败:%d", fileNum, successNum,

                                                failNum));
                                    }
                                });

                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 assets 中的图片资源复制到外部缓存目录，再逐张发送到手表。
     * <p>
     * kind == 6 用 gtimg_100041，kind == 5 用 gtimg_100010，其余用 gtimg_100007
     */
    private class ISourceSender {
        /**
         * Listing of regular files in the cache copy of the chosen asset folder; set in the worker
         * task and read by the binary search and by sendNext.
         */
        private File[] files = null;
        private int fileNum = 0;
        private int currentNum = 0;
        private int failNum = 0;
        private int successNum = 0;

        /**
         * The same success code as the rest of the file, named here.
         */
        private static final int RESULT_SEND_OK = 207;
        /**
         * The only failure code for which onFileResult shows the watch hint; other failure codes
         * just end the run.
         */
        private static final int RESULT_WATCH_ABORTED = 1990140001;
        /**
         * Upper bound on each existence query; checkExist gives up and returns null after it.
         */
        private static final long CHECK_WAIT_MS = 2000;

        /**
         * Set when a run starts and cleared by finish and abort, so a second send on the same
         * instance while one is running returns at once.
         */
        private volatile boolean sending = false;
        /**
         * Number of pictures this run must send, fileNum minus the resume index; finish treats the
         * run as complete when successNum reaches it.
         */
        private int expectCount = 0;
        /**
         * Set before each sendFile and taken by the first result, so only one callback per file is
         * counted.
         */
        private final AtomicBoolean awaitingResult = new AtomicBoolean(false);

        /**
         * Resets every counter and showHintDialog, picks the asset folder from kind (6 gives
         * gtimg_100041, 5 gives gtimg_100010, anything else gtimg_100007) and runs copying,
         * checking and sending in an addRun task.
         */
        void send(int kind) {
            if (sending) {
                LogUtil.debug("song", "正在发送中，忽略本次调用");
                return;
            }
            sending = true;
            fileNum = 0;
            currentNum = 0;
            expectCount = 0;
            failNum = 0;
            successNum = 0;
            files = null;
            showHintDialog = false;

            String desDir;
            if (kind == 6) {
                desDir = "gtimg_100041";
            } else if (kind == 5) {
                desDir = "gtimg_100010";
            } else {
                desDir = "gtimg_100007";
            }
            String finalDesDir = desDir;

            GlobalThreadManager.getInstance().addRun(() -> {
                AssetManager am = PetApplication.instance.getAssets();
                int SRC_SIZE = 0;

                try {
                    // The asset count is the reference for whether the cache copy is complete; if
                    // listing fails SRC_SIZE stays 0.
                    String[] fileNames = am.list(finalDesDir);
                    SRC_SIZE = fileNames.length;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File file = new File(PetApplication.instance.getExternalCacheDir(), finalDesDir);
                File[] fdir = file.listFiles(File::isFile);
                // Copying is skipped when the cache folder holds as many regular files as the
                // asset folder has entries, e.g. 120 and 120; 119 copies again. fdir is null when
                // the folder does not exist.
                if (file.exists() && fdir != null && fdir.length == SRC_SIZE) {
                    LogUtil.debug(TAG, finalDesDir + "==> 文件复制过了！");
                } else {
                    try {
                        AssetsUtil.putAssetsToSDCard(PetApplication.instance, finalDesDir,
                                PetApplication.instance.getExternalCacheDir().getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed copy ends the run through abort on the UI thread, which also
                        // clears sending.
                        postUi(() -> abort("资源解压失败: " + e.getMessage()));
                        return;
                    }
                    LogUtil.debug(TAG, finalDesDir + "==> 文件不存在！");
                }

                // Listed again after a possible copy so files reflects what is on disk now.
                files = new File(PetApplication.instance.getExternalCacheDir(), finalDesDir).listFiles(File::isFile);
                if (files == null || files.length == 0) {
                    postUi(() -> abort("没有可同步的图片"));
                    return;
                }
                fileNum = files.length;

                int startIdx = 0;
                // On watches at or above CHECK_PIC_VERSION the run resumes at the first missing
                // picture; older watches get every picture from index 0.
                if (HuaweiApi.getInstance().getVersion() >= CHECK_PIC_VERSION) {
                    postUi(() -> progress("正在检查手表已有资源…"));
                    int idx = findFirstMissingIndex();
                    // -1 means an existence query failed or timed out, and the run stops before
                    // sending anything.
                    if (idx < 0) {
                        postUi(() -> abort("检查手表资源失败，请重试"));
                        return;
                    }
                    startIdx = idx;
                }
                currentNum = startIdx;
                // E.g. 120 files with the first missing at 80 give expectCount 40; an index of 120
                // gives 0, meaning every picture is already on the watch.
                expectCount = fileNum - startIdx;

                if (expectCount <= 0) {
                    postUi(() -> {
                        LogUtil.debug("song", "图片已全部存在，无需传输");
                        StrategyGT.this.success("您之前已经同步过此资源包到手表~");
                    });
                    return;
                }

                // currentNum + 1 makes the start position 1-based in the message, e.g. index 80
                // shows as picture 81.
                postUi(() -> progress(String.format("共%d张，从第%d张开始续传", fileNum, currentNum + 1)));
                sendNext();
            });
        }

        /**
         * 二分查找第一个手表不存在的图片，单调假设 exist = true, not exist = false
         */
        private int findFirstMissingIndex() {
            // Finds the first index whose picture is missing with about log2(n) queries. E.g. 10
            // files with the first 4 present: mid 5 is missing so hi=5, mid 2 exists so lo=3, mid
            // 4 is missing so hi=4, mid 3 exists so lo=4, return 4. For 120 files at most 7
            // queries are made, each waiting up to 2000 ms.
            int lo = 0;
            int hi = files.length;
            while (lo < hi) {
                // The unsigned shift computes the midpoint without the sign problem lo + hi would
                // have if it overflowed.
                int mid = (lo + hi) >>> 1;
                Boolean exist = checkExist(files[mid].getName());
                if (exist == null) {
                    return -1;
                }
                if (exist) {
                    lo = mid + 1;
                } else {
                    hi = mid;
                }
            }
            return lo;
        }

        /**
         * Turns the callback query into a blocking call on the current thread. It returns TRUE or
         * FALSE, or null on error, timeout or interrupt, and the binary search treats null as a
         * reason to give up.
         */
        private Boolean checkExist(String name) {
            LogUtil.debug(TAG, "name == " + name);
            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<Boolean> result = new AtomicReference<>(null);
            mResourceExistClient.checkResourceExist(name, new ResourceExistClient.ResourceCallback() {
                @Override
                public void onResult(boolean exists) {
                    result.set(exists);
                    latch.countDown();
                    LogUtil.debug(TAG, "checkResourceExist " + name + " = " + exists);
                }

                @Override
                public void onError(Exception e) {
                    result.set(null);
                    latch.countDown();
                    LogUtil.debug(TAG, "checkResourceExist  onError : " + name);
                }
            });
            try {
                boolean got = latch.await(CHECK_WAIT_MS, TimeUnit.MILLISECONDS);
                // When the wait times out, null is returned; a callback arriving later still sets
                // result, but nothing reads it.
                return got ? result.get() : null;
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up the worker thread can still see
                // the interrupt.
                Thread.currentThread().interrupt();
                return null;
            }
        }

        /**
         * Sends files[currentNum]; each success calls sendNext again from the result callback, so
         * only one transfer is ever in flight.
         */
        private void sendNext() {
            if (currentNum >= fileNum) {
                postUi(this::finish);
                return;
            }

            Device device = HuaweiManager.getInstance().getConnectedDevice();
            if (device == null) {
                // A lost connection counts every remaining picture as failed, e.g. fileNum 120 and
                // currentNum 90 add 30 to failNum, and the run finishes.
                failNum += fileNum - currentNum;
                postUi(this::finish);
                return;
            }

            // Armed before sendFile so that a callback arriving during the call is still accepted.
            awaitingResult.set(true);
            try {
                HuaweiApi.getInstance().sendFile(device, files[currentNum].getAbsolutePath(),
                        new HuaweiApi.SendMsgCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                onFileResult(-1, e);
                            }

                            @Override
                            public void onSendResult(int resultCode) {
                                onFileResult(resultCode, null);
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                            }

                            @Override
                            public void onSendProgress(long progress) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // A synchronous exception from sendFile is handled as failure code -1, through the
                // same path as a failed callback.
                onFileResult(-1, e);
            }
        }

        private void onFileResult(int code, Exception e) {
            // Only the first outcome per file counts; e.g. if onFailure fires and onSendResult
            // follows for the same file, the second is ignored, so a file is never counted twice.
            if (!awaitingResult.compareAndSet(true, false)) {
                return;
            }
            // A result arriving after the counter already reached the end has no file to account
            // for and is dropped.
            if (currentNum >= fileNum) {
                return;
            }

            if (code == RESULT_SEND_OK) {
                successNum++;
                currentNum++;
                LogUtil.debug("song", "发送成功: " + currentNum + "/" + fileNum);
                postUi(() -> progress(String.format("文件资源数:%d。传输成功:%d", fileNum, currentNum)));
                sendNext();
            } else {
                // A failure ends the run without retrying; a later send resumes at the first
                // missing picture through the binary search, on watches that support the query.
                failNum++;
                LogUtil.debug("song", "发送失败: 第" + (currentNum + 1) + "张, code=" + code
                        + (e != null ? ", msg=" + e.getMessage() : ""));
                if (code == RESULT_WATCH_ABORTED && !showHintDialog) {
                    showHintDialog = true;
                    postUi(() -> StrategyGT.this.showCommitHint("手表息屏或退出接受界面了~"));
                }
                postUi(this::finish);
            }
        }

        /**
         * Reports success when successNum reached expectCount; otherwise, after any failure,
         * reports how many pictures remain, fileNum minus currentNum, e.g. 120 − 90 = 30.
         */
        private void finish() {
            sending = false;
            LogUtil.debug("song", String.format("发送成功:%d，发送失败:%d", successNum, failNum));
            if (successNum >= expectCount) {
                StrategyGT.this.success("");
            } else if (failNum > 0) {
                showCommitHint("同步失败，剩余 " + (fileNum - currentNum) + " 张未传输");
            }
        }

        /**
         * Ends a run before transfer, clearing sending so the same instance can be started again,
         * and shows the reason.
         */
        private void abort(String msg) {
            sending = false;
            LogUtil.debug("song", "同步中止: " + msg);
            showCommitHint(msg);
        }

        /**
         * Every UI call from the worker task and from callbacks goes through postUITask.
         */
        private void postUi(Runnable r) {
            GlobalThreadManager.postUITask(r);
        }
    }

    /**
     * 发送鱼类图片资源，全部成功后再发送数据文件
     */
    private class IFishSourceSender {
        /**
         * Fish pictures sent ahead of the data; counters live per instance and a new sender is
         * made for each sync.
         */
        private File[] files = null;
        private int fileNum = 0;
        private int currentNum = 0;
        private int failNum = 0;
        private int successNum = 0;

        /**
         * Copies the gtimg_fish assets into the cache on every call, with no count check, then
         * lists every entry and starts the chain when at least one exists. Runs on the caller's
         * thread.
         */
        void send() {
            String desDir = "gtimg_fish";
            AssetsUtil.putAssetsToSDCard(PetApplication.instance, desDir,
                    PetApplication.instance.getExternalCacheDir().getAbsolutePath());
            File file = new File(PetApplication.instance.getExternalCacheDir().getAbsolutePath() +
                    "/" + desDir);
            if (file.exists()) {
                files = file.listFiles();
                if (files != null) {
                    fileNum = files.length;
                    if (fileNum > 0) {
                        sendFile();
                    }
                    LogUtil.debug("song", "图片数量" + files.length);
                }
            }
        }

        /**
         * Same one-at-a-time chain as IDataSender, over the fish pictures.
         */
        private void sendFile() {
            Device device = HuaweiManager.getInstance().getConnectedDevice();
            if (device != null) {
                try {
                    HuaweiApi.getInstance().sendFile(device, files[currentNum].getAbsolutePath(), new HuaweiApi.SendMsgCallback() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }

                        @Override
                        public void onSendProgress(long progress) {

                        }

                        @Override
                        public void onSendResult(int resultCode) {
                            // Advanced on every result, so the completion test below counts
                            // failures as processed files.
                            currentNum++;

                            if (resultCode == 207) {
                                successNum++;
                                // The next picture is started only after a 207.
                                sendFile();

                                LogUtil.debug("song", "发送成功:" + currentNum);
                            } else {
                                failNum++;

                                // The watch hint is shown once per sync through the shared
                                // showHintDialog flag.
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

                            // The data sync starts only when every fish picture reported 207, e.g.
                            // 18 of 18 start IDataSender while 17 of 18 stop here without sending
                            // data.
                            if (currentNum >= fileNum) {
                                LogUtil.debug("song",
                                        String.format("发送成功:%d，发送失败%d", successNum, failNum));

                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successNum >= fileNum) {
                                            new IDataSender().send();
                                        }
                                    }
                                });

                            } else {
                                // Until the last picture, each result updates the progress text
                                // with the total and the success count.
                                GlobalThreadManager.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress(String.format("文件资源数:%d。传输成功:%d", fileNum, successNum));
                                    }
                                });

                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
