/*
 * Adapts a bound wear service binder to the InterConnectAdapter operations, forwarding each call
 * over IPC tagged with the client package name and, where needed, the app id. initConnection must
 * run first: it stores jsAppId, fingerprint and the service package, asks the service for the
 * version-263 binder, registers heartbeat and RPC-log resolvers and subscribes to the auth
 * channel. Until an auth message carries a fingerprint equal to the stored one, wearEngineAuthPass
 * stays false and sendMessage and sendFile fail with AuthFailed. Message and device-link
 * subscriptions each keep one stub whose callback reads the current listener field, so swapping
 * listeners needs no new registration. Most operations report a missing service or a
 * RemoteException to the caller's listener.
 */
package com.tallaren.interconnect.inter.impl;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.tallaren.interconnect.GxWeCode;
import com.tallaren.interconnect.GxWeTools;
import com.tallaren.interconnect.inter.GxDeviceLinkStatusListener;
import com.tallaren.interconnect.inter.GxInterConnectListener;
import com.tallaren.interconnect.inter.GxInterConnectMessageListener;
import com.tallaren.interconnect.inter.InterConnectAdapter;
import com.tallaren.mas.TallarenWear;
import com.tallaren.mas.TallarenWear263;
import com.tallaren.mas.WearEngineDeviceLinkStatusResolver;
import com.tallaren.mas.WearEngineHearBeatResolver;
import com.tallaren.mas.WearEngineMessageResolver;
import com.tallaren.mas.utils.GxLogger;
import com.tallaren.mas.utils.InterConnectErrorCode;
import com.tallaren.mas.utils.InterConnectEventNotify;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no lock; fields shared with binder callbacks, such as wearEngineAuthPass and the listener
 * fields, are read and written directly.
 */
public class GxConnectionImpl263 implements InterConnectAdapter {
    /**
     * Passed to getWearBinder in initConnection, so it picks which versioned binder the wear
     * service returns; it must match the TallarenWear263 interface it is cast to.
     */
    protected static int MasBinderVersion = 263;

    /**
     * First argument to nearly every service call, and the suffix of the listener keys
     * "wear-engine-" + name and "wear-engine-auth-" + name.
     */
    private String clientPackageName;

    /**
     * Null until initConnection; names the target app for sendMessage, sendFile, installApp and
     * the heartbeat registration that disconnect later removes.
     */
    protected String jsAppId;
    /**
     * Compared with the "fingerprint" field of each auth message to decide wearEngineAuthPass.
     */
    protected String fingerprint;
    /**
     * Starts false, becomes true only when an auth message's fingerprint matches, and goes back to
     * false on a mismatch; checkAuth reads it.
     */
    private boolean wearEngineAuthPass = false;

    /**
     * Null until initConnection succeeds; the null check at the top of each operation is what
     * stops calls made before connecting.
     */
    TallarenWear263 wearEngineService;
    protected String servicePackageName;

    /**
     * Non-null means a message listener is registered under "wear-engine-" + clientPackageName; it
     * is reset to null on unsubscribe, disconnect or a failed registration.
     */
    private WearEngineMessageResolver.Stub messageResolverStub = null;
    private GxInterConnectMessageListener gxInterConnectMessageListener = null;

    /**
     * Non-null means a device-link listener is registered; unsubscribeDeviceLinkStatus and a
     * failed registration reset it.
     */
    private WearEngineDeviceLinkStatusResolver.Stub wearEngineDeviceLinkStatusResolverStub = null;
    private GxDeviceLinkStatusListener gxDeviceLinkStatusListener = null;

    /**
     * Read at delivery time by every RPC-log resolver, so replacing it redirects all of them at
     * once.
     */
    private GxInterConnectMessageListener rpcLogCallback = null;

    public GxConnectionImpl263(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    @Override
    public void initConnection(IBinder wearService,
                               String servicePackageName, String jsAppId, String fingerprint)
            throws RemoteException {
        // The fields are set before any registration, so the auth callback already has the
        // fingerprint and jsAppId when its first message arrives.
        this.jsAppId = jsAppId;
        this.fingerprint = fingerprint;
        this.servicePackageName = servicePackageName;
        TallarenWear service = TallarenWear.Stub.asInterface(wearService);
        // If getWearBinder throws, the RemoteException reaches the caller and wearEngineService
        // keeps its previous value, so the later steps never run.
        wearEngineService = TallarenWear263.Stub.asInterface(service.getWearBinder(MasBinderVersion));
        // The heartbeat resolver ignores each event; it is registered under clientPackageName and
        // jsAppId, the same pair disconnect passes to unregister it.
        WearEngineHearBeatResolver.Stub hearBeatResolverStub = new WearEngineHearBeatResolver.Stub() {
            @Override
            public void onEvent() {
            }
        };
        wearEngineService.registerHearBeatListener(clientPackageName, jsAppId, hearBeatResolverStub);

        // Any exception from the callback is caught here, so a faulty listener does not throw back
        // into the binder call.
        wearEngineService.registerRpcLogListener(new WearEngineMessageResolver.Stub() {
            @Override
            public void receive(String message) {
                try {
                    if (rpcLogCallback != null) {
                        rpcLogCallback.onReceiver(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last, after wearEngineService is set, because both the subscription and the replies
        // it sends go through that service.
        subscribeAuthMessage();
    }

    private void subscribeAuthMessage() throws RemoteException {
        // Each auth message is JSON with a "fingerprint" key. With stored fingerprint "abc",
        // {"fingerprint":"abc"} sets the flag and sends {"event": OnOpen, "data": {}}; any other
        // value sends OnOpen whose data holds the AuthFailed code and message, then clears the
        // flag.
        this.wearEngineService.subscribeAuthMessage(
                this.clientPackageName,
                "wear-engine-auth-" + clientPackageName,
                new WearEngineMessageResolver.Stub() {
                    @Override
                    public void receive(String message) throws RemoteException {
                        try {
                            JSONObject json = new JSONObject(message);
                            // getString throws JSONException when the key is absent, which the
                            // catch below swallows, leaving the flag as it was; a null stored
                            // fingerprint always takes the mismatch branch.
                            if (json.getString("fingerprint").equals(fingerprint)) {
                                wearEngineAuthPass = true;
                                JSONObject jsonReqAuth = new JSONObject();
                                jsonReqAuth.put("event", InterConnectEventNotify.OnOpen);
                                JSONObject dataResp = new JSONObject();
                                jsonReqAuth.put("data", dataResp);
                                GxLogger.getInstance().info(clientPackageName, "check auth pass, notify decide connection opened");
                                // Sent with a null listener, so the outcome of this notification
                                // is not reported anywhere.
                                sendAuthMsgAdapter(jsonReqAuth.toString(), null);
                            } else {
                                JSONObject jsonReqAuth = new JSONObject();
                                jsonReqAuth.put("event", InterConnectEventNotify.OnOpen);

                                JSONObject dataResp = new JSONObject();
                                dataResp.put("code", InterConnectErrorCode.AuthFailed.getCode());
                                dataResp.put("data", InterConnectErrorCode.AuthFailed.getMessage());
                                jsonReqAuth.put("data", dataResp);
                                GxLogger.getInstance().info(clientPackageName, "check auth failed, notify decide auth check failed");
                                sendAuthMsgAdapter(jsonReqAuth.toString(), null);
                                // Cleared after the notice is sent, so a client that had passed
                                // before loses access from this point on.
                                wearEngineAuthPass = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Skips checkAuth on purpose: the auth-failed notice has to go out exactly when the flag is
     * false.
     */
    private void sendAuthMsgAdapter(String message, GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            return;
        }
        try {
            this.wearEngineService.sendMessage(
                    this.clientPackageName, this.jsAppId, message,
                    new WearEngineResolverAdapter(gxInterConnectListener) {
                    });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports AuthFailed as {"code", "msg"} only when the flag is false and a listener was given,
     * and returns the flag either way, so callers just stop on false.
     */
    private boolean checkAuth(GxInterConnectListener gxInterConnectListener) {
        if (wearEngineAuthPass == false && gxInterConnectListener != null) {
            try {
                JSONObject error = new JSONObject();
                error.put("code", InterConnectErrorCode.AuthFailed.getCode());
                error.put("msg", InterConnectErrorCode.AuthFailed.getMessage());
                gxInterConnectListener.onFailure(error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wearEngineAuthPass;
    }

    @Override
    public void disconnect() {

        // The message listener is removed first; if that call throws, the device-link and
        // heartbeat unregistrations are skipped. The service reference and wearEngineAuthPass are
        // kept.
        try {
            if (wearEngineService != null) {
                wearEngineService.unregisterMessageListener(clientPackageName, "wear-engine-" + clientPackageName);
                messageResolverStub = null;
                gxInterConnectMessageListener = null;

                unsubscribeDeviceLinkStatus();
                wearEngineService.unregisterHearBeatListener(clientPackageName, this.jsAppId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasDeviceConnect() {
        if (wearEngineService == null) {
            return false;
        }

        try {
            return wearEngineService.hasDeviceConnect();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void getDeviceInfo(GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
            return;
        }
        try {
            // The empty braces create an anonymous subclass that overrides nothing; the adapter
            // built around the listener is the callback the service invokes.
            this.wearEngineService.getDeviceInfo(this.clientPackageName, new WearEngineResolverAdapter(gxInterConnectListener) {
            });
        } catch (RemoteException e) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
        }
    }

    @Override
    public void isWearAppInstalled(String deviceId, GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
            return;
        }
        try {
            this.wearEngineService.isWearAppInstalled(this.clientPackageName, deviceId, new WearEngineResolverAdapter(gxInterConnectListener) {
            });
        } catch (RemoteException e) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
        }
    }

    @Override
    public void sendMessage(String message, GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
            return;
        }

        if (!checkAuth(gxInterConnectListener)) {
            GxLogger.getInstance().warning(this.clientPackageName, "send message failed, because auth failed");
            return;
        }

        try {
            this.wearEngineService.sendMessage(
                    this.clientPackageName, this.jsAppId, message,
                    new WearEngineResolverAdapter(gxInterConnectListener) {
                    });
        } catch (RemoteException e) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
        }
    }

    @Override
    public void launchApp(String packageName, GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
            return;
        }
        try {
            this.wearEngineService.launchApp(this.clientPackageName, packageName, new WearEngineResolverAdapter(gxInterConnectListener) {
            });
        } catch (RemoteException e) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, e.toString(), ""));
        }
    }

    /**
     * Only the first call registers with the service, or the next one after a failed registration.
     * Later calls just swap the listener that the shared stub forwards to, and they get no
     * onSuccess.
     */
    @Override
    public void subscribeMessage(GxInterConnectMessageListener gxInterConnectMessageListener) {
        if (wearEngineService == null) {
            GxLogger.getInstance().warning("not connect wear engine service");
            gxInterConnectMessageListener.onFailure("not connect wear engine service");
            return;
        }
        // The listener is stored before the stub check, so the stub's receive call always forwards
        // to the latest subscriber.
        this.gxInterConnectMessageListener = gxInterConnectMessageListener;
        if (messageResolverStub == null) {
            messageResolverStub = new WearEngineMessageResolver.Stub() {
                @Override
                public void receive(String message) {
                    GxConnectionImpl263.this.gxInterConnectMessageListener.onReceiver(message);
                }
            };
            try {
                wearEngineService.registerMessageListener(this.clientPackageName, "wear-engine-" + clientPackageName, messageResolverStub);
                // onSuccess is only called after the remote registration returns without throwing.
                gxInterConnectMessageListener.onSuccess();
            } catch (RemoteException e) {
                GxLogger.getInstance().error("register message listener error", e.toString());
                // Clearing the stub lets the next subscribeMessage call try registering again.
                messageResolverStub = null;
                gxInterConnectMessageListener.onFailure("register message listener error: " + e.toString());
            }
        }
    }

    @Override
    public void unsubscribeMessage(GxInterConnectMessageListener gxInterConnectMessageListener) {
        if (wearEngineService == null) {
            GxLogger.getInstance().warning("not connect wear engine service");
            gxInterConnectMessageListener.onFailure("not connect wear engine service");
            return;
        }
        if (messageResolverStub != null) {
            try {
                wearEngineService.unregisterMessageListener(this.clientPackageName, "wear-engine-" + clientPackageName);
                messageResolverStub = null;
                this.gxInterConnectMessageListener = null;
                gxInterConnectMessageListener.onSuccess();
            } catch (RemoteException e) {
                GxLogger.getInstance().error(e.toString(), e.fillInStackTrace().toString());
                gxInterConnectMessageListener.onFailure("service connection error: " + e);
            }
        }
    }

    @Override
    public void sendFile(String filePath, GxInterConnectListener gxInterConnectListener) {
        try {
            if (wearEngineService == null) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
                return;
            }

            if (!checkAuth(gxInterConnectListener)) {
                GxLogger.getInstance().warning(this.clientPackageName, "send file failed, because auth failed");
                return;
            }
            File localFile = new File(filePath);
            if (!localFile.exists()) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "local file not exist", ""));
                return;
            }
            if (!localFile.isFile()) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "only support send file", ""));
                return;
            }

            String name = localFile.getName();
            // open throws FileNotFoundException when the file cannot be opened for reading, for
            // example after a permission change; the catch below reports it as UNKNOWN_ERROR.
            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(localFile, ParcelFileDescriptor.MODE_READ_ONLY);
            wearEngineService.sendFile(parcelFileDescriptor, name, "internal://files/" + name, this.jsAppId, new WearEngineResolverAdapter(gxInterConnectListener) {
            });
        } catch (FileNotFoundException | RemoteException e) {
            GxLogger.getInstance().error(e.toString(), e.fillInStackTrace().toString());
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "push file failed, " + e.toString(), ""));
        }
    }

    /**
     * As with subscribeMessage, only the first call registers, or the next one after a failed
     * registration. Later calls replace the listener the existing stub forwards to.
     */
    @Override
    public void subscribeDeviceLinkStatus(GxDeviceLinkStatusListener gxDeviceLinkStatusListener) {
        try {
            if (wearEngineService == null) {
                gxDeviceLinkStatusListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
                return;
            }
            // The listener is stored even when registration later fails, since the catch clears
            // only the stub.
            this.gxDeviceLinkStatusListener = gxDeviceLinkStatusListener;
            if (wearEngineDeviceLinkStatusResolverStub == null) {
                wearEngineDeviceLinkStatusResolverStub = new WearEngineDeviceLinkStatusResolver.Stub() {
                    @Override
                    public void onStatusChange(boolean isConnected) {
                        GxConnectionImpl263.this.gxDeviceLinkStatusListener.onStatusChange(isConnected);
                    }
                };
                wearEngineService.registerDeviceLinkStatusListener(this.clientPackageName, wearEngineDeviceLinkStatusResolverStub);
            }
        } catch (RemoteException e) {
            // Clearing the stub lets the next subscribe call try registering again.
            wearEngineDeviceLinkStatusResolverStub = null;
            gxDeviceLinkStatusListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "unknown service error " + e.toString(), ""));
        }
    }

    @Override
    public void unsubscribeDeviceLinkStatus() {
        // The remote unregister runs only when something was registered; the local fields below
        // are cleared in every case, even when the remote call throws.
        if (wearEngineService != null && wearEngineDeviceLinkStatusResolverStub != null) {
            try {
                wearEngineService.unregisterDeviceLinkStatusListener(this.clientPackageName);
            } catch (RemoteException e) {
                GxLogger.getInstance().error(e.toString(), e.fillInStackTrace().toString());
            }
        }
        wearEngineDeviceLinkStatusResolverStub = null;
        gxDeviceLinkStatusListener = null;
    }

    @Override
    public void installApp(String filePath, GxInterConnectListener gxInterConnectListener) {
        try {
            GxLogger.getInstance().info("installApp: " + filePath);
            if (wearEngineService == null) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
                return;
            }
            File localFile = new File(filePath);
            if (!localFile.exists()) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "local file not exist", ""));
                return;
            }
            if (!localFile.isFile()) {
                gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NOT_SUPPORT_FEATURE, "only support send file", ""));
                return;
            }

            ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(localFile, ParcelFileDescriptor.MODE_READ_ONLY);
            // An invalid descriptor is only logged under tag "TAG"; the install request below is
            // still sent.
            if (!parcelFileDescriptor.getFileDescriptor().valid()) {
                Log.e("TAG", "installApp: 文件不可读");
            }
            // The package goes to the service with a fixed remote path string instead of one built
            // from the file name.
            wearEngineService.installApp(this.jsAppId, parcelFileDescriptor, "remote://mass/test.pkg", new WearEngineResolverAdapter(gxInterConnectListener) {
            });

        } catch (FileNotFoundException | RemoteException e) {
            GxLogger.getInstance().error(e.toString(), e.fillInStackTrace().toString());
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.UNKNOWN_ERROR, "push file failed, " + e.toString(), ""));
        }
    }

    /**
     * The status is sent as {"status": showStatus} to the "toggle_rpc_log_feature" command.
     */
    @Override
    public void toggleRpcLogStatus(Integer showStatus, GxInterConnectListener gxInterConnectListener) {
        if (wearEngineService == null) {
            gxInterConnectListener.onFailure(GxWeTools.generateResult(GxWeCode.NO_CONNECT_WE, "not connect wear engine service", ""));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("status", showStatus);
            wearEngineService.execLpc(
                    "toggle_rpc_log_feature", json.toString(), new WearEngineResolverAdapter(gxInterConnectListener) {
                    });
        } catch (JSONException | RemoteException e) {
            try {
                JSONObject json = new JSONObject();
                // Failures go to the listener as {"code": 500, "msg": e}, with the exception
                // object itself stored under "msg".
                json.put("code", 500);
                json.put("msg", e);
                gxInterConnectListener.onFailure(json);
            } catch (JSONException exception) {
                // If even the error object cannot be built, the listener is not called and only
                // the original exception is printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call after initConnection registers one more resolver with the service. All of them
     * read the same rpcLogCallback field, and so does the one registered in initConnection.
     */
    @Override
    public void setRpcLogCallback(GxInterConnectMessageListener gxInterConnectMessageListener) {
        try {
            // Stored first, so every resolver registered before, including the one from
            // initConnection, starts forwarding to this callback right away.
            rpcLogCallback = gxInterConnectMessageListener;
            // Before initConnection, the resolver registered there picks up the stored callback.
            if (wearEngineService == null) {
                return;
            }
            // A resolver registered here also skips messages while rpcLogCallback is null, but
            // unlike the one from initConnection it does not catch exceptions thrown by the
            // callback.
            wearEngineService.registerRpcLogListener(new WearEngineMessageResolver.Stub() {
                @Override
                public void receive(String message) {
                    if (rpcLogCallback != null) {
                        rpcLogCallback.onReceiver(message);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
