/*
 * Exposes the OTA operations as asynchronous calls. Each public method builds a Binder callback
 * that wraps service results in a success CallResult, then submits a task to TaskExecutor. That
 * task checks the arguments and forwards the call to the shared OtaServiceProxy. When the proxy
 * throws a WearEngineException, the task reports a failed CallResult through the same caller
 * callback. The two connection-listener methods instead return the submitted Task and attach the
 * caller's ServiceConnectionListener both to ConnectionManager and to the remote service.
 */
package com.huawei.wearengine.ota;

import android.util.Log;

import com.huawei.wearengine.ConnectionManager;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.common.Preconditions;
import com.huawei.wearengine.connect.ServiceConnectCallback;
import com.huawei.wearengine.device.Device;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pet.dispatch.TaskExecutor;

import tasks.Task;

public class OtaClient {
    private static final String TAG = "OtaClient";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed client.
     */
    private static volatile OtaClient instance;
    /**
     * Remote disconnect hook that registerOtaServiceConnectionListener hands to the service; it
     * reads the listener field on each call, so it forwards to the current listener and does
     * nothing when that field is null.
     */
    private volatile ServiceConnectCallback connectCallback = new ServiceConnectCallback.Stub() {
        @Override
        public void onServiceDisconnect() {
            if (OtaClient.this.connectionListener != null) {
                OtaClient.this.connectionListener.onServiceDisconnect();
            }
        }
    };
    private volatile ServiceConnectionListener connectionListener;
    private OtaServiceProxy serviceProxy;

    private OtaClient(ServiceConnectionListener serviceConnectionListener) {
        Log.d(TAG, "new OtaClient");
        this.serviceProxy = OtaServiceProxy.getInstance();
        this.connectionListener = serviceConnectionListener;
    }

    /**
     * Only the listener passed on the first call is kept; later calls return the existing client
     * and ignore their argument.
     */
    public static OtaClient getInstance(ServiceConnectionListener serviceConnectionListener) {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            synchronized (OtaClient.class) {
                if (instance == null) {
                    instance = new OtaClient(serviceConnectionListener);
                }
            }
        }
        return instance;
    }

    public void doUpgrade(Device device, String upgradeInfo, UpgradeCallback upgradeCallback) {
        // Every status the service sends through this adapter is reported with a success
        // CallResult; the adapter is handed to the service only after the checks in the task pass.
        UpgradeBinderCallBack onUpgradeCallback = new UpgradeBinderCallBack.UpgradeBinderCallBackAdapter() {
            @Override
            public void onUpgradeStatus(Device upgradedDevice, String status) {
                upgradeCallback.onUpgradeStatus(upgradedDevice, CallResult.createSuccessCall(), status);
            }
        };
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    // These checks run on the executor thread rather than on the thread that
                    // called doUpgrade.
                    Preconditions.checkNotNull(upgradeCallback, "upgradeCallback must not be null");
                    Preconditions.checkNotNull(device, "device must not be null");
                    OtaClient.this.serviceProxy.doUpgrade(device, upgradeInfo, onUpgradeCallback);
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(upgradeCallback, "upgradeCallback must not be null");
                    // A proxy error reaches the caller as a failed CallResult with a null status
                    // string.
                    upgradeCallback.onUpgradeStatus(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public void getConnectedDevices(DeviceListCallback deviceListCallback) {
        DeviceListBinderCallback binderCallback = new DeviceListBinderCallback.DeviceListBinderCallbackAdapter() {
            @Override
            public void onDeviceListObtain(List<Device> list) {
                // Lists delivered by the service are always tagged as success; failed results are
                // produced only in the catch below.
                deviceListCallback.onDeviceListObtain(CallResult.createSuccessCall(), list);
            }
        };
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    Preconditions.checkNotNull(deviceListCallback, "deviceListCallback must not be null");
                    OtaClient.this.serviceProxy.getConnectedDevices(binderCallback);
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(deviceListCallback, "deviceListCallback must not be null");
                    // On failure the caller receives an empty list rather than null, so it can
                    // iterate the list without a null check.
                    deviceListCallback.onDeviceListObtain(CallResult.createFailedCall(e), Collections.emptyList());
                }
                return null;
            }
        });
    }

    public void getDeviceNewVersion(Device device, CheckCallback checkCallback) {
        CheckBinderCallback binderCallback = new CheckBinderCallback.CheckBinderCallbackStub() {
            @Override // com.huawei.wearengine.ota.CheckBinderCallback
            public void onCheckComplete(Device checkedDevice, String result) {
                // Service-side results are always wrapped as success, with the checked device and
                // result string passed through unchanged.
                checkCallback.onCheckComplete(checkedDevice, CallResult.createSuccessCall(), result);
            }
        };
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    Preconditions.checkNotNull(checkCallback, "checkCallback must not be null");
                    Preconditions.checkNotNull(device, "device must not be null");
                    OtaClient.this.serviceProxy.getDeviceNewVersion(device, binderCallback);
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(checkCallback, "checkCallback must not be null");
                    // On failure the original device is passed back with a null result string.
                    checkCallback.onCheckComplete(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public void getUpgradeStatus(Device device, UpgradeStatusCallBack upgradeStatusCallBack) {
        // Statuses are delivered through UpgradeStatusCallBackBinder, which is built with this
        // client and the caller's callback.
        UpgradeStatusBinderCallBack binderCallBack = new UpgradeStatusCallBackBinder(this, upgradeStatusCallBack);
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    Preconditions.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    Preconditions.checkNotNull(device, "device must not be null");
                    OtaClient.this.serviceProxy.getUpgradeStatus(device, binderCallBack);
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    // A proxy error is reported as a failed CallResult with a null status.
                    upgradeStatusCallBack.onStatus(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public Task registerOtaServiceConnectionListener() {
        // The ConnectionManager registration happens at once on the calling thread, before the
        // remote registration task runs.
        ConnectionManager.getInstance().registerConnectionListener(this.connectionListener);
        return TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                // The service answers with an int: 0 means registered, and any other value is
                // thrown from the task as a WearEngineException carrying that code.
                int registerOtaServiceConnectCallback = OtaClient.this.serviceProxy.registerOtaServiceConnectCallback(OtaClient.this.connectCallback);
                if (registerOtaServiceConnectCallback == 0) {
                    return null;
                }
                throw new WearEngineException(registerOtaServiceConnectCallback);
            }
        });
    }

    public void registerUpgradeListener(Device device, OnRegisterResultCallback onRegisterResultCallback, UpgradeStatusCallBack upgradeStatusCallBack) {
        // Uses the same wrapper as getUpgradeStatus, so both paths deliver statuses in the same
        // way.
        UpgradeStatusBinderCallBack upgradeStatusBinderCallBack = new UpgradeStatusCallBackBinder(this, upgradeStatusCallBack);
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    Preconditions.checkNotNull(onRegisterResultCallback, "onRegisterResultCallback must not be null");
                    Preconditions.checkNotNull(device, "device must not be null");
                    Preconditions.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    OtaClient.this.serviceProxy.registerUpgradeListener(device, upgradeStatusBinderCallBack);
                    // Success is reported only after the proxy call returns without throwing.
                    onRegisterResultCallback.onRegisterResult(CallResult.createSuccessCall());
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(onRegisterResultCallback, "onRegisterResultCallback must not be null");
                    onRegisterResultCallback.onRegisterResult(CallResult.createFailedCall(e));
                }
                return null;
            }
        });
    }

    public void unRegisterUpgradeListener(Device device, OnUnRegisterResultCallback onUnRegisterResultCallback) {
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    Preconditions.checkNotNull(onUnRegisterResultCallback, "onUnRegisterResultCallback must not be null");
                    Preconditions.checkNotNull(device, "device must not be null");
                    OtaClient.this.serviceProxy.unRegisterUpgradeListener(device);
                    // As with registration, success is reported only once the proxy call has
                    // returned normally.
                    onUnRegisterResultCallback.onUnRegisterResult(CallResult.createSuccessCall());
                } catch (WearEngineException e) {
                    Preconditions.checkNotNull(onUnRegisterResultCallback, "onUnRegisterResultCallback must not be null");
                    onUnRegisterResultCallback.onUnRegisterResult(CallResult.createFailedCall(e));
                }
                return null;
            }
        });
    }

    public Task unregisterOtaServiceConnectionListener() {
        // Keeps the registration order: local unregistration first, then the remote one on the
        // executor, with the same rule of turning a nonzero result into an exception.
        ConnectionManager.getInstance().unregisterConnectionListener();
        return TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                // Passes the same connectCallback instance that
                // registerOtaServiceConnectionListener registered.
                int unregisterOtaServiceConnectCallback = OtaClient.this.serviceProxy.unregisterOtaServiceConnectCallback(OtaClient.this.connectCallback);
                if (unregisterOtaServiceConnectCallback == 0) {
                    return null;
                }
                throw new WearEngineException(unregisterOtaServiceConnectCallback);
            }
        });
    }
}
