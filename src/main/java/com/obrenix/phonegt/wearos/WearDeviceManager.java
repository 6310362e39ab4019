/*
 * Tracks the chosen watch and ties it to a platform-specific transfer handler. connectDevice
 * stores the connection, prepares the platform link (a session init for kind 1, a one-time P2P
 * client setup for remote devices) and then calls getHandler. getHandler maps the connection's
 * kind to a handler from one of several static holders and can add a status listener to it once.
 * Reading a holder field for the first time runs that holder's static setup, so choosing a handler
 * also wires its receivers.
 */
package com.obrenix.phonegt.wearos;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import callback.CodedCallback;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.PetApplication;
import transfer.TransferHandler;

import java.util.ArrayList;

public final class WearDeviceManager {
    /**
     * Set by connectDevice and read by getHandler; while it is null, getHandler returns null.
     */
    public PairedDeviceInfo currentConnection;
    public ArrayList listeners;
    public DeviceCheckRunnable selectedDevice;
    /**
     * Installed as the sender of the kind 4 handler each time that handler is chosen.
     */
    public DeviceListCallback2 messageSink;

    // The settings screens (SettingFragmentHolder) refreshed after each scan.
    public ArrayList screens;

    public boolean initialized;

    public static boolean isAppInstalled(String pkg) {
        PackageManager pm = PetApplication.instance.getPackageManager();
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Picks the transfer handler for the connected device's platform and registers the listener on it.
    public final TransferHandler getHandler(StatusListener listener) {
        // Kind 1 with deviceType 1 uses StrategyWatchHolder.receiver, and other kind 1 devices use
        // SharedHolder.shared; otherwise a remote device uses WearEngineHolder, kind 3
        // WatchHandlerHolder, kind 4 WearosRegistry and kind 5 ListenerRegistry; anything else
        // gets null.
        TransferHandler handler = null;
        PairedDeviceInfo conn = this.currentConnection;
        if (conn != null) {
            if (conn.kind == 1) {
                if (conn.kind != 1) {
                    handler = SharedHolder.shared;
                } else if (conn.deviceType != 1) {
                    handler = SharedHolder.shared;
                } else {
                    handler = StrategyWatchHolder.receiver;
                }
            } else if (conn.isRemoteDevice()) {
                handler = WearEngineHolder.instance;
            } else if (this.currentConnection.kind == 3) {
                handler = WatchHandlerHolder.handler;
            } else if (this.currentConnection.kind == 4) {
                handler = WearosRegistry.orderService;
                ((WearSyncHandler) handler).sender = this.messageSink;
            } else if (this.currentConnection.kind == 5) {
                handler = ListenerRegistry.listener;
            }
            // A null listener or handler skips registration, and the contains check keeps a
            // listener from being added twice.
            if (handler != null && listener != null) {
                ArrayList pendingList = handler.listeners;
                if (!pendingList.contains(listener)) {
                    pendingList.add(listener);
                }
            }
        }
        return handler;
    }

    public final void connectDevice(PairedDeviceInfo conn) {
        // Stored first so that the getHandler call at the end picks the handler for this device.
        this.currentConnection = conn;
        if (conn.kind == 1) {
            WearSessionHolder.session.init(PetApplication.instance, (Device) conn.device);
        } else if (conn.isRemoteDevice()) {
            WearEngineClient client = WearClientHolder.client;
            PetApplication app = PetApplication.instance;
            com.hihonor.mcs.fitness.wear.api.device.Device browsable = (com.hihonor.mcs.fitness.wear.api.device.Device) this.currentConnection.device;
            // ready guards the P2P setup so it runs once per client; it is set before the setup,
            // so later calls just log and skip.
            if (client.ready) {
                Log.e("P2pManager", "p2pClient already inited");
            } else {
                client.ready = true;
                client.application = app;
                client.p2pClient = WearKit.getP2pClient(app);

                // Peer package and fingerprint are applied here with the client's current values
                // and again below after any fallback.
                client.p2pClient.setPeerPkgName(client.targetPackage);
                client.p2pClient.setPeerFingerPrint(client.watchPackage);

                int productType = browsable.getProductType();

                // Without a configured peer, fall back to the watch app matching the product type.
                if (TextUtils.isEmpty(client.targetPackage) || TextUtils.isEmpty(client.watchPackage)) {
                    // Product type 0 or 2 selects the gt watch app and 1 the other watch app; any
                    // other type leaves the values as they were.
                    if (productType != 0) {
                        if (productType != 1) {
                            if (productType == 2) {
                                client.targetPackage = "com.obrenix.watchgt";
                                client.watchPackage = "com.obrenix.watchgt_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                            }
                        } else {
                            client.targetPackage = "com.obrenix.watch";
                            client.watchPackage = "com.obrenix.watch_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                        }
                    } else {
                        client.targetPackage = "com.obrenix.watchgt";
                        client.watchPackage = "com.obrenix.watchgt_BNULItKExF7H+ShN2FL8M2RGl8zdQb5lWl6Hv6J0ktegrEIxgPpEac42ODCDjcvTPcQkTlcBUEfSrxxRvzk/cyo=";
                    }
                }
                client.p2pClient.setPeerPkgName(client.targetPackage);
                client.p2pClient.setPeerFingerPrint(client.watchPackage);

                // The receiver is registered only if the device is connected at this moment; the
                // version check below runs either way.
                if (browsable.isConnected()) {
                    WearKit.getP2pClient(client.application).registerReceiver(browsable, client.receiver).addOnFailureListener(new FailureListener(3)).addOnSuccessListener(new WearTaskSuccessListener(2));
                }

                client.checkAppVersion(browsable, new CodedCallback(20));
            }
        }

        // Called with no listener just to select the handler for the new connection, which runs
        // its holder's static setup and, for kind 4, installs messageSink as the sender.
        this.getHandler(null);
    }
}
