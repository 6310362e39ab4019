/*
 * Binds lazily to the remote OTA service, forwards each OtaManager call to it, and turns failures
 * into WearEngineException. Every forwarding method first calls syncCheckConnStatus, which, under
 * a lock, connects through ConnectionManager, checks the "is_support_ota" feature, fetches the
 * binder for type 8 and links a death recipient. The cached mOtaManager is then used without
 * holding the lock. The binding is dropped when the remote process dies or clearBinderProxy runs,
 * and the next call binds again. RemoteExceptions become code 12, and IllegalStateExceptions are
 * converted by WearEngineException.
 */
package com.huawei.wearengine.ota;

import ui.compat.FragmentUtils;

import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.wearengine.ConnectionManager;
import com.huawei.wearengine.ManagerProxy;
import com.huawei.wearengine.OtaManager;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.WeakConnectionReleaseCallback;
import com.huawei.wearengine.common.Preconditions;
import com.huawei.wearengine.connect.ServiceConnectCallback;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.utils.FeatureSupport;

import java.lang.ref.WeakReference;

public class OtaServiceProxy implements OtaManager, ManagerProxy {
    private static final String HEALTH_VERSION_IS_LOW = "syncCheckConnStatusm health version is low";
    /**
     * This is the binder type requested in syncCheckConnStatus, which passes the literal 8.
     */
    private static final int OTA_TYPE = 8;
    private static final String TAG = "OtaServiceProxy";
    private static volatile OtaServiceProxy sInstance;
    /**
     * When the remote process dies, the cached interface is unlinked and cleared so that the next
     * call rebinds instead of using a dead binder.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override // android.os.IBinder.DeathRecipient
        public void binderDied() {
            if (OtaServiceProxy.this.mOtaManager != null) {
                OtaServiceProxy.this.mOtaManager.asBinder().unlinkToDeath(OtaServiceProxy.this.mDeathRecipient, 0);
                OtaServiceProxy.this.mOtaManager = null;
            }
        }
    };
    /**
     * Guards only the bind in syncCheckConnStatus, so concurrent first calls do not both create
     * and link an interface.
     */
    private final Object mLock = new Object();
    /**
     * Volatile because the death recipient and clearBinderProxy write it, and callers read it
     * without holding mLock.
     */
    private volatile OtaManager mOtaManager = null;

    @Override
    public void doUpgrade(Device device, String upgradeInfo, UpgradeBinderCallBack upgradeBinderCallBack) {
        try {
            syncCheckConnStatus();
            // Re-checked after binding because the death recipient or clearBinderProxy may have
            // cleared the field once the lock was released.
            if (this.mOtaManager != null) {
                // The feature is checked on every call, not only when binding, so an interface
                // that is already bound is still refused while support is reported as off.
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.doUpgrade(device, upgradeInfo, upgradeBinderCallBack);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            // Reached when the cached interface was cleared between binding and the check above.
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the connect path becomes a WearEngineException through
            // the library's converter.
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            // Any Binder failure is rethrown with code 12 and a message naming this method.
            throw FragmentUtils.createWearException(TAG, 12, "doUpgrade RemoteException");
        }
    }

    @Override
    public void getConnectedDevices(DeviceListBinderCallback deviceListBinderCallback) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.getConnectedDevices(deviceListBinderCallback);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "getConnectedDevices RemoteException");
        }
    }

    @Override
    public void getDeviceNewVersion(Device device, CheckBinderCallback checkBinderCallback) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.getDeviceNewVersion(device, checkBinderCallback);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "getDeviceNewVersion RemoteException");
        }
    }

    @Override
    public void getUpgradeStatus(Device device, UpgradeStatusBinderCallBack upgradeStatusBinderCallBack) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.getUpgradeStatus(device, upgradeStatusBinderCallBack);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "getUpgradeStatus RemoteException");
        }
    }

    @Override
    public IBinder asBinder() {
        // The proxy is a plain local object with no Binder of its own, so it returns null here.
        return null;
    }

    @Override
    public void clearBinderProxy() {
        // Any later forwarding call rebinds through syncCheckConnStatus because the field is null.
        this.mOtaManager = null;
    }

    @Override
    public int registerOtaServiceConnectCallback(ServiceConnectCallback serviceConnectCallback) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                return this.mOtaManager.registerOtaServiceConnectCallback(serviceConnectCallback);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "registerConnectCallback RemoteException");
        }
    }

    @Override
    public void registerUpgradeListener(Device device, UpgradeStatusBinderCallBack upgradeStatusBinderCallBack) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.registerUpgradeListener(device, upgradeStatusBinderCallBack);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "registerUpgradeListener RemoteException");
        }
    }

    @Override
    public void unRegisterUpgradeListener(Device device) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                if (FeatureSupport.isSupported("is_support_ota")) {
                    this.mOtaManager.unRegisterUpgradeListener(device);
                    return;
                }
                Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "unRegisterUpgradeListener RemoteException");
        }
    }

    @Override
    public int unregisterOtaServiceConnectCallback(ServiceConnectCallback serviceConnectCallback) {
        try {
            syncCheckConnStatus();
            if (this.mOtaManager != null) {
                return this.mOtaManager.unregisterOtaServiceConnectCallback(serviceConnectCallback);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw FragmentUtils.createWearException(TAG, 12, "unregisterConnectCallback RemoteException");
        }
    }

    private OtaServiceProxy() {
        // Registers the release callback at construction, so the single instance is known to
        // ConnectionManager before any call binds.
        registerReleaseConnectionCallback();
    }

    private void syncCheckConnStatus() throws RemoteException {
        synchronized (this.mLock) {
            // Binding runs only while no interface is cached; once bound, later calls pass
            // straight through.
            if (this.mOtaManager == null) {
                ConnectionManager.getInstance().ensureConnected();
                if (!FeatureSupport.isSupported("is_support_ota")) {
                    Preconditions.logWarning(TAG, HEALTH_VERSION_IS_LOW);
                    // Throwing here leaves mOtaManager null, so every later call retries the whole
                    // bind.
                    throw new WearEngineException(14);
                }
                IBinder binder = ConnectionManager.getInstance().getBinder(8);
                if (binder == null) {
                    Preconditions.logError(TAG, "syncCheckConnStatus binder is null.");
                    // A null binder fails with code 2 and also leaves the field unset.
                    throw new WearEngineException(2);
                }
                this.mOtaManager = OtaManager.Stub.asInterface(binder);
                // Linking right after the assignment lets binderDied unlink and clear this exact
                // interface if the service dies.
                this.mOtaManager.asBinder().linkToDeath(this.mDeathRecipient, 0);
            }
        }
    }

    /**
     * Double-checked locking on the volatile sInstance creates a single proxy, and with it a
     * single release-callback registration.
     */
    public static OtaServiceProxy getInstance() {
        if (sInstance == null) {
            synchronized (OtaServiceProxy.class) {
                if (sInstance == null) {
                    sInstance = new OtaServiceProxy();
                }
            }
        }
        return sInstance;
    }

    private void registerReleaseConnectionCallback() {
        // The proxy is handed to ConnectionManager only inside a WeakReference, so this
        // registration holds no strong reference to it.
        WeakConnectionReleaseCallback weakConnectionReleaseCallback = new WeakConnectionReleaseCallback(new WeakReference(this));
        ConnectionManager.getInstance().registerReleaseCallback(weakConnectionReleaseCallback);
    }
}
