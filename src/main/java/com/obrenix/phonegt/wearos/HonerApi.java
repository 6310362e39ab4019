/*
 * Wraps the WearKit peer-to-peer client so the phone app can talk to a companion app on a
 * connected wearable. It looks up the peer app's version and install state, pings it, sends text
 * or file messages, and receives its messages. One shared instance comes from getInstance, and
 * init must run first because it creates the p2pClient and context that the other methods use.
 * init picks the peer package and fingerprint from the device's product type, registers the
 * receiver, and starts a version lookup whose answer lands in version later. Incoming messages
 * flow through mMsgReceiver to the listener set by setReceiveListener, and destroy unregisters the
 * receiver so init can run again.
 */
package com.obrenix.phonegt.wearos;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.api.p2p.PingCallback;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.task.OnFailureListener;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;
import com.obrenix.base.LogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class HonerApi {

    /**
     * Receives every incoming message; once a non-null listener is set, setReceiveListener never
     * replaces it.
     */
    private ReceiverListener mListener = null;

    /**
     * Holder class: the JVM creates the single instance only when getInstance first touches this
     * class, and class initialization makes that creation thread-safe.
     */
    private static final class HANLDER {
        private static final HonerApi DEVICEMANAGER = new HonerApi();
    }

    /**
     * Both start empty and are filled by setPackage; while packageName is empty, checkAppVersion
     * returns without calling back.
     */
    private String packageName = "";
    private String peerFingerPrint = "";

    private P2pClient p2pClient;
    /**
     * Guards init against running twice; only destroy clears it.
     */
    private boolean isInited;
    private Context mContext;
    /**
     * Peer app version from the last successful lookup; stays 0 until an asynchronous
     * getAppVersion answer arrives, and a failed lookup leaves it unchanged.
     */
    private int version;


    public void init(Context context, Device device) {
        if (isInited) {
            Log.e("P2pManager", "p2pClient already inited");
            return;
        }
        // Set before the setup steps, so a second call returns early even if a later step threw.
        isInited = true;
        mContext = context;
        p2pClient = WearKit.getP2pClient(context);
        // On first init these still hold empty values; registerReceiver applies them again after
        // setPackage has filled them, so setPackage must come before registerReceiver.
        p2pClient.setPeerPkgName(packageName);
        p2pClient.setPeerFingerPrint(peerFingerPrint);
        setPackage(device);
        registerReceiver(device);
        // The lookup is asynchronous, so getVersion can still return 0 right after init returns.
        checkAppVersion(device, new HonerApi.ICheckVersionCallback() {

            @Override
            public void onSuccess(Integer version) {
                HonerApi.this.version = version;
                LogUtil.debug("HonerApi", "version == " + HonerApi.this.version);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 设置服务端包名、签名
     */
    private void setPackage(Device device) {
        int productType = device.getProductType();

        // Values are resolved only while one is still empty, so the first device seen fixes them
        // for later calls. Example: product type 1 gives com.obrenix.watch, types 0 and 2 give
        // com.obrenix.watchgt with its own fingerprint, and any other type leaves both empty.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(peerFingerPrint)) {
            switch (productType) {
                case 0:
                    packageName = "com.obrenix.watchgt";
                    peerFingerPrint = "com.obrenix.watchgt_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                    break;
                case 1:
                    packageName = "com.obrenix.watch";
                    peerFingerPrint = "com.obrenix.watch_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                    break;
                case 2:
                    packageName = "com.obrenix.watchgt";
                    peerFingerPrint = "com.obrenix.watchgt_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                    break;
                default:
                    break;
            }
        }
    }

    public void destroy() {
        // Clearing isInited lets a later init run again; p2pClient and mContext are kept.
        if (isInited) {
            unregisterReceiver();
            isInited = false;
        }
    }

    public void setReceiveListener(ReceiverListener listener) {
        // Only the first non-null listener is kept; later calls are ignored.
        if (mListener == null) {
            mListener = listener;
        }
    }

    public static HonerApi getInstance() {
        return HANLDER.DEVICEMANAGER;
    }

    public int getVersion() {
        return version;
    }


    public void requestVersion() {
        // Relies on HonerManager having found a connected device through a bonded-device query;
        // with none, nothing happens and version stays as it was.
        Device connectedDevice = HonerManager.getInstance().getConnectedDevice();
        if (connectedDevice == null) return;
        checkAppVersion(connectedDevice, new HonerApi.ICheckVersionCallback() {

            @Override
            public void onSuccess(Integer version) {
                HonerApi.this.version = version;
                LogUtil.debug("HonerApi", "version == " + HonerApi.this.version);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 检查应用在对端设备里是否是安装或卸载状态
     */
    public void checkAppInstall(Device device, CheckAppInstallCallback checkAppInstallCallback) {

        // A null or disconnected device returns silently, so neither callback runs in that case.
        if (device == null || !device.isConnected()) {
            return;
        }

        // The package checked is the one chosen by setPackage during init.
        p2pClient.isAppInstalled(device, packageName).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean installed) {
                checkAppInstallCallback.onSuccess(installed);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                checkAppInstallCallback.onFailure(e);
            }
        });
    }


    /**
     * 检查服务端app的存活状态
     */
    public void checkAlive(Device device) {
        // The peer package is set before the connection check, so it is applied even when the ping
        // is skipped.
        p2pClient.setPeerPkgName(packageName);

        if (device == null || !device.isConnected()) {
            return;
        }

        p2pClient.ping(device, new PingCallback() {
            @Override
            public void onPingResult(int errorCode) {
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    /**
     * 获取服务端app的版本号
     */
    public void checkAppVersion(Device device, HonerApi.ICheckVersionCallback iCheckVersionCallback) {

        // An empty package means init has not run or setPackage did not recognise the product
        // type; the call then returns without reaching either callback.
        if (TextUtils.isEmpty(packageName)) return;

        if (device == null || !device.isConnected()) {
            return;
        }

        p2pClient.getAppVersion(device, packageName).addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer version) {
                LogUtil.debug("P2pManager", "手表端版本号:" + version);
                // The callback is optional; with null the version is only logged.
                if (iCheckVersionCallback != null) {
                    iCheckVersionCallback.onSuccess(version);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (iCheckVersionCallback != null) {
                    iCheckVersionCallback.onFailure(e);
                }
            }
        });
    }

    /**
     * 发送普通消息给对端设备
     */
    public void sendMsg(Device device, String json, HonerApi.SendMsgCallback iSendMsgCallback) {
        Message.Builder builder = new Message.Builder();
        // Text goes out as UTF-8 bytes with message type 1, while sendFile uses type 2, so the two
        // kinds carry different type values.
        builder.setPayload(json.getBytes(StandardCharsets.UTF_8));
        builder.setMessageType(1);
        Message message = builder.build();
        // Forwards the transfer's result code and progress to the caller; task success and failure
        // are forwarded below.
        SendCallback sendCallback = new SendCallback() {

            @Override
            public void onSendResult(int resultCode) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSendResult(resultCode);
                }
            }

            @Override
            public void onSendProgress(long progress) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSendProgress(progress);
                }
            }
        };

        // A null or disconnected device makes the method return after building the message, with
        // no callback at all.
        if (device == null || !device.isConnected() || message == null) {
            return;
        }

        p2pClient.send(device, message, sendCallback).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSuccess(aVoid);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onFailure(e);
                }
            }
        });
    }

    public void sendFile(Device device, String path, HonerApi.SendMsgCallback iSendMsgCallback) {
        File file = new File(path);
        // A missing file returns before any message is built or any callback runs.
        if (!file.exists()) {
            return;
        }
        Message.Builder builder = new Message.Builder();
        builder.setPayload(file);
        builder.setMessageType(2);
        Message message = builder.build();
        SendCallback sendCallback = new SendCallback() {

            @Override
            public void onSendResult(int resultCode) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSendResult(resultCode);
                }
            }

            @Override
            public void onSendProgress(long progress) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSendProgress(progress);
                }
            }
        };

        if (device == null || !device.isConnected() || message == null) {
            return;
        }

        p2pClient.send(device, message, sendCallback).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onSuccess(aVoid);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (iSendMsgCallback != null) {
                    iSendMsgCallback.onFailure(e);
                }
            }
        });
    }

    /**
     * 注册消息监听器
     */
    public void registerReceiver(Device device) {
        // Package and fingerprint are applied before the connection check, so the client is
        // configured even if registration is skipped.
        p2pClient.setPeerPkgName(packageName);
        p2pClient.setPeerFingerPrint(peerFingerPrint);
        if (device == null || !device.isConnected()) {
            return;
        }

        // Registers through a client fetched from mContext rather than p2pClient;
        // unregisterReceiver does the same and passes this same mMsgReceiver instance.
        WearKit.getP2pClient(mContext).registerReceiver(device, mMsgReceiver).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("song", "onFailure()" + e.toString());
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("song", "onSuccess()");
            }
        });
    }

    /**
     * 解注册消息监听器
     */
    public void unregisterReceiver() {
        // mContext is null until init, so calling this before init does nothing.
        if (mContext == null || mMsgReceiver == null) {
            return;
        }
        WearKit.getP2pClient(mContext).unregisterReceiver(mMsgReceiver).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });

    }

    /**
     * Hands each incoming message, of any type, to mListener's onSuccess; this class never calls
     * the listener's onFailure. The payload is also logged as text decoded with the platform
     * default charset.
     */
    private Receiver mMsgReceiver = new Receiver() {
        @Override
        public void onReceiveMessage(Message message) {
            if (message.getType() != 1) {
                message.getType();
            }
            if (mListener != null) {
                mListener.onSuccess(message);
            }
            int type = message.getType();
            Log.d("song", "type :" + type);
            Log.d("song", "receive :" + new String(message.getData()));
        }
    };


    /**
     * Callback for messages from the peer app, registered through setReceiveListener.
     */
    public interface ReceiverListener {
        void onSuccess(Message message);

        void onFailure(Exception e);
    }

    /**
     * Caller hooks for sendMsg and sendFile: the transfer's result code and progress, plus success
     * or failure of the send task.
     */
    public interface SendMsgCallback {
        void onSendResult(int resultCode);

        void onSendProgress(long progress);

        void onSuccess(Void aVoid);

        void onFailure(Exception e);
    }

    /**
     * Receives the peer app version from checkAppVersion, or the exception from a failed lookup.
     */
    public interface ICheckVersionCallback {
        void onSuccess(Integer version);

        void onFailure(Exception e);
    }

    public interface CheckAppInstallCallback {
        void onSuccess(Boolean installed);
        void onFailure(Exception e);
    }

}
