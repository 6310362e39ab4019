/*
 * Wraps the wearable service's device-manager interface for device commands and file transfers,
 * shared as a singleton. HealthServiceBinder installs the remote interface with setHealthService
 * on connect and clears it on disconnect; every call first checks that the device manager is
 * present. sendDeviceCmd and postDeviceCmd share a counter guarded by the static lock, so at most
 * 10 commands run at once, and each call frees its slot in finally. Failures are thrown as
 * WearKitException for commands but returned as integer codes by the file methods. File callbacks
 * report to the caller's listener only when it is a SendCallback (upload) or a Receiver
 * (download).
 */
package com.hihonor.mcs.fitness.wear.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.healthservice.FileRequest;
import com.hihonor.healthservice.IDeviceManagerExt;
import com.hihonor.healthservice.IDeviceResponseCallback;
import com.hihonor.healthservice.IFileRequestCallback;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.wear.api.p2p.Message;
import com.hihonor.mcs.fitness.wear.api.p2p.Receiver;
import com.hihonor.mcs.fitness.wear.api.p2p.SendCallback;
import com.hihonor.mcs.fitness.wear.utils.FileUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.io.File;
import java.util.List;

/**
 * healthService远程接口
 */

public class HealthServiceProxy {
    private static final String TAG = HealthServiceProxy.class.getSimpleName();

    /**
     * Volatile for the double-checked creation in getInstance; later calls return the first
     * instance whatever context they pass.
     */
    public static volatile HealthServiceProxy instance = null;

    /**
     * 穿戴服务远程接口
     */
    public IHealthService healthService;

    /**
     * 穿戴服务设备管理模块接口
     */
    public IDeviceManagerExt deviceManager;

    /**
     * Number of device commands in flight; it is only read or changed while holding lock.
     */
    public Integer requestCount = 0;
    /**
     * Static, so the command limit is shared by every instance; sendDeviceCmd's
     * HealthServiceProxy.lock is the same object.
     */
    public static final Object lock = new Object();

    public HealthServiceProxy(Context context) {
    }

    /**
     * 获取HealthServiceProxy实例
     *
     * @param context context
     * @return HealthServiceProxy
     */
    public static HealthServiceProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (HealthServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthServiceProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * setHealthService
     *
     * @param healthService healthService
     * @return true表示初始化成功，false表示初始化失败
     */
    public boolean setHealthService(IHealthService healthService) {
        // Stored even when the device-manager lookup below fails, so healthService and
        // deviceManager can disagree.
        this.healthService = healthService;
        if (healthService == null) {
            deviceManager = null;
            LogUtil.warn(TAG, "null health service");
            return false;
        }

        // 获取设备管理模块的远程接口
        try {
            // The service hands out its extension interfaces by name; a null binder leaves
            // deviceManager null but still returns true, and every command then fails with code 6.
            IBinder binder = healthService.getBinder("com.hihonor.healthservice.IWearKitExt");
            IDeviceManagerExt mDeviceManager = null;
            if (binder != null) {
                IInterface localInterface =
                        binder.queryLocalInterface("com.hihonor.healthservice.IDeviceManagerExt");
                mDeviceManager = localInterface instanceof IDeviceManagerExt
                        ? (IDeviceManagerExt) localInterface
                        : new IDeviceManagerExt.Stub.Proxy(binder);
            }
            this.deviceManager = mDeviceManager;
        } catch (RemoteException e) {
            LogUtil.info(TAG, "setHealthService RemoteException");
            return false;
        }

        return true;
    }

    /**
     * 构造请求码
     *
     * @param type     type
     * @param category category
     * @return 请求码
     */
    public int buildReqId(int type, int category) {
        // Type in the upper bits, category in the low 8 bits: type 1003, category 1 gives 1003 *
        // 256 + 1 = 256769.
        int id = type << 8 | category;
        LogUtil.info(TAG, "reqId=" + id);
        return id;
    }

    /**
     * sendDeviceCmd
     *
     * @param devId    devId
     * @param reqId    reqId
     * @param jsonData jsonData
     */
    public String sendDeviceCmd(String devId, int reqId, String jsonData) {
        // Checked before the counter is taken, so this early exit leaves no slot in use.
        if (deviceManager == null) {
            throw new WearKitException(6);
        }

        // 请求计数
        synchronized (HealthServiceProxy.lock) {
            // Ten calls already in flight make the eleventh throw code 22 at once, without
            // waiting.
            if (requestCount >= 10) {
                throw new WearKitException(22);
            }
            requestCount = requestCount + 1;
        }

        try {
            LogUtil.info(TAG, "send dev cmd, reqId=" + reqId);
            return deviceManager.sendDeviceCmd(devId, reqId, jsonData);
        } catch (IllegalStateException e) {
            // The service's IllegalStateException message is turned into a WearKitException code;
            // every other failure becomes code 1.
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "sendDeviceCmd RemoteException");
            throw new WearKitException(1);
        } catch (Exception e) {
            LogUtil.error(TAG, "sendDeviceCmd Exception");
            throw new WearKitException(1);
        } finally {
            // finally runs on success and on every exception, so each slot taken above is given
            // back; the > 0 check keeps the count from going negative.
            synchronized (lock) {
                if (requestCount > 0) {
                    requestCount = requestCount - 1;
                }
            }
        }
    }

    /**
     * postDeviceCmd
     *
     * @param devId    devId
     * @param reqId    reqId
     * @param jsonData jsonData
     * @param callback callback
     */
    public int postDeviceCmd(String devId, int reqId, String jsonData, DeviceCallback callback) {
        // Same precondition and 10-call limit as sendDeviceCmd, but the slot is held only for the
        // posting call, not until the device replies.
        if (deviceManager == null) {
            throw new WearKitException(6);
        }
        // 请求计数
        synchronized (lock) {
            if (requestCount >= 10) {
                throw new WearKitException(22);
            }
            requestCount = requestCount + 1;
        }

        try {
            LogUtil.info(TAG, "post dev cmd, reqId=" + reqId);
            // The device's answer arrives later through this stub and goes on to the caller's callback.
            return deviceManager.postDeviceCmd(devId, reqId, jsonData, new IDeviceResponseCallback.Stub() {
                @Override
                public void onResult(String s) throws RemoteException {
                    callback.onDeviceCallback(reqId, s);
                }
            });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "postDeviceCmd RemoteException");
            throw new WearKitException(1);
        } catch (Exception e) {
            LogUtil.error(TAG, "postDeviceCmd Exception");
            throw new WearKitException(1);
        } finally {
            synchronized (lock) {
                if (requestCount > 0) {
                    requestCount = requestCount - 1;
                }
            }
        }
    }

    /**
     * uploadFile
     *
     * @param devId     devId
     * @param fileType  fileType
     * @param param     param
     * @param jsonData  jsonData
     * @param listener  listener
     * @param <T>       <T>
     * @return 错误码
     */
    public <T> int uploadFile(String devId, int fileType, List<FileRequest> param,
            String jsonData, T listener) {
        // Unlike the command methods, the file methods report a missing device manager or listener
        // as return codes 6 and 5 instead of throwing.
        if (deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }

        if (listener == null) {
            LogUtil.error(TAG, "listener is null");
            return 5;
        }

        try {
            LogUtil.info(TAG, "start upload file fileType:" + fileType + "param:" + param);
            // The callback object is created per upload, so each transfer tracks its own progress.
            return deviceManager.uploadFile(devId, fileType, param, jsonData,
                    new IFileRequestCallback.Stub() {
                        // Highest percentage reported so far; it starts at 0, so a 0% update is
                        // never passed on.
                        private int lastProgress = 0;

                        @Override
                        public void onFileNames(String[] fileNames) throws RemoteException {
                        }

                        @Override
                        public void onFail(String devId, int code,
                                String errDesc) throws RemoteException {
                            // A listener of any other type is accepted but receives no events.
                            if (listener instanceof SendCallback) {
                                try {
                                    ((SendCallback) listener).onSendResult(code);
                                } catch (Exception e) {
                                    LogUtil.error(TAG,
                                            "uploadFile onFail fail, "
                                                    + "callback handling exceptions");
                                }
                            }
                        }

                        @Override
                        public void onProgress(String devId, int offerSize,
                                int dataSize) throws RemoteException {
                            if (listener instanceof SendCallback) {
                                try {
                                    // Computed in long so offerSize * 100 cannot overflow int; 512
                                    // of 2048 bytes gives 25. A dataSize of 0 throws
                                    // ArithmeticException, which the catch below logs.
                                    int progress = (int) (offerSize * 100L / dataSize);
                                    // Only rising values go through, so a repeated or lower
                                    // percentage is dropped.
                                    if (progress > lastProgress) {
                                        lastProgress = progress;
                                        ((SendCallback) listener).onSendProgress(progress);
                                    }
                                } catch (Exception e) {
                                    LogUtil.error(TAG,
                                            "uploadFile onProgress fail, "
                                                    + "callback handling exceptions");
                                }
                            }
                        }

                        @Override
                        public void onCompleted(String devId,
                                ParcelFileDescriptor parcelFileDescriptor)
                                throws RemoteException {
                            // Completion is reported as result code 0; failures pass on the
                            // service's own code.
                            if (listener instanceof SendCallback) {
                                try {
                                    ((SendCallback) listener).onSendResult(0);
                                } catch (Exception e) {
                                    LogUtil.error(TAG, "uploadFile onCompleted fail,"
                                            + " callback handling exceptions");
                                }
                            }
                        }

                        @Override
                        public ParcelFileDescriptor getFileDescriptor(String s) throws RemoteException {
                            return null;
                        }
                    });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "downloadFile RemoteException");
            return 1;
        }
    }

    /**
     * cancelFileRequest
     *
     * @param devId  devId
     * @param handle handle
     * @return 错误码
     */
    public int cancelFileRequest(String devId, int handle) {
        // An empty or null devId is rejected with code 5 before the device manager is checked.
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "null devId");
            return 5;
        }

        if (deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }

        try {
            // The handle is passed as given and the service's result returned unchanged.
            return deviceManager.cancelFileRequest(devId, handle);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "failed to cancel file request");
            return 1;
        }
    }

    /**
     * downloadFile
     *
     * @param devId    devId
     * @param file     file
     * @param fileType fileType
     * @param param    param
     * @param listener listener
     * @param <T>      <T>
     */
    public <T> int downloadFile(String devId, File file, int fileType, FileRequest param, T listener) {
        if (deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return 6;
        }

        if (listener == null) {
            LogUtil.error(TAG, "listener is null");
            return 5;
        }

        LogUtil.debug(TAG, "start download file fileType:" + fileType + "param:" + param);
        try {
            // The data reaches the caller only in onCompleted; failures are just logged and
            // progress is ignored.
            return deviceManager.downloadFile(devId, fileType, param, new IFileRequestCallback.Stub() {
                File targetFile = file;

                @Override
                public void onCompleted(String devId, ParcelFileDescriptor parcelFileDescriptor)
                        throws RemoteException {
                    // The file is written before any listener check, so it is on disk even when
                    // the listener is not a Receiver.
                    FileUtil.writeToFile(parcelFileDescriptor, targetFile);
                    if (listener instanceof Receiver) {
                        try {
                            // An empty file produces no message, so the Receiver is not called.
                            if (targetFile.length() > 0) {
                                Message.Builder messageBuilder = new Message.Builder();
                                // The message is typed 2 and carries the downloaded File object as
                                // its payload.
                                messageBuilder.setMessageType(2);
                                messageBuilder.setPayload(targetFile);
                                ((Receiver) listener).onReceiveMessage(messageBuilder.build());
                            }
                        } catch (Exception e) {
                            LogUtil.error(TAG, "downloadFile onCompleted fail, "
                                    + "callback handling exceptions");
                        }
                    }
                }

                @Override
                public void onFileNames(String[] fileNames) throws RemoteException {
                }

                @Override
                public void onFail(String devId, int code, String errDesc) throws RemoteException {
                    LogUtil.info(TAG, "downloadFile fail:" + code);
                }

                @Override
                public void onProgress(String devId, int offerSize,
                        int dataSize) throws RemoteException {
                }

                @Override
                public ParcelFileDescriptor getFileDescriptor(String s) throws RemoteException {
                    return null;
                }
            });
        } catch (IllegalStateException e) {
            throw WearKitException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "downloadFile RemoteException");
            return 1;
        }
    }
}
