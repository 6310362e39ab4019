/*
 * Success listener for a Huawei task, switched by mode. Mode 0 treats the result as a Boolean and
 * shows it in a short toast on the session's context. Any other mode treats the result as a device
 * list, appends it to the session's devices and marks a connected device as selected.
 */
package com.obrenix.phonegt.wearos;

import android.content.ContextWrapper;
import android.widget.Toast;

import com.huawei.wearengine.device.Device;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public final class ResultCallback implements OnSuccessListener {
    public final int mode; // 0: auth callback, otherwise: device list callback
    public final HuaweiManager session;

    public ResultCallback(HuaweiManager session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                // session.context must be a ContextWrapper, or the cast throws.
                ContextWrapper context = (ContextWrapper) this.session.context;
                Toast.makeText(context, "是否授权：" + ((Boolean)result), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                List devices = (List) result;
                HuaweiManager listCtx = this.session;
                ArrayList add = listCtx.devices;
                {
                    // Devices are appended rather than replaced, so repeated queries can leave
                    // duplicates in the list.
                    add.addAll(devices);
                    ArrayList devCopy = listCtx.devices;
                    if (devCopy != null && !devCopy.isEmpty()) {
                        // Each connected device overwrites selected, so the last connected one in
                        // list order wins; with none connected, selected keeps its earlier value.
                        for (Device cursorDevice : (ArrayList<Device>) devCopy) {
                            boolean isConnected = cursorDevice.isConnected();
                            if (isConnected) {
                                listCtx.selected = cursorDevice;
                            }
                        }
                    }

                }
            }
        }
    }
}
