/*
 * Keeps one process-wide list of detected wearables from several brand SDKs, picks one as the
 * connected device and returns the strategy object that drives it. searchDevices runs, on a
 * GlobalThreadManager task, each brand probe whose companion app is installed; the probes add or
 * remove CommonDevice entries, some from asynchronous callbacks. After 1000 ms, mSearchingRunnable
 * clears the search flag, chooses the connected device and passes the list to every registered
 * IMonitor. setConnectDevice sets up the brand API with the device's SDK object, and getStrategy
 * maps the connected device's brand and type to a strategy singleton.
 */
package com.obrenix.phonegt.wearos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.task.OnFailureListener;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;
import com.huawei.wearengine.device.Device;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.MyActivityManager;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.tcp.TcpConnectConfig;
import com.obrenix.phonegt.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    /**
     * Copy-on-write, so probe callbacks can change the list while the selection pass and monitors
     * iterate it; contains and remove match entries by CommonDevice equality.
     */
    private List<CommonDevice> mDevices = new CopyOnWriteArrayList<>();
    private ArrayList<IMonitor> mListMonitors;
    private CommonDevice mConnectedDevice;
    /**
     * Set at the start of a search and cleared only by mSearchingRunnable, so calls to
     * searchDevices made in the meantime return without probing.
     */
    private volatile boolean isSearching;
    /**
     * Attached to StrategyOppo each time getStrategy resolves a TYPE_OPPO device; when the link
     * goes offline it drops TYPE_OPPO entries and starts a fresh search, which adds one back only
     * if TcpConnectConfig.sConnected is true.
     */
    private StrategyOppo.IOfflineListener offlineListener = new StrategyOppo.IOfflineListener() {
        @Override
        public void offline() {
            if (mDevices != null) {
                for (int i = 0; i < mDevices.size(); i++) {
                    CommonDevice device = mDevices.get(i);
                    if (device.isOppoDevice()) {
                        mDevices.remove(device);
                    }
                }
            }
            searchDevices();
        }
    };

    public void setConnectDevice(CommonDevice device) {
        mConnectedDevice = device;
        if (mConnectedDevice.isHuaweiDevice()) {
            // The original data must be the SDK device object stored by the matching
            // DeviceToCommonDevice converter, or this cast fails; TYPE_OPPO entries carry null and
            // skip both branches.
            HuaweiApi.getInstance().init(PetApplication.instance, (Device) mConnectedDevice.getOriginalData());
        } else if (mConnectedDevice.isHonerDevice()) {
            HonerApi.getInstance().init(PetApplication.instance, (com.hihonor.mcs.fitness.wear.api.device.Device) mConnectedDevice.getOriginalData());
        }
        // Called only for its side effects, such as attaching the offline listener for TYPE_OPPO;
        // the returned strategy is discarded.
        getStrategy(null);
    }

    /**
     * Returns null when no device is connected or its brand code matches no branch. A TYPE_HUAWEI
     * device of type 1 gets StrategyWatch and any other type gets StrategyGT. Every non-null
     * result is handed the given view, including null from setConnectDevice.
     */
    public Strategy getStrategy(Strategy.IView view) {
        Strategy strategy = null;
        if (mConnectedDevice != null) {
            if (mConnectedDevice.isHuaweiDevice()) {
                if (mConnectedDevice.isWatchDevice()) {
                    strategy = StrategyWatch.getInstance();
                } else {
                    strategy = StrategyGT.getInstance();
                }
            } else if (mConnectedDevice.isHonerDevice()) {
                strategy = StrategyHoner.getInstance();
            } else if (mConnectedDevice.isVivoDevice()) {
                strategy = StrategyVivo.getInstance();
            } else if (mConnectedDevice.isOppoDevice()) {
                StrategyOppo.getInstance().setIOfflineListener(offlineListener);
                strategy = StrategyOppo.getInstance();
            } else if (mConnectedDevice.isTallarenDevice()) {
                strategy = StrategyTallaren.getInstance();
            }

            if (strategy != null) {
                strategy.addIView(view);
            }
        }

        return strategy;
    }

    /**
     * Sets up the managers that searchHonerDevices and searchHuaweiDevices query for bonded
     * devices.
     */
    public void init(Context context) {
        HonerManager.getInstance().init(context);
        HuaweiManager.getInstance().init(context);
    }

    public static DeviceManager getInstance() {

        // The holder class is loaded on the first call, so the single instance is created lazily
        // and only once under Java class-initialization rules.
        return HANLDER.DEVICEMANAGER;
    }

    /**
     * The list is created on first registration; the same monitor registered twice is notified
     * twice.
     */
    public void registerMonitor(IMonitor m) {
        if (mListMonitors == null) {
            mListMonitors = new ArrayList<>();
        }
        mListMonitors.add(m);
    }

    public void unregisterMonitor(IMonitor m) {
        if (mListMonitors != null) {
            mListMonitors.remove(m);
        }
    }

    private void callAllMonitors() {
        if (mListMonitors != null) {
            for (IMonitor m : mListMonitors) {
                // Monitors receive the live list, not a copy, so later probe results show up in
                // it.
                m.findDevices(mDevices);
            }
        }
    }

    public CommonDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public List<CommonDevice> getDevices() {
        return mDevices;
    }

    /**
     * The brand probes run in a fixed order; entries from callback-based probes that arrive after
     * the 1000 ms pass are not seen by that selection and wait for the next search.
     */
    public void searchDevices() {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                // Check and set are two separate steps on a volatile flag, so this guards repeat
                // calls but is not an atomic test-and-set.
                if (isSearching) {
                    return;
                }
                isSearching = true;
                // The TYPE_OPPO entry comes from the TCP connection state, not from an installed
                // companion app.
                if (TcpConnectConfig.sConnected) {
                    searchOppoDevices();
                }
                if (isAppInstalled("com.vivo.health")) {
                    LogUtil.debug(TAG, "vivo健康已经安装");
                    searchVivoDevices();
                }
                if (isAppInstalled("com.hihonor.health")) {
                    LogUtil.debug(TAG, "荣耀运动健康已经安装");
                    // Device discovery for this brand runs only after the permission check
                    // succeeds, from its callback.
                    checkAuthrize();
                }
                if (isAppInstalled("com.huawei.health")) {
                    LogUtil.debug(TAG, "华为运动健康已经安装");
                    searchHuaweiDevices();
                }
                // Tallaren devices are reached through the Oppo health package.
                if (isAppInstalled("com.heytap.health")) {
                    LogUtil.debug(TAG, "oppo运动健康已经安装");
                    searchTallarenDevices();
                }

                // The search flag stays set until this delayed runnable runs, so at most one
                // search starts per second.
                GlobalThreadManager.delayUITask(mSearchingRunnable, 1000);
            }
        });
    }

    private void checkAuthrize() {
        WearKit.getAuthClient(PetApplication.instance)
                .checkPermission(Permission.DEVICE_MANAGER)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasPermission) {
                        // With the permission granted the bonded-device query runs; without it a
                        // hint dialog is shown on the current activity and no entries change.
                        if (hasPermission) {
                            searchHonerDevices();
                        } else {
                            CommonUtil.showHintDialog(MyActivityManager.getInstance().getCurrentActivity(),
                                    "APP未授权，您可前往”荣耀运动健康“App > “我的” > ”设置“ > ”设备能力开放“ 开启权限");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        LogUtil.error(TAG, exception.toString());
                    }
                });
    }

    public boolean isAppInstalled(String packageName) {
        PackageManager pm = PetApplication.instance.getPackageManager();
        try {
            // A missing package makes this call throw NameNotFoundException, which the catch turns
            // into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the TYPE_OPPO entry from TcpConnectConfig with device type 0 and null original data;
     * an equal entry with the same name is not added again.
     */
    private void searchOppoDevices() {
        CommonDevice oppoDevice = new CommonDevice();
        oppoDevice.setDeviceName(TcpConnectConfig.sDeviceName);
        oppoDevice.setBrandType(CommonDevice.TYPE_OPPO);
        oppoDevice.setConnected(TcpConnectConfig.sConnected);
        oppoDevice.setOriginalData(null);
        if (!mDevices.contains(oppoDevice)) {
            mDevices.add(oppoDevice);
        }
    }

    private void searchVivoDevices() {
        VivoManager.getInstance().getBondedDevices();
        // The connected device is read after the bonded-device refresh; only a device whose
        // connected flag is true is added.
        VivoDevice vivoDevice = VivoManager.getInstance().getConnectedDevice();
        if (vivoDevice != null && vivoDevice.connected) {
            CommonDevice device = DeviceToCommonDevice.convertVivoDevice(vivoDevice);
            if (!mDevices.contains(device)) {
                mDevices.add(device);
            }
            return;
        }
        // With no connected device every TYPE_VIVO entry is removed, walking backwards so the
        // removals do not shift indices still to be visited.
        for (int i = mDevices.size() - 1; i >= 0; i--) {
            CommonDevice mDevice = mDevices.get(i);
            if (mDevice.isVivoDevice()) {
                mDevices.remove(i);
            }
        }
    }

    private void searchTallarenDevices() {
        TallarenApi.getInstance().getBondedDevices(new TallarenApi.GetBondedDevicesCallBack() {
            @Override
            public void onSuccess(TallarenDevice device) {
                CommonDevice tallarenDevice = DeviceToCommonDevice.convertTallarenDevice(device);
                if (!mDevices.contains(tallarenDevice)) {
                    mDevices.add(tallarenDevice);
                }
            }

            @Override
            public void onFailure(Exception e) {
                    e.printStackTrace();
            }
        });
    }

    private void searchHonerDevices() {
        HonerManager.getInstance().getBondedDevices(new HonerManager.GetBondedDevicesCallBack() {
            @Override
            public void onSuccess(List<com.hihonor.mcs.fitness.wear.api.device.Device> result) {
                // An empty or null result leaves existing TYPE_HONER entries in place.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Walks from the end and adds only the first connected device found, e.g. of three
                // devices with indexes 0 and 2 connected, only index 2 is added.
                for (int i = result.size() - 1; i >= 0; i--) {
                    com.hihonor.mcs.fitness.wear.api.device.Device device = result.get(i);
                    if (device.isConnected()){
                        CommonDevice common = DeviceToCommonDevice.convertHonerDevice(device);
                        if (!mDevices.contains(common)) {
                            mDevices.add(common);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                    e.printStackTrace();
            }
        });
    }


    private void searchHuaweiDevices() {
        HuaweiManager.getInstance().getBondedDevices(new HuaweiManager.GetBondedDevicesCallBack() {
            @Override
            public void onSuccess(List<Device> result) {
                // An empty or null bonded list removes every TYPE_HUAWEI entry, walking backwards
                // so indices stay valid.
                if (result == null || result.isEmpty()) {
                    for (int i = mDevices.size() - 1; i >= 0; i--) {
                        CommonDevice mDevice = mDevices.get(i);
                        if (mDevice.isHuaweiDevice()) {
                            mDevices.remove(i);
                        }
                    }
                    return;
                }
                // Each bonded device is converted first, so a disconnected one can be removed
                // through equality on brand, type and name, and a connected one is added once.
                for (int i = result.size() - 1; i >= 0; i--) {
                    Device device = result.get(i);
                    CommonDevice common = DeviceToCommonDevice.convertHuaweiDevice(device);
                    if (device.isConnected()) {
                        if (!mDevices.contains(common)) {
                            mDevices.add(common);
                        }
                    } else {
                        mDevices.remove(common);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Chooses the connected device from the list built by the probes, logs each entry and notifies
     * the monitors.
     */
    private Runnable mSearchingRunnable = new Runnable() {
        @Override
        public void run() {
            isSearching = false;
            if (mDevices.size() > 0) {
                // With no current device, or exactly one entry, the first entry is connected; with
                // one entry it is connected again even when it is already current, which sets up
                // its API once more.
                if (mConnectedDevice == null) {
                    setConnectDevice(mDevices.get(0));
                } else if (mDevices.size() == 1) {
                    setConnectDevice(mDevices.get(0));
                } else if (!mDevices.contains(mConnectedDevice)) {
                    // Drops any stale entry of the previous device before switching.
                    mDevices.remove(mConnectedDevice);
                    setConnectDevice(mDevices.get(0));
                }
            } else {
                // An empty list only clears the field; setConnectDevice is not called, so no API
                // or strategy is set up.
                mConnectedDevice = null;
            }

            // The label stays empty for brands other than the three checked here.
            for (CommonDevice device : mDevices) {
                String deviceType = "";
                if (device.isHuaweiDevice()) {
                    deviceType = "华为手表";
                }
                if (device.isHonerDevice()) {
                    deviceType = "荣耀手表";
                }

                if (device.isVivoDevice()) {
                    deviceType = "Vivo手表";
                }

                LogUtil.debug(TAG, String.format("检测到设备%s，型号:%s", device.getName(), deviceType));
            }
            // Monitors are notified after the connected device is chosen, so getConnectedDevice
            // already reflects this pass.
            callAllMonitors();
        }
    };

    public interface IMonitor {
        void findDevices(List<CommonDevice> list);
    }

    /**
     * Holds the single DeviceManager instance returned by getInstance.
     */
    private static final class HANLDER {
        private static final DeviceManager DEVICEMANAGER = new DeviceManager();
    }
}
