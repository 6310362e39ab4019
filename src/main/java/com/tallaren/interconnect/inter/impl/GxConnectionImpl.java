/*
 * Binds the service in a chosen package and, once bound, hands every request to a version-specific
 * InterConnectAdapter. connect stores the app id, fingerprint and callback, then starts binding.
 * The ServiceConnection below reads the service's version from the binder, picks
 * GxConnectionImpl262 or GxConnectionImpl263, initializes it and reports success. The other
 * methods check arguments and forward to that adapter, so they depend on the service having
 * connected first. disconnect tears down the adapter and then the binding.
 */
package com.tallaren.interconnect.inter.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tallaren.interconnect.GxConstants;
import com.tallaren.interconnect.inter.ConnectionCallback;
import com.tallaren.interconnect.inter.GxConnection;
import com.tallaren.interconnect.inter.GxDeviceLinkStatusListener;
import com.tallaren.interconnect.inter.GxInterConnectListener;
import com.tallaren.interconnect.inter.GxInterConnectMessageListener;
import com.tallaren.interconnect.inter.InterConnectAdapter;
import com.tallaren.mas.TallarenWear;
import com.tallaren.mas.utils.GxLogger;

import java.util.Objects;

public class GxConnectionImpl implements GxConnection {
    private Context context;
    /**
     * Kept so the binding callbacks, which arrive after connect returns, can report success or
     * failure.
     */
    private ConnectionCallback connectionCallback = null;
    /**
     * Held until onServiceConnected passes them to initConnection.
     */
    private String jsappId;
    private String fingerprint;
    /**
     * Set only in onServiceConnected, so it stays null until the service is bound and its version
     * is read.
     */
    private InterConnectAdapter interConnectAdapter;
    private final String serverPackage;

    public GxConnectionImpl(Context context, String servicePackage) {
        this.context = context;
        serverPackage = servicePackage;
    }

    @Override
    public void connect(String jsappId, String fingerprint, ConnectionCallback connectionCallback) {
        Objects.requireNonNull(jsappId);
        Objects.requireNonNull(fingerprint);
        Objects.requireNonNull(connectionCallback);
        this.connectionCallback = connectionCallback;
        this.jsappId = jsappId;
        this.fingerprint = fingerprint;

        Intent intent = new Intent(GxConstants.gxActionName);
        // Explicit component: the given package plus the fixed service class, so only that
        // package's service is bound.
        intent.setComponent(new ComponentName(serverPackage, GxConstants.gxServerName));
        // Extras pass this app's package, the fingerprint as license and the app id to the
        // service.
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("license", fingerprint);
        intent.putExtra("appId", jsappId);
        // BIND_AUTO_CREATE starts the service if needed; true only means binding began, and the
        // outcome arrives later through serviceConnection.
        boolean isSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // A false result is reported right away, with no ServiceConnection callback to follow.
        if (!isSuccess) {
            connectionCallback.onFail("not find service");
        }


    }

    @Override
    public void disconnect() {
        // Separate try blocks let the binding be released even when the adapter's disconnect
        // throws.
        try {
            if (interConnectAdapter != null) {
                interConnectAdapter.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (context != null && serviceConnection != null) {
                context.unbindService(serviceConnection);
                // Clearing the field makes a second disconnect skip unbindService, which throws
                // IllegalArgumentException for a connection that is not bound.
                serviceConnection = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasDeviceConnect() {
        // Needs a bound service, since the adapter exists only after onServiceConnected.
        return interConnectAdapter.hasDeviceConnect();
    }

    @Override
    public void getDeviceInfo(GxInterConnectListener listener) {
        Objects.requireNonNull(listener);
        interConnectAdapter.getDeviceInfo(listener);
    }

    @Override
    public void sendMessage(String jsonData, GxInterConnectListener listener) {
        Objects.requireNonNull(jsonData);
        // Only jsonData is checked; the listener is passed on as is, even when null.
        interConnectAdapter.sendMessage(jsonData, listener);
    }

    @Override
    public void isWearAppInstalled(String packageName, GxInterConnectListener listener) {
        Objects.requireNonNull(packageName);
        Objects.requireNonNull(listener);
        interConnectAdapter.isWearAppInstalled(packageName, listener);
    }

    @Override
    public void launchApp(String packageName, GxInterConnectListener listener) {
        Objects.requireNonNull(packageName);
        Objects.requireNonNull(listener);
        interConnectAdapter.launchApp(packageName, listener);
    }

    @Override
    public void subscribeMessage(GxInterConnectMessageListener listener) {
        Objects.requireNonNull(listener);
        interConnectAdapter.subscribeMessage(listener);
    }

    @Override
    public void unsubscribeMessage(GxInterConnectMessageListener listener) {
        Objects.requireNonNull(listener);
        interConnectAdapter.unsubscribeMessage(listener);
    }

    @Override
    public void sendFile(String data, GxInterConnectListener listener) {
        Objects.requireNonNull(data);
        Objects.requireNonNull(listener);
        interConnectAdapter.sendFile(data, listener);
    }

    @Override
    public void subscribeDeviceLinkStatus(GxDeviceLinkStatusListener listener) {
        Objects.requireNonNull(listener);
        interConnectAdapter.subscribeDeviceLinkStatus(listener);
    }

    @Override
    public void unsubscribeDeviceLinkStatus() {
        interConnectAdapter.unsubscribeDeviceLinkStatus();
    }

    @Override
    public void installApp(String packageName, GxInterConnectListener listener) {
        Objects.requireNonNull(packageName);
        Objects.requireNonNull(listener);
        interConnectAdapter.installApp(packageName, listener);
    }

    @Override
    public void toggleRpcLogStatus(Integer level, GxInterConnectListener listener) {
        // No argument checks here; level and listener go to the adapter unchanged.
        interConnectAdapter.toggleRpcLogStatus(level, listener);
    }

    @Override
    public void setRpcLogCallback(GxInterConnectMessageListener listener) {
        interConnectAdapter.setRpcLogCallback(listener);
    }

    /**
     * Receives Android's binding outcomes for the bind started in connect, and is the only place
     * the adapter is created.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GxLogger.getInstance().info("onServiceConnected", name.getPackageName());
            try {
                // The binder is first used through the TallarenWear interface only to read the
                // service version that picks the adapter.
                int masVersion = TallarenWear.Stub.asInterface(service).getMasVersion();
                GxLogger.getInstance().info("interconnect get mas sdk version", "" + masVersion);
                // Exactly 2006002 selects the 262 adapter and 2006003 or above selects the 263
                // adapter. Any lower value is logged and falls back to 262, so 2006005 gives 263
                // and 2006001 gives 262.
                if (masVersion == 2006002) {
                    interConnectAdapter = new GxConnectionImpl262();
                } else if (masVersion >= 2006003) {
                    interConnectAdapter = new GxConnectionImpl263(context.getPackageName());
                } else {
                    GxLogger.getInstance().info("unknown mas version", "" + masVersion, "use default interconnect adapter");
                    interConnectAdapter =  new GxConnectionImpl262();
                }
                // The adapter gets the same binder and the values stored by connect before success
                // is reported.
                interConnectAdapter.initConnection(service, serverPackage, jsappId, fingerprint);
                if (connectionCallback != null) {
                    connectionCallback.onSuccess();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A remote failure while reading the version or initializing is reported with the
                // exception text.
                connectionCallback.onFail("unknown error " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The resolver list is static, so this fails the pending requests of every connection,
            // not only this one.
            InterConnectAdapter.WearEngineResolverAdapter.disconnectFailedResolver();
            GxLogger.getInstance().info("onServiceDisconnected", name.getPackageName());
            if (connectionCallback != null) {
                connectionCallback.onFail("onServiceDisconnected");
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Only logged; the callback is not told.
            ServiceConnection.super.onBindingDied(name);
            GxLogger.getInstance().info("onBindingDied", name.getPackageName());
        }

        @Override
        public void onNullBinding(ComponentName name) {
            ServiceConnection.super.onNullBinding(name);
            GxLogger.getInstance().info("onNullBinding", name.getPackageName());
            // A null binder from the service is reported as a failure naming the package.
            if (connectionCallback != null) {
                connectionCallback.onFail("onNullBinding " + name.getPackageName());
            }
        }
    };

}
