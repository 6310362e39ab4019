/*
 * Binds to the health app's wearable service and keeps one shared connection for the process
 * through a singleton. bindWearService resolves the service, starts the bind, and blocks the
 * caller on waitLock for up to 5 seconds. During that wait, onServiceConnected wraps the binder,
 * hands it to HealthServiceProxy, links a death watcher, reads the service version, sends the
 * app-auth command and wakes the caller. The binding flag, tested and set under connectLock, keeps
 * a bind or unbind from overlapping another. healthService, connected and the proxy's remote
 * interface are the shared state that disconnect, unbind and binder death clear again.
 */
package com.hihonor.mcs.fitness.wear.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.wear.api.connect.ServiceConnectionListener;
import com.hihonor.mcs.fitness.wear.monitor.MonitorClientImpl;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * 穿戴kit绑定类
 */
public class HealthServiceBinder {
    private static final String TAG = HealthServiceBinder.class.getSimpleName();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built object.
     */
    public static volatile HealthServiceBinder instance = null;
    /**
     * Guards only the test-and-set of binding, so two bind or unbind calls cannot both start.
     */
    public final Object connectLock = new Object();
    /**
     * Monitor for the bind handshake: connected is written and waited on under it, and the service
     * callbacks notifyAll on it.
     */
    public final Object waitLock = new Object();

    /**
     * Set from outside and cleared by unregisterServiceConnection; a null value just skips the
     * connect and disconnect callbacks.
     */
    public ServiceConnectionListener connectionListener;

    /**
     * 穿戴服务代理对象
     */
    public IHealthService healthService;

    /**
     * 穿戴服务代理
     */
    public HealthServiceProxy proxy;

    /**
     * 穿戴服务版本
     */
    public int serviceVersion = -1;

    public Context context;

    /**
     * True while a bind or unbind is in progress; a second bindWearService meanwhile throws code
     * 21 and a second unbind returns at once.
     */
    public boolean binding = false;
    /**
     * Set false before each bind and set true by either service callback, which wakes the waiting
     * binder thread.
     */
    public boolean connected;

    /**
     * Runs when the remote process dies; it only drops healthService, so the next bindWearService
     * will not stop at its already-bound check.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.info(TAG, "binderDied enter");
            if (healthService != null) {
                try {
                    healthService.asBinder().unlinkToDeath(HealthServiceBinder.this.deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.error(TAG, "unlinkToDeath exception");
                }
                healthService = null;
            }
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LogUtil.info(TAG, "onServiceConnected");
            // 将binder转换为穿戴服务远程接口
            if (service == null) {
                healthService = null;
            } else {
                // A local interface exists only when the service lives in this same process;
                // otherwise calls go through the generated Proxy over the binder.
                IInterface localInterface =
                        service.queryLocalInterface("com.hihonor.healthservice.IHealthService");
                healthService = localInterface instanceof IHealthService
                        ? (IHealthService) localInterface
                        : new IHealthService.Stub.Proxy(service);
            }
            // The proxy must also obtain the device-manager interface; if it can't, the connection
            // is torn down and unbound, and the waiting caller wakes with healthService null.
            boolean isSetSuccess = proxy.setHealthService(healthService);
            if (!isSetSuccess) {
                healthService = null;
                onServiceDisconnected(componentName);
                if (context != null) {
                    context.unbindService(this);
                }
                return;
            }

            // 注册死亡监听
            try {
                // A failed link is only logged; the connection stays usable but will not be
                // cleared when the remote side dies.
                healthService.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "binderLinkToDeath exception");
            }

            // Cleared before the version request so the bind counts as done even if that request
            // throws.
            binding = false;
            // 请求穿戴服务版本号
            String versionStrJson = proxy.sendDeviceCmd(null, proxy.buildReqId(1003, 1), null);
            int version = -1;
            if (!StringUtil.isEmpty(versionStrJson)) {
                Response version2 = JsonUtil.fromJson(versionStrJson, Response.class);
                if (version2 != null && version2.getData() != null) {
                    // A non-numeric payload leaves the version at -1.
                    try {
                        version = Integer.parseInt(version2.getData().toString());
                    } catch (NumberFormatException e) {
                        LogUtil.error(TAG, "parse service version exception");
                    }
                }
            }
            // Stays -1 when the reply is empty, has no data, or isn't an integer.
            serviceVersion = version;
            synchronized (waitLock) {
                connected = true;
                // 初始化应用鉴权信息
                initAppAuthInfo();
                LogUtil.info(TAG, "onServiceConnected, notifyAll");
                waitLock.notifyAll();
            }
            if (connectionListener != null) {
                // 发出onServiceConnect回调
                try {
                    connectionListener.onServiceConnect();
                } catch (Exception e) {
                    LogUtil.error(TAG, "onServiceConnected error");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.info(TAG, "onServiceDisconnected");
            // Releases the monitor client before the service interface is dropped.
            if (MonitorClientImpl.instance != null) {
                MonitorClientImpl.instance.release();
            }
            unlinkFromDeath();
            proxy.setHealthService(null);
            healthService = null;
            binding = false;
            synchronized (waitLock) {
                // Setting connected here wakes the waiting binder thread too; it then sees
                // healthService null and throws code 20.
                connected = true;
                LogUtil.info(TAG, "onServiceDisconnected, notifyAll");
                waitLock.notifyAll();
            }
            if (connectionListener != null) {
                // 发出onServiceDisconnect回调
                try {
                    connectionListener.onServiceDisconnect();
                } catch (Exception e) {
                    LogUtil.error(TAG, "onServiceDisconnected error");
                }
            }
        }
    };

    public HealthServiceBinder() {
    }

    /**
     * 获取类实例对象
     *
     * @return HealthServiceBinder
     */
    public static HealthServiceBinder getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (HealthServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * unregisterServiceConnection
     */
    public void unregisterServiceConnection() {
        LogUtil.info(TAG, "unregisterServiceConnection");
        connectionListener = null;
    }

    public void bindWearService(Context context) {
        // A non-null healthService means a live connection, so a repeated bind is a no-op.
        if (healthService != null) {
            LogUtil.info(TAG, "service already bind");
            return;
        }
        synchronized (connectLock) {
            if (binding) {
                throw new WearKitException(21);
            }
            binding = true;
        }
        // Context and proxy must be set before bindService, because onServiceConnected uses both.
        this.context = context;
        proxy = HealthServiceProxy.getInstance(context);
        // 进行服务绑定
        Intent intent = new Intent("com.hihonor.healthservice.action.MAIN");

        // 显示绑定
        String packageName = "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            // No app declares the action, so there is nothing to bind: binding is reset and code 2
            // is thrown.
            if (services == null || services.isEmpty()) {
                binding = false;
                throw new WearKitException(2);
            } else if (services.size() == 1 && "com.hihonor.health".equals(services.get(0).serviceInfo.packageName)) {
                packageName = services.get(0).serviceInfo.packageName;
            } else {
                // Only the Honor health app is bound, whatever other app declares the action.
                packageName = "com.hihonor.health";
            }
        }
        // Makes the intent explicit so only the chosen package can receive the bind.
        intent.setPackage(packageName);

        synchronized (waitLock) {
            if (healthService == null) {
                // 尝试从穿戴服务获取连接，最长等待5秒
                connected = false;
                // A false return means the system refused the bind, so the call fails at once with
                // code 16.
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    binding = false;
                    throw new WearKitException(16);
                }
                if (!connected) {
                    try {
                        LogUtil.info(TAG, "bindWearService begin wait");
                        // wait releases waitLock, letting the service callbacks enter their
                        // synchronized blocks; after 5000 ms without a notify the call goes on and
                        // fails below.
                        waitLock.wait(5000);
                        // A timeout leaves connected false, and a failed setup or a disconnect
                        // leaves healthService null; either one gives code 20.
                        if (!connected || healthService == null) {
                            binding = false;
                            throw new WearKitException(20);
                        }
                    } catch (IllegalStateException e) {
                        binding = false;
                        throw WearKitException.convertIllegalStateException(e);
                    } catch (InterruptedException e) {
                        binding = false;
                        throw new WearKitException(16);
                    }
                }
            } else {
                binding = false;
                return;
            }
        }
    }

    /**
     * unbindWearService
     *
     * @param context context
     */
    public void unbindWearService(Context context) {
        // Skips the unbind entirely while a bind or unbind is running, rather than waiting for it.
        synchronized (connectLock) {
            if (binding) {
                return;
            }
            binding = true;
        }
        // Only an established connection is unbound; in every case binding and connected end
        // false.
        if (connected) {
            unlinkFromDeath();
            // unbindService does not trigger onServiceDisconnected, so the proxy reset and
            // listener callback are done here by hand.
            context.unbindService(serviceConnection);
            proxy.setHealthService(null);
            healthService = null;
            if (connectionListener != null) {
                // 发出onServiceDisconnect回调
                try {
                    connectionListener.onServiceDisconnect();
                } catch (Exception e) {
                    LogUtil.error(TAG, "unbindWearService error");
                }
            }
        }
        binding = false;
        connected = false;
    }

    public final void unlinkFromDeath() {
        if (healthService != null) {
            try {
                healthService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                LogUtil.error(TAG, "binderUnlinkToDeath exception");
            }
        }
    }

    /**
     * Request 1001 << 8 | 1 = 256257 is sent and its reply ignored; any failure, including the
     * throttle, is only logged.
     */
    private void initAppAuthInfo() {
        try {
            proxy.sendDeviceCmd(null, proxy.buildReqId(1001, 1), null);
        } catch (Exception e) {
            LogUtil.error(TAG, "initAppAuthInfo Exception");
        }
    }
}
