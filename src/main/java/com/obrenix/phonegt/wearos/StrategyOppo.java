/*
 * Implements the sync strategy over a local TCP link. Outgoing JSON messages and zip files go
 * through a client connection to port 10087, while a server listener receives orders and incoming
 * files. Phone-to-watch sync zips a set of shared-preference XML files into phone.zip and sends
 * it. Watch-to-phone sync sends a request code, and watch.zip is later unpacked into preferences.
 * A single lazily created instance registers its listener with the server on construction, and
 * every send first checks the shared connected flag, which the listener clears when the watch
 * reports going offline.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.base.Event;
import com.obrenix.base.EventBusUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Netbean;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.tcp.TcpConnectClient;
import com.obrenix.phonegt.tcp.TcpConnectConfig;
import com.obrenix.phonegt.tcp.TcpConnectServer;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.DataUtil;
import com.obrenix.phonegt.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StrategyOppo extends Strategy {

    private static final String TAG = "StrategyOppo";

    /**
     * Registering here means the listener is attached exactly once, when getInstance is first
     * called.
     */
    private StrategyOppo() {
        TcpConnectServer.getInstance().addIReceveMessage(mIReceveMessage);
    }

    /**
     * Holder idiom: the instance is built once, by class initialization, the first time
     * getInstance touches this class.
     */
    private static final class HANLDER {
        private static final StrategyOppo DEVICEMANAGER = new StrategyOppo();
    }

    public static StrategyOppo getInstance() {
        return HANLDER.DEVICEMANAGER;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getVersion() {
        // Delegates to another singleton's requestVersion; nothing is returned here.
        HuaweiApi.getInstance().requestVersion();
    }

    @Override
    public String getNewVersionaName() {
        // Fixed values, and needToUpdate always reports false, so no update is signalled whatever
        // these return.
        return "1.0.13";
    }

    @Override
    public int getNewVersion() {
        return 1000013;
    }

    @Override
    public boolean needToUpdate() {
        return false;
    }

    @Override
    public void sendMsg(final String msg) {
        // The message is dropped silently when not connected. Otherwise the work is queued on the
        // shared thread manager, reconnecting before each send so no network I/O runs on the
        // caller's thread.
        if (TcpConnectConfig.sConnected) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    TcpConnectClient.getInstance().connect(TcpConnectConfig.CLIENT_IP, 10087);
                    TcpConnectClient.getInstance().sendData(msg);
                }
            });
        }
    }

    @Override
    public void syncPhoneToWatch(int gameResultAllGetState) {
        try {
            // Zipping runs on the calling thread and only the transfer is queued. An I/O error
            // while zipping is printed, nothing is sent, and observers get no failed() call.
            sendFile(gameResultAllGetState, zipData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncWatchToPhone(int gameResultAllGetState) {
        // Uses the sync argument as the device selector and PET_INFO as the code.
        sendMsg(gameResultAllGetState, PET_INFO);
    }

    @Override
    public void receiveMsg(String data) {
        LogUtil.debug(TAG, "data == " + data);
        try {
            Gson gson = new Gson();
            // A malformed payload or null result throws and is only logged by the outer catch, so
            // observers hear nothing.
            Netbean netbean = gson.fromJson(data, new TypeToken<Netbean>() {}.getType());
            if (netbean.getCode() == Strategy.RESPONSE_SYNC_TO_WATCH) {
                try {
                    // The data field is itself a JSON string. Success is reported only when its
                    // type equals FINISH, so other category responses are ignored, and unparsable
                    // data reports failed.
                    JSONObject data2 = new JSONObject(netbean.getData());
                    if (data2.has("type") && data2.getInt("type") == Strategy.FINISH) {
                        success("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed();
                }
            } else if (netbean.getCode() == Strategy.RESPONSE_FULLGAME) {
                success("");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void receiveFile(File file) {
        // Only files whose name contains watch.zip are unpacked; any other file is ignored.
        if (file.getName().contains("watch.zip")) {
            unzipData(file);
        }
    }

    private String zipData() throws IOException {
        // The archive is written into the app files directory, which is created if absent.
        File parent = PetApplication.instance.getFilesDir();
        if (!parent.exists()) {
            parent.mkdir();
        }
        List<File> srcFileList = new ArrayList<>();
        // Each preferences file is added only if it exists, so a fresh install can produce a zip
        // with fewer entries or none.
        File mainCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/app_preference.xml");
        if (mainCfg.exists()) {
            srcFileList.add(mainCfg);
        }
        File petDataCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/pet_preference.xml");
        if (petDataCfg.exists()) {
            srcFileList.add(petDataCfg);
        }

        File petOtherDataCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/otherpet_preference.xml");
        if (petOtherDataCfg.exists()) {
            srcFileList.add(petOtherDataCfg);
        }

        File forestDataCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/forest_preference.xml");
        if (forestDataCfg.exists()) {
            srcFileList.add(forestDataCfg);
        }

        File clothCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000014.xml");
        if (clothCfg.exists()) {
            srcFileList.add(clothCfg);
        }

        File gwCfg = new File("/data/data/com.obrenix.phonegt/shared_prefs/V1000032.xml");
        if (gwCfg.exists()) {
            srcFileList.add(gwCfg);
        }

        File gwCfg2 = new File("/data/data/com.obrenix.phonegt/shared_prefs/fish_pond_cache.xml");
        if (gwCfg2.exists()) {
            srcFileList.add(gwCfg2);
        }


        File zipFile = new File(parent.getAbsolutePath() + "/phone.zip");
        // Deletes and recreates phone.zip so the archive is rebuilt from scratch rather than
        // reusing a previous one.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        zipFile.createNewFile();

        ZipUtils.zipFiles(srcFileList, zipFile);
        return zipFile.getAbsolutePath();
    }

    private void unzipData(File src) {
        if (src != null && src.exists()) {
            try {
                // Extracts directly over the live preference files, then posts an event with id
                // 666676 and no payload; an I/O error skips the event.
                ZipUtils.unzip(src.getAbsolutePath(), "/data/data/com.obrenix.phonegt/shared_prefs");
                EventBusUtil.sendEvent(new Event<>(666676, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMsg(int device, int code) {
        if (!TcpConnectConfig.sConnected) {
            return;
        }
        // Sends only for device 2. The outgoing JSON carries REQUEST_SYNC_TO_PHONE with empty
        // data, giving {"code":1200,"data":""}.
        if (device == 2) {
            sendMsg(String.format("{\"code\":%d,\"data\":\"\"}", REQUEST_SYNC_TO_PHONE, code));
        }
    }

    private void sendFile(int device, final String filepath) {
        if (!TcpConnectConfig.sConnected) {
            return;
        }
        // Only device 1 sends. The upload runs on the shared thread manager after reconnecting,
        // and any exception is printed.
        if (device == 1) {
            GlobalThreadManager.getInstance().addRun(new Runnable() {
                @Override
                public void run() {
                    try {
                        TcpConnectClient.getInstance().connect(TcpConnectConfig.CLIENT_IP, 10087);
                        TcpConnectClient.getInstance().sendFile(filepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private TcpConnectServer.IReceveMessage mIReceveMessage = new TcpConnectServer.IReceveMessage() {
        @Override
        public void receive(int type, Order order) {
            // Type 1 carries an order code. Type 2 unpacks watch.zip from the files directory if
            // it is present. Other types are ignored.
            if (type == 1) {
                // code 5: the watch went offline
                if (order.code == 5) {
                    CommonUtil.showToast(PetApplication.instance, "手表已经离线了~");
                    // Clears the shared flag first so later sends return early, then closes both
                    // server and client and tells the offline listener, if one is set.
                    TcpConnectConfig.sConnected = false;
                    TcpConnectServer.getInstance().disconnect();
                    TcpConnectClient.getInstance().disconnect();
                    if (mIOfflineListener != null) {
                        mIOfflineListener.offline();
                    }
                } else if (order.code == RESPONSE_SYNC_TO_WATCH || order.code == RESPONSE_SYNC_TO_PHONE) {
                    // Both sync-direction responses notify observers directly, bypassing the
                    // success() helper and its log line.
                    for (IView iView : mIVews) {
                        iView.success("");
                    }
                }
            } else if (type == 2) {
                String filepath = PetApplication.instance.getFilesDir().getAbsolutePath() + "/watch.zip";
                if (new File(filepath).exists()) {
                    // Uses DataUtil's unzip rather than this class's unzipData. Observers get
                    // success even when the zip is missing.
                    DataUtil.unzipData(new File(filepath));
                }
                for (IView iView : mIVews) {
                    iView.success("");
                }
            }
        }
    };

    /**
     * Only one listener is held: setting another replaces it, and setting null clears it.
     */
    interface IOfflineListener {
        void offline();
    }

    private IOfflineListener mIOfflineListener;

    public void setIOfflineListener(IOfflineListener listener) {
        mIOfflineListener = listener;
    }
}
