/*
 * Success callback for asynchronous WearKit tasks, with kind choosing the meaning of the result
 * and target. Kind 0 receives the permission result started by DeviceCheckRunnable, target being
 * the WearDeviceManager: on true it requests the bonded devices and routes them through
 * DeviceListSuccessListener into a DeviceListCallback2 for that manager, on false it shows a
 * dialog telling the user where to grant access. Other kinds take an Integer result and store it
 * as WearClientHolder.client.retryCount.
 */
package com.obrenix.phonegt.wearos;

import cache.DeviceCache;
import callback.CodedCallback;
import app.pet.misc.WearCallback;
import com.hihonor.mcs.fitness.wear.WearKit;
import com.hihonor.mcs.fitness.wear.task.OnSuccessListener;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;

public final class SuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public SuccessListener(int paramInt, Object paramObject) {
        this.kind = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        switch (this.kind) {
            case 0:
                if ((Boolean) paramObject) {
                    // Permission granted: load the bonded Honor devices.
                    WearDeviceManager manager = (WearDeviceManager) this.target;
                    // The device client is built from the cached DeviceCache's context, which must
                    // be a PetApplication or the cast throws.
                    DeviceCache localCache = DeviceCacheHolder.deviceCache;
                    DeviceListCallback2 callback = new DeviceListCallback2(manager);

                    new ArrayList<>();
                    WearKit.getDeviceClient((PetApplication) localCache.context).getBondedDevices()
                            .addOnSuccessListener(new DeviceListSuccessListener(localCache, callback))
                            .addOnFailureListener(new PrintStackFailureListener(callback));
                } else {
                    PetGameUtils.showMessageDialog(WearCallback.instance.getActivity(), "APP未授权，您可前往”荣耀运动健康“App > “我的” > ”设置“ > ”设备能力开放“ 开启权限");
                }
                return;
            default: {
                Integer value = (Integer) paramObject;
                // Both branches store the same value, so the code held by target does not change
                // the outcome.
                switch (((CodedCallback) this.target).code) {
                    case 20: {
                        int intValue = value;
                        WearClientHolder.client.retryCount = intValue;
                        break;
                    }
                    default: {
                        int intValue = value;
                        WearClientHolder.client.retryCount = intValue;
                        break;
                    }
                }
                return;
            }
        }
    }
}
