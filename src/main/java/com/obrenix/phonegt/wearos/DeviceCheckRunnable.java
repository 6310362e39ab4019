/*
 * Runs one of two passes over a WearDeviceManager, chosen by mode. Any mode other than 0 scans for
 * watches: it adds or drops PairedDeviceInfo entries in the manager's listeners list for the
 * engine link and for each installed health package, starts asynchronous queries for the others,
 * and posts the manager's selectedDevice one second later. Mode 0, which ConnectionHolder installs
 * as selectedDevice, picks currentConnection from that list and redraws the status area of every
 * SettingFragment held in screens. The initialized flag links the two passes: a scan sets it so
 * repeat scans do nothing, and mode 0 clears it so the next scan runs.
 */
package com.obrenix.phonegt.wearos;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.backup.TaggedWrapper;
import callback.CodedCallback;
import app.files.FileUtils;
import app.handlers.SettingFragmentHolder;
import app.runtime.AppExecutor;
import transfer.TransferHandler;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.setting.SettingFragment;
import engine.EngineErrors;
import wear.engine.bridge.WearEngineClient;
import wear.engine.bridge.WearServiceConnection;
import wear.progress.ResolverCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceCheckRunnable implements Runnable {
    public final int mode;
    public final WearDeviceManager state;

    public DeviceCheckRunnable(WearDeviceManager state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Pick the active device and refresh every registered settings screen.
                WearDeviceManager targetObject = state;

                // Clearing initialized re-arms the scan branch, so the next non-zero run rebuilds
                // the list instead of returning at once.
                targetObject.initialized = false;
                // With no current device, or with exactly one entry, the first entry is connected;
                // with several entries the current one is kept while the list still contains it,
                // otherwise the first entry takes over. E.g. list [A, B] with current B keeps B,
                // while list [A, B] with current C switches to A.
                if (targetObject.listeners.size() > 0) {
                    if (targetObject.currentConnection == null) {
                        targetObject.connectDevice((PairedDeviceInfo) targetObject.listeners.get(0));
                    } else if (targetObject.listeners.size() == 1) {
                        targetObject.connectDevice((PairedDeviceInfo) targetObject.listeners.get(0));
                    } else if (!targetObject.listeners.contains(targetObject.currentConnection)) {
                        targetObject.listeners.remove(targetObject.currentConnection);
                        targetObject.connectDevice((PairedDeviceInfo) targetObject.listeners.get(0));
                    }
                } else {
                    // An empty list also makes the screen pass below show the not-connected title
                    // on every screen.
                    targetObject.currentConnection = null;
                }
                for (PairedDeviceInfo pairedDeviceInfo : (ArrayList<PairedDeviceInfo>) targetObject.listeners) {
                    int kind = pairedDeviceInfo.kind;
                }
                ArrayList screens = targetObject.screens;
                // screens holds SettingFragmentHolder entries; if it is null, no screen is refreshed.
                if (screens != null) {
                    ArrayList<SettingFragmentHolder> holders = (ArrayList<SettingFragmentHolder>) screens;
                    // Each screen has its rotate animation cancelled and spinning cleared before
                    // its title is set, in both branches below.
                    for (SettingFragmentHolder holder : holders) {
                        ArrayList devices = targetObject.listeners;
                        SettingFragment settingFragment = holder.fragment;
                        settingFragment.rotateAnimator.cancel();
                        settingFragment.spinning = false;
                        // With no devices the screen shows the not-connected title, color and help
                        // image; the sync row still follows the shared manager's
                        // currentConnection.
                        if (devices == null || devices.size() == 0) {
                            settingFragment.titleText.setText("未连接设备");
                            settingFragment.circleView.setColor(Color.parseColor("#FF5757"));
                            settingFragment.helpImage.setVisibility(View.VISIBLE);
                            // Reads the shared manager from ConnectionHolder rather than state;
                            // the two agree when this runnable was built for that instance, as
                            // ConnectionHolder's own selectedDevice is.
                            PairedDeviceInfo currentConnection1 = ConnectionHolder.connectionState.currentConnection;
                            if (currentConnection1 != null && currentConnection1.isLocalDevice()) {
                                settingFragment.syncLayout.setVisibility(View.VISIBLE);
                            } else {
                                settingFragment.syncLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // With devices listed, the title follows the shared manager's
                            // currentConnection: its deviceName and the connected color when one
                            // is set, the not-connected state when none is.
                            WearDeviceManager sharedInstance = ConnectionHolder.connectionState;
                            PairedDeviceInfo currentConnection1 = sharedInstance.currentConnection;
                            if (currentConnection1 != null) {
                                settingFragment.circleView.setColor(Color.parseColor("#00BF63"));
                                settingFragment.titleText.setText(currentConnection1.deviceName);
                                settingFragment.helpImage.setVisibility(View.GONE);
                                // The fragment is removed from its previous TransferHandler's
                                // listeners before getHandler supplies a new one, so it is not
                                // left registered with two handlers.
                                TransferHandler wearSession = settingFragment.wearSession;
                                if (wearSession != null) {
                                    wearSession.listeners.remove(settingFragment);
                                    settingFragment.wearSession = null;
                                }
                                settingFragment.wearSession = sharedInstance.getHandler(settingFragment);
                            } else {
                                // A non-empty list with no current device still shows the
                                // not-connected state.
                                settingFragment.circleView.setColor(Color.parseColor("#FF5757"));
                                settingFragment.titleText.setText("未连接设备");
                                settingFragment.helpImage.setVisibility(View.VISIBLE);
                            }
                            PairedDeviceInfo currentConnection2 = sharedInstance.currentConnection;
                            // The sync row is visible only for a local device and kept invisible
                            // otherwise, so the layout does not shift.
                            if (currentConnection2 != null && currentConnection2.isLocalDevice()) {
                                settingFragment.syncLayout.setVisibility(View.VISIBLE);
                            } else {
                                settingFragment.syncLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Collect the watches reachable through each installed health app.
                WearDeviceManager paramObject = state;

                // Guard so a scan runs once per mode 0 pass; a second call before mode 0 clears
                // the flag returns without scanning.
                if (!paramObject.initialized) {
                    paramObject.initialized = true;

                    boolean isAvailable = EngineErrors.available;
                    PairedDeviceInfo pairedDeviceInfo;
                    // The engine link, when EngineErrors.available is set, becomes a kind 4 entry
                    // with no device object; WatchOrderListener removes kind 4 entries when the
                    // watch goes offline.
                    if (isAvailable) {
                        pairedDeviceInfo = new PairedDeviceInfo();
                        pairedDeviceInfo.deviceName = EngineErrors.deviceName;
                        pairedDeviceInfo.kind = 4;
                        pairedDeviceInfo.connected = isAvailable;
                        pairedDeviceInfo.device = null;
                        ArrayList listeners = paramObject.listeners;

                        // The contains check keeps repeated scans from adding a second entry, as
                        // far as PairedDeviceInfo's equals matches them.
                        if (!listeners.contains(pairedDeviceInfo)) {
                            listeners.add(pairedDeviceInfo);
                        }
                    }
                    if (WearDeviceManager.isAppInstalled("com.vivo.health")) {
                        VivoDevice deviceInfo = VivoHealthHelper.getDeviceInfo();

                        // The result is stored for the Vivo handler even when it is null.
                        VivoHealthHelper.device = deviceInfo;
                        ArrayList listeners = paramObject.listeners;
                        // Only a connected result is listed, as kind 3; a null or disconnected
                        // result instead drops every kind 3 entry already in the list.
                        boolean deviceAvailable = deviceInfo != null && deviceInfo.connected;
                        if (deviceAvailable) {
                            pairedDeviceInfo = new PairedDeviceInfo();
                            pairedDeviceInfo.deviceName = deviceInfo.deviceName;
                            pairedDeviceInfo.kind = 3;
                            pairedDeviceInfo.connected = deviceAvailable;
                            pairedDeviceInfo.device = deviceInfo;
                            if (!listeners.contains(pairedDeviceInfo)) {
                                listeners.add(pairedDeviceInfo);
                            }
                        } else {
                            // Walking from the end means a removal never shifts an entry that has
                            // yet to be checked. E.g. kinds [3, 4, 3]: index 2 goes, index 1
                            // stays, index 0 goes, leaving [4].
                            for (int index = listeners.size() - 1; index >= 0; --index) {
                                if (((PairedDeviceInfo) listeners.get(index)).kind != 3) continue;
                                listeners.remove(index);
                            }
                        }
                    }
                    if (WearDeviceManager.isAppInstalled("com.hihonor.health")) {
                        // The permission check is asynchronous: SuccessListener kind 0 loads the
                        // bonded devices into this manager when access is granted, and
                        // FailureListener kind 0 logs an error.
                        WearKit.getAuthClient(PetApplication.instance).checkPermission(Permission.DEVICE_MANAGER).addOnSuccessListener(new SuccessListener(0, paramObject)).addOnFailureListener(new FailureListener(0));
                    }
                    if (WearDeviceManager.isAppInstalled("com.huawei.health")) {
                        // Results of this query arrive later through a DeviceListCallback2 bound
                        // to this manager.
                        DeviceState.session.queryDevices(new DeviceListCallback2(paramObject));
                    }
                    if (WearDeviceManager.isAppInstalled("com.heytap.health")) {
                        CodedCallback codedCallback = new CodedCallback(19);

                        // TaggedWrapper's map holds one resolver per package name; one already
                        // stored under this key is completed before it is replaced below.
                        ResolverCallback deviceCache = (ResolverCallback) ((ConcurrentHashMap) TaggedWrapper.getInstance().target).get("com.heytap.health");
                        if (deviceCache != null) {
                            deviceCache.onComplete();
                        }

                        TaggedWrapper cache = TaggedWrapper.getInstance();
                        PetApplication paramObject2 = PetApplication.instance;
                        try {
                            // A failure to prepare the cache directory is only printed; the client
                            // setup and binding go ahead anyway.
                            FileUtils.INSTANCE.prepareDirectory(paramObject2.getExternalCacheDir() + "/tallaren");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        ConcurrentHashMap targetObject = (ConcurrentHashMap) cache.target;
                        // Removing the old entry before putting the new client means a later
                        // lookup under this key finds only the client created here.
                        deviceCache = (ResolverCallback) targetObject.remove("com.heytap.health");
                        if (deviceCache != null) {
                            deviceCache.onComplete();
                        }

                        WearEngineClient wearEngineClient2 = new WearEngineClient();
                        wearEngineClient2.resultCallback = null;
                        wearEngineClient2.connection = new WearServiceConnection(wearEngineClient2);
                        wearEngineClient2.context = paramObject2;

                        targetObject.put("com.heytap.health", wearEngineClient2);

                        // The type 2 callback keeps the client as its context, and its onSuccess
                        // reads the same client back from the map under the package key.
                        TallarenApiCallback resultCallback = new TallarenApiCallback(wearEngineClient2, codedCallback);

                        wearEngineClient2.resultCallback = resultCallback;
                        wearEngineClient2.appId = "YOUR_APP_ID";
                        wearEngineClient2.secret = "YOUR_LICENSE_KEY";

                        // The intent names the service component directly and carries this app's
                        // package name, the license and the app id as extras.
                        Intent intent = new Intent("com.xfaith.tallaren.WEAR_ENGINE_ACTION");
                        // com.heytap.health/com.tallaren.mas.service.WearEngineService
                        ComponentName componentName = new ComponentName("com.heytap.health", "com.tallaren.mas.service.WearEngineService");
                        intent.setComponent(componentName);
                        intent.putExtra("packageName", paramObject2.getPackageName());
                        intent.putExtra("license", wearEngineClient2.secret);
                        intent.putExtra("appId", wearEngineClient2.appId);

                        // Flag 1 is Context.BIND_AUTO_CREATE; a false return is only logged, and
                        // the new client stays in the map.
                        boolean bound = paramObject2.bindService(intent, wearEngineClient2.connection, 1);
                        if (!bound) {
                            TallarenApiCallback.logConnectFailure("not find service");
                        }
                    }
                    // Posting selectedDevice after 1000 ms gives the asynchronous queries above
                    // time to add their entries before the mode 0 pass picks a device.
                    AppExecutor.postDelayed(paramObject.selectedDevice, 1000L);
                }
                return;
            }
        }
    }
}
