/*
 * Syncs one pet between this phone app and a watch over a Wear Engine P2P singleton. Button and
 * title clicks go to external listener classes, while one WearMessageListener, registered in
 * onCreateView and removed in onDestroy, handles watch replies on the UI thread. A pull begins
 * when a 1201 reply of type 1999 arrives: the pet info is stored, then 1200 requests, 1101
 * acknowledgements and file requests alternate through eight files, each step raising the progress
 * text by ten points. Receiving plant.txt, or acknowledgement 2008, ends the chain, and plant.txt
 * also loads food counts and education from the local files.
 */
package com.obrenix.phonegt.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import event.PetEvent;
import pet.PetGrowType;
import listener.CancelListener;
import listener.ConfirmListener;
import listener.DelayedSyncTask;
import listener.SyncToPhoneClickListener;
import listener.SyncToWatchClickListener;
import listener.TitleClickListener;
import dialog.ProgressDialogUtil;
import wear.P2PManager;
import wear.WearEngineHelper;
import logging.LogUtil;
import com.obrenix.base.EventBusUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetSyncFragment extends Fragment {
    private static final String TAG = "PetSyncFragment";
    /**
     * Progress dialog whose text the message listener advances from 20% to 100%;
     * dismissProgressDialog closes it and sets this field back to null.
     */
    public Dialog progressDialog;
    public Button syncToWatchButton;
    public Button syncToPhoneButton;
    /**
     * Set while a sync is running; within this class only dismissProgressDialog clears it, when a
     * sync finishes.
     */
    public boolean syncing = false;

    public static final int defaultValue = 0x0;

    /**
     * Public no-argument constructor required by the framework; create instances with newInstance.
     */
    public PetSyncFragment() {
    }

    public static PetSyncFragment newInstance() {
        PetSyncFragment fragment = new PetSyncFragment();

        return fragment;
    }


    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pet_sync, container, false);

        this.syncToWatchButton = view.findViewById(R.id.btn_synctowatch);
        this.syncToPhoneButton = view.findViewById(R.id.btn_synctophone);

        this.syncToWatchButton.setOnClickListener(new SyncToWatchClickListener(this));
        this.syncToPhoneButton.setOnClickListener(new SyncToPhoneClickListener(this));
        view.findViewById(R.id.ll_title).setOnClickListener(new TitleClickListener(this));

        // Listen for messages from the remote app
        P2PManager p2pManager = P2PManager.Holder.INSTANCE;
        // onCreateView can run again for the same fragment when its view is recreated, while
        // onDestroy runs once, so the contains check keeps the single messageListener from being
        // registered twice and receiving every message twice.
        if (!p2pManager.messageListeners.contains(messageListener)) {
            p2pManager.messageListeners.add(messageListener);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The P2PManager singleton outlives the fragment, so removing the listener here stops
        // messages from reaching a destroyed fragment whose getActivity() calls would then fail.
        P2PManager.Holder.INSTANCE.messageListeners.remove(messageListener);
    }

    /**
     * Asks the user to confirm a sync: message is a string resource id, syncType is handed to
     * ConfirmListener for the positive button, and the negative button uses CancelListener.
     */
    public static void showConfirmDialog(PetSyncFragment fragment, int message, int syncType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, new ConfirmListener(fragment, syncType));
        builder.setNegativeButton(R.string.cancel, new CancelListener());
        builder.create().show();
    }

    /**
     * Send a sync request message
     */
    public static void sendSyncRequest(PetSyncFragment fragment, final int type, int syncType) {
        // Nothing is sent when no watch is connected or when type is neither 1 nor 2, and no error
        // is shown in either case.
        Device connectedDevice = WearEngineHelper.Holder.INSTANCE.getConnectedDevice();
        if (connectedDevice != null) {
            String message = "";
            // Type 1 sends the phone's pet: Gson serializes the Pet bean, and the text is reparsed
            // as a JSONObject so extra keys can be added to it.
            if (type == 1) {
                try {
                    Pet pet = GameDBManager.getInstance().getPet();
                    Gson gson = new Gson();
                    String s = gson.toJson(pet);
                    JSONObject jo = new JSONObject(s);
                    // Special data processing
                    jo.put("money", GameDBManager.getInstance().getMoney());
                    jo.put("fertilizer", GameDBManager.getInstance().getFertilizer());
                    // The growth stage is sent as the enum ordinal under the key grow, the same
                    // integer key that applyPetInfo reads on the receiving side.
                    jo.put("grow", pet.getPetGrowType().ordinal());

                    // Example: with syncType 5 and petinfo {"money":10} the message is
                    // {"code":1100,"data":{"type":5,"petinfo":{"money":10}}}; petinfo is embedded
                    // as raw JSON, not as a quoted string.
                    message = String.format(
                            "{\"code\":%d,\"data\":{\"type\":%d,\"petinfo\":%s}}", 1100, syncType, jo.toString()
                    );
                    LogUtil.print(TAG, jo.toString());

                    P2PManager.Holder.INSTANCE.sendMessage(connectedDevice, message, null);
                } catch (Exception e) {
                    // Any failure while reading or serializing the pet only prints a stack trace,
                    // so no message is sent and the user sees no error from here.
                    e.printStackTrace();
                }

            }
            else if (type == 2) {
                // Type 2 carries only code 1200 and syncType; the listener sends it with 2000
                // after storing the watch's pet info and with 2001 to 2007 as each file arrives.
                message = String.format(
                        "{\"code\":%d,\"data\":{\"type\":%d}}", 1200, syncType
                );

                P2PManager.Holder.INSTANCE.sendMessage(connectedDevice, message, null);
            }

        }
    }

    /**
     * Messages received from the remote app.
     */
    public final WearMessageListener messageListener = new WearMessageListener();

    /**
     * Handles every P2P message delivered to this fragment: type 1 carries a JSON envelope, type 2
     * a received file. Dialog and database work is posted through getActivity().runOnUiThread, so
     * the fragment must still be attached when a message arrives.
     */
    final class WearMessageListener implements P2PManager.MessageListener {
        @Override
        public final void onMessageReceived(Message message) {
            int type = message.getType();
            if (type == 1) {
                String data = new String(message.getData());
                Log.d(TAG, String.format("type==data ==> data == %s", data));

                try {
                    Gson gson = new Gson();
                    // The envelope is read as a Netbean whose data field holds a JSON string,
                    // parsed again inside each branch; the TypeToken subclass supplies the type
                    // Gson builds.
                    Netbean netbean = gson.fromJson(data, new NetbeanTypeToken().getType());
                    if (netbean.getCode() == 1101) { // The watch acknowledged a sync step
                        // Exceptions thrown inside this runnable are caught by its own handler,
                        // not by the outer catch, so a bad data string here is only printed and no
                        // failure dialog appears.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(netbean.getData());
                                    if (jo.has("type")) {
                                        int t = jo.getInt("type");
                                        // Types 2000 to 2007 each set the progress, starting at
                                        // 20% and rising ten points per type, and request the
                                        // matching watch file; 2008 closes the dialog with
                                        // success. Other types, or data without a type key, are
                                        // ignored.
                                        if (t == 2000) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "20%");
                                            // This same path string is the one updateFoodFromFile
                                            // later opens locally; the other file names follow the
                                            // same pattern.
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
                                        }
                                        else if (t == 2001) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "30%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt");
                                        }
                                        else if (t == 2002) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "40%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt");
                                        }
                                        else if (t == 2003) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "50%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt");
                                        }
                                        else if (t == 2004) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "60%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt");
                                        }
                                        else if (t == 2005) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "70%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt");
                                        }
                                        else if (t == 2006) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "80%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
                                        }
                                        else if (t == 2007) {
                                            ProgressDialogUtil.setProgressText(progressDialog, "90%");
                                            requestWatchFile(PetSyncFragment.this, "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plant.txt");
                                        }
                                        else if (t == 2008) {
                                            // The 2008 acknowledgement ends the sync like the
                                            // plant.txt arrival below, but only the plant.txt path
                                            // also loads food and education data.
                                            ProgressDialogUtil.setProgressText(progressDialog, "100%");
                                            dismissProgressDialog(PetSyncFragment.this);
                                            showMessage(R.string.sync_success);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else if (netbean.getCode() == 1201) { // The watch sent its pet info
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jo = new JSONObject(netbean.getData());
                                    if (jo.has("type")) {
                                        int t = jo.getInt("type");
                                        if (t == 1999) {
                                            applyPetInfo(PetSyncFragment.this, jo.getJSONObject("petinfo"));
                                            // applyPetInfo shows its own failure dialog on a
                                            // JSONException but returns normally, so the file
                                            // chain and the event still go ahead after it.
                                            sendSyncRequest(PetSyncFragment.this, 2, 2000);
                                            EventBusUtil.post(new PetEvent<>(666672, null));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } catch(Exception e) {
                    // Reached when parsing the envelope or reading its code fails, such as on
                    // malformed JSON; the generic failure dialog is shown on the UI thread and the
                    // error is logged.
                    int i = PetSyncFragment.defaultValue;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage(R.string.sync_failed2);
                        }
                    });
                    Log.e(TAG, e.toString());
                }

            }
            else if (type == 2) { // File received
                // The file's name selects the next step: each name except plant.txt sends a 1200
                // request for the following step, food.txt giving 2001 up to studybean.txt giving
                // 2007, and sets that step's progress. The checks use contains and are independent
                // ifs.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // FILE type data received, retrieve the File object
                        final File file = message.getFile();
                        Log.d(TAG, String.format("type==file ==> data == %s", file.getName()));
                        // Example: receiving food.txt sends type 2001 and shows 30%; the
                        // acknowledgement for 2001 then shows 30% again and requests seeds.txt, so
                        // each percentage is set twice.
                        if (file.getName().contains("food.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2001);
                            ProgressDialogUtil.setProgressText(progressDialog, "30%");
                        }
                        if (file.getName().contains("seeds.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2002);
                            ProgressDialogUtil.setProgressText(progressDialog, "40%");
                        }
                        if (file.getName().contains("crops.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2003);
                            ProgressDialogUtil.setProgressText(progressDialog, "50%");
                        }
                        if (file.getName().contains("cars.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2004);
                            ProgressDialogUtil.setProgressText(progressDialog, "60%");
                        }
                        if (file.getName().contains("furniture.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2005);
                            ProgressDialogUtil.setProgressText(progressDialog, "70%");
                        }
                        if (file.getName().contains("workbean.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2006);
                            ProgressDialogUtil.setProgressText(progressDialog, "80%");
                        }
                        if (file.getName().contains("studybean.txt")) {
                            sendSyncRequest(PetSyncFragment.this, 2, 2007);
                            ProgressDialogUtil.setProgressText(progressDialog, "90%");
                        }
                        // The success dialog is shown and the sync marked finished before the
                        // local files are applied, so a failure in those reads is only printed.
                        if (file.getName().contains("plant.txt")) {
                            ProgressDialogUtil.setProgressText(progressDialog, "100%");
                            dismissProgressDialog(PetSyncFragment.this);
                            showMessage(R.string.sync_success);

                            // Apply the received food and study data
                            try {
                                // Food is loaded before education; an exception in
                                // updateFoodFromFile skips updateEducationFromFile as well.
                                updateFoodFromFile();
                                updateEducationFromFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Subclassing TypeToken captures Netbean as the type that Gson deserializes into.
         */
        class NetbeanTypeToken extends TypeToken<Netbean> {}
    }

    /**
     * Copies only the keys present in petinfo onto the stored pet, so absent keys keep their
     * values, then saves the pet and afterwards money and fertilizer. On a JSONException, such as
     * a non-numeric value, setPet is not reached if the bad key comes before it, and a failure
     * dialog is shown.
     */
    public static void applyPetInfo(PetSyncFragment fragment, final JSONObject petinfo) {
        try {
            Pet pet = GameDBManager.getInstance().getPet();
            if (petinfo.has("name"))
                pet.setPetName(petinfo.getString("name"));
            if (petinfo.has("food"))
                pet.setPedFood(petinfo.getInt("food"));
            if (petinfo.has("mood"))
                pet.setPetMood(petinfo.getInt("mood"));
            if (petinfo.has("health"))
                pet.setPetHealth(petinfo.getInt("health"));
            if (petinfo.has("weight"))
                pet.setPetWeight(petinfo.getInt("weight"));
            if (petinfo.has("day"))
                pet.setPetDay(petinfo.getLong("day"));
            if (petinfo.has("sex"))
                pet.setPetSex(petinfo.getInt("sex"));

            // The received education is multiplied by three, so 2 becomes 6; when studybean.txt
            // exists, updateEducationFromFile replaces this value at the end of the file chain.
            if (petinfo.has("education"))
                pet.setPetEducation(petinfo.getInt("education") * 3);
            if (petinfo.has("petstate"))
                pet.setPetStatusIndex(petinfo.getInt("petstate"));
            if (petinfo.has("dirty"))
                pet.setPetDirty(petinfo.getInt("dirty"));
            if (petinfo.has("toilet"))
                pet.setPetToilet(petinfo.getInt("toilet"));
            if (petinfo.has("toiletwait"))
                pet.setPetToiletWait(petinfo.getInt("toiletwait"));

            // grow 0, 1 and 2 select the egg, second egg and child stages, any value of 3 or more
            // selects adult, and a negative value leaves the stage unchanged.
            if (petinfo.has("grow")) {
                int grow = petinfo.getInt("grow");
                if (grow == 0) {
                    pet.setPetGrowType(PetGrowType.PetGrow_Egg);
                }
                else if (grow == 1) {
                    pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
                }
                else if (grow == 2) {
                    pet.setPetGrowType(PetGrowType.PetGrow_Child);
                }
                else if (grow >= 3) {
                    pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                }
            }
            GameDBManager.getInstance().setPet(pet);

            // Money and fertilizer are stored through GameDBManager apart from the Pet record,
            // matching how sendSyncRequest reads them apart when sending.
            if (petinfo.has("money")) {
                int money = petinfo.getInt("money");
                GameDBManager.getInstance().saveMoney(money);
            }
            if (petinfo.has("fertilizer")) {
                int fertilizer = petinfo.getInt("fertilizer");
                GameDBManager.getInstance().setFertilizer(fertilizer);
            }
        } catch (JSONException e) {
            fragment.showMessage(R.string.sync_failed2);
            e.printStackTrace();
        }
    }

    /**
     * Writes the phone's current food amounts into the existing food.txt: each array entry whose
     * menuid matches a submenu of DataProvider type 2 gets that menu's amount as a string count,
     * and the whole array is written back. A missing file returns without writing.
     */
    public final void saveFoodCounts() throws IOException, JSONException {
        File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
        if(!file.exists()){
            return ;
        }
        FileInputStream in = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        JSONArray jaa = null;
        try {
            String line = "";
            StringBuffer buffer = new StringBuffer();
            while((line = bufReader.readLine()) != null) {
                buffer.append(line);
            }
            // Every space is removed before parsing, including spaces inside string values; line
            // breaks are already gone because lines are appended without separators.
            String pattern = " ";
            String content = buffer.toString();
            content = content.replace(pattern, "");
            jaa = new JSONArray(content);
            LogUtil.print(TAG, jaa.toString());

            // 循环列表，更新计数
            Contact food = DataProvider.getInstance().getDataByType(2);
            List<Contact> menus = food.getSubMenus();
            for (Contact menu : menus) {
                for (int i = 0; i < jaa.length(); i++) {
                    JSONObject jo = jaa.getJSONObject(i);
                    int menuid = jo.getInt("menuid");
                    if (menuid == menu.getMenuId()) {
                        jo.put("count", menu.getAmount() + "");
                    }
                }
            }
        } catch (IOException e) {
            // An IOException while reading leaves jaa null, so the write below is skipped; a
            // JSONException propagates to the caller after finally closes the reader.
            e.printStackTrace();
        } finally {
            bufReader.close();
        }

        //save data
        if (jaa != null) {
            // Opening the FileOutputStream truncates food.txt, so the file is replaced by jaa as
            // one compact line.
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, "UTF-8");
            BufferedWriter bufWriter = new BufferedWriter(outputStreamWriter);

            bufWriter.write(jaa.toString());
            bufWriter.flush();
            bufWriter.close();
        }
    }

    /**
     * Reverse of saveFoodCounts: sets each type-2 submenu's amount from the count of the entry
     * with the same menuid, then stores the whole food Contact through GameDBManager. Submenus
     * without a matching entry keep their amounts, and when several entries share a menuid the
     * last one wins.
     */
    public static void updateFoodFromFile() throws IOException, JSONException {
        File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
        if(!file.exists()){
            return ;
        }
        FileInputStream in = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        try {
            String line = "";
            StringBuffer buffer = new StringBuffer();
            while((line = bufReader.readLine()) != null) {
                buffer.append(line);
            }
            String pattern = " ";
            String content = buffer.toString();
            content = content.replace(pattern, "");
            JSONArray jaa = new JSONArray(content);
            LogUtil.print(TAG, jaa.toString());

            // 循环列表，更新计数
            Contact food = DataProvider.getInstance().getDataByType(2);
            List<Contact> menus = food.getSubMenus();
            for (Contact menu : menus) {
                for (int i = 0; i < jaa.length(); i++) {
                    JSONObject jo = jaa.getJSONObject(i);
                    int menuid = jo.getInt("menuid");
                    // getInt also accepts numeric strings, so a count written by saveFoodCounts as
                    // "4" reads back as 4.
                    if (menuid == menu.getMenuId()) {
                        int amount = jo.getInt("count");
                        menu.setAmount(amount);
                    }
                }
            }
            food.setSubMenus(menus);
            GameDBManager.getInstance().setFoodContact(food);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bufReader.close();
    }

    /**
     * Sets the pet's education to the number of classlist entries in studybean.txt whose progress
     * is at least 100. Example: progresses 100, 40 and 120 give education 2. A missing file leaves
     * education unchanged; a missing classlist or progress key throws JSONException to the caller.
     */
    public static void updateEducationFromFile() throws IOException, JSONException {
        File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt");
        if(!file.exists()){
            return ;
        }
        FileInputStream in = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        try {
            String line = "";
            StringBuffer buffer = new StringBuffer();
            while((line = bufReader.readLine()) != null) {
                buffer.append(line);
            }
            String pattern = " ";
            String content = buffer.toString();
            content = content.replace(pattern, "");
            JSONObject jo = new JSONObject(content);
            LogUtil.print(TAG, jo.toString());
            JSONArray jaa = jo.getJSONArray("classlist");
            int num = 0;

            // 循环列表，进度达到 100%的就+1
            for (int i = 0; i < jaa.length(); i++) {
                JSONObject jo2 = jaa.getJSONObject(i);
                int progress = jo2.getInt("progress");
                if (progress >= 100) {
                    num++;
                }
            }

            // 更新宠物的学历等级
            Pet pet = GameDBManager.getInstance().getPet();
            pet.setPetEducation(num);
            GameDBManager.getInstance().setPet(pet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bufReader.close();
    }

    /**
     * Closes the dialog when its button is pressed; showMessage uses it for the confirm button.
     */
    public static final class DismissOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Shows a one-button alert for the given string resource; it builds on getActivity(), so the
     * fragment must be attached.
     */
    public final void showMessage(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, new DismissOnClickListener());
        builder.create().show();
    }

    /**
     * Ends a sync: clears syncing, closes the progress dialog and drops the reference to it.
     */
    public static void dismissProgressDialog(PetSyncFragment fragment) {
        fragment.syncing = false;
        ProgressDialogUtil.dismiss(fragment.progressDialog);
        fragment.progressDialog = null;
    }

    /**
     * Get file data
     * @param remotePath File path to request
     */
    public static void requestWatchFile(PetSyncFragment fragment, String remotePath) {
        // Asks P2PManager to fetch remotePath from the connected watch; files with these names are
        // handled by the listener's type-2 branch. With no device nothing is requested, and a
        // failure is only printed, leaving the progress dialog open.
        Device connectedDevice = WearEngineHelper.Holder.INSTANCE.getConnectedDevice();
        if (connectedDevice != null) {
            try {
                P2PManager.Holder.INSTANCE.requestFile(connectedDevice, remotePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void scheduleDelayedTask(PetSyncFragment fragment) {
        // Runs DelayedSyncTask on the main thread after 5000 ms; the Handler is bound to the main
        // Looper, so the caller's thread does not matter.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedSyncTask(fragment), 5000L);
    }
}
