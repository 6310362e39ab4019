/*
 * Tracks the wearables bonded to the phone through the WearKit device client and remembers which
 * one is connected; HonerApi reads that device through getConnectedDevice. One shared instance
 * comes from getInstance, and init must be called first because it stores the context and device
 * client used by the other methods. The public getBondedDevices refreshes the cached list and
 * connected device before handing the list to the caller. The authorization methods check or
 * request the DEVICE_MANAGER permission through the auth client.
 */
package com.obrenix.phonegt.wearos;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;
import com.hihonor.mcs.fitness.wear.task.OnFailureListener;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;
import com.obrenix.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HonerManager {

    private Context mContext;
    private static final String TAG = "HonerManager";
    private DeviceClient deviceClient;
    /**
     * Last connected device picked by a bonded-device query; null until one succeeds, and read by
     * HonerApi.requestVersion.
     */
    private Device mConnectedDevice;

    /**
     * Cache of bonded devices filled by the bonded-device queries.
     */
    private List<Device> mDevices = new ArrayList<>();

    private static final class HANLDER {
        private static final HonerManager DEVICEMANAGER = new HonerManager();
    }


    /**
     * Must run before any other method, because deviceClient and mContext are null until then.
     */
    public void  init(Context context){
        mContext = context;
        deviceClient = WearKit.getDeviceClient(mContext);
    }

    public static HonerManager getInstance() {
        return HANLDER.DEVICEMANAGER;
    }

    public void serachDevices() {
        deviceClient.hasAvailableDevices().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean hasAvailableDevices) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    //通过AuthClient查询是否具备DEVICE_MANAGER套件权限
    public void checkAuthorize() {
        // The answer is shown to the user as a short toast, and a failure is only logged.
        WearKit.getAuthClient(mContext).checkPermission(
                Permission.DEVICE_MANAGER).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Toast.makeText(mContext, "是否授权：" + aBoolean, Toast.LENGTH_SHORT).show();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.error(TAG, "checkAuthorize failed");
            }
        });
    }

    //抛出授权弹框并确认是否授予DEVICE_MANAGER权限
    public void requestAuthorize() {
        // Shows the permission dialog for DEVICE_MANAGER; the outcome is not acted on here.
        WearKit.getAuthClient(mContext).requestPermissions(new AuthCallback() {
            @Override
            public void onOk(Permission[] permissions) {

            }

            @Override
            public void onCancel() {

            }
        }, Permission.DEVICE_MANAGER).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    private void getBondedDevices() {
        WearKit.getDeviceClient(mContext).getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> devices) {
                    // Appends to the cache without clearing it, unlike the public overload, then
                    // takes the last connected device in list order.
                    mDevices.addAll(devices);
                    if (mDevices != null && !mDevices.isEmpty()) {
                        for (Device device : mDevices) {
                            if (device.isConnected()) {
                                mConnectedDevice = device;
                            }
                        }
                    }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "获取设备列表异常");
            }
        });
    }


    public Device getConnectedDevice() {
        return mConnectedDevice;
    }


    public interface GetBondedDevicesCallBack {
        void onSuccess(List<Device> devices);
        void onFailure(Exception e);
    }

    public void getBondedDevices(GetBondedDevicesCallBack iGetBondedDevicesCallBack) {
        WearKit.getDeviceClient(mContext).getBondedDevices().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> list) {
                // Clearing first keeps the cache equal to the latest list. Example: for [A
                // connected, B not, C connected], mConnectedDevice ends as C. If the list is
                // non-empty but has no connected device, the previous value is kept; an empty list
                // resets it to null.
                mDevices.clear();
                mDevices.addAll(list);
                if (mDevices == null || mDevices.isEmpty()) {
                    mConnectedDevice = null;
                } else {
                    for (Device device : mDevices) {
                        if (device.isConnected()) {
                            mConnectedDevice = device;
                        }
                    }
                }
                // The caller gets the list after the cache is updated, so getConnectedDevice
                // already reflects it inside the callback.
                iGetBondedDevicesCallBack.onSuccess(list);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                iGetBondedDevicesCallBack.onFailure(e);
            }
        });
    }

    public void getCommonDevices() {
        // Filled only when the asynchronous common-device query succeeds.
        List<Device> devices = new ArrayList<>();
        WearKit.getDeviceClient(mContext).getCommonDevice().addOnSuccessListener(new OnSuccessListener<List<Device>>() {
            @Override
            public void onSuccess(List<Device> list) {
                devices.addAll(list);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

        if (!devices.isEmpty()) {
            for (Device device : devices) {
                device.isConnected();
            }
        }
    }

}
