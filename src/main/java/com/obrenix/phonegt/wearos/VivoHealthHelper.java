/*
 * Queries a health companion app for the current watch and pushes data strings to it, both through
 * the RPC dispatcher's callSync. The info query turns the reply's device object into a VivoDevice
 * carrying only a name and a connected flag.
 */
package com.obrenix.phonegt.wearos;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import model.LocalMessage;
import rpc.RpcClient;

public final class VivoHealthHelper {
    /** The watch the last scan found, or null; sends to the Vivo watch need one. */
    public static volatile VivoDevice device;

    public static VivoDevice getDeviceInfo() {
        LocalMessage localMessage = new LocalMessage(1);
        localMessage.methodName = "ACTION_DEVICE_INFO";
        localMessage.type = 1;
        localMessage.data = "";
        localMessage.toPackageName = "com.vivo.health";
        // The reply's data is used directly. An empty or null reply, or a reply without a device
        // object, yields null.
        String data = RpcClient.INSTANCE.dispatcher.callSync(localMessage).data;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("device")) {
                    JSONObject res = json.getJSONObject("device");
                    VivoDevice device = new VivoDevice();
                    device.deviceName = "未连接设备";
                    device.deviceName = res.getString("deviceName");
                    // These reads keep no values but still throw if a key is missing or has the
                    // wrong type, so such a reply also yields null rather than a partial device.
                    res.getInt("battery");
                    device.connected = res.getBoolean("connected");
                    res.getLong("freeStorage");
                    res.getString("mac");
                    res.getInt("productId");
                    res.getInt("totalStorage");
                    res.getInt("batterState");
                    return device;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void sendBusinessData(String data) {
        LocalMessage localMessage = new LocalMessage(1);
        localMessage.methodName = "ACTION_DEVICE_BUSINESS_DATA";
        localMessage.type = 1;
        localMessage.data = data;
        // A null payload is sent as an empty string. The dispatcher's reply is discarded.
        if (data == null) {
            localMessage.data = "";
        }
        localMessage.toPackageName = "com.vivo.health";
        RpcClient.INSTANCE.dispatcher.callSync(localMessage);
    }
}
