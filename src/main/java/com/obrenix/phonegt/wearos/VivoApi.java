/*
 * Wraps the device RPC SDK. Each method builds a Request or Notification addressed to the
 * com.vivo.health package, with an action string and the caller's data payload, and sends it
 * through the RpcClient singleton. getDevices sends synchronously and maps the reply into a
 * VivoDevice. The three send methods differ only in blocking, callback or no-reply delivery, and
 * getDevicesInfo registers a receiver for pushed notifications.
 */
package com.obrenix.phonegt.wearos;

import android.text.TextUtils;

import com.obrenix.base.LogUtil;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;
import com.vivo.health.deviceRpcSdk.client.Callback;
import com.vivo.health.deviceRpcSdk.client.RpcClient;
import com.vivo.health.deviceRpcSdk.data.Notification;
import com.vivo.health.deviceRpcSdk.data.Request;
import com.vivo.health.deviceRpcSdk.data.Response;
import com.vivo.health.deviceRpcSdk.service.IDataReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoApi {

    /**
     * Fixed value with no setter; getVersion returns it unchanged.
     */
    int version=1000007;

    public int getVersion(){
        return version;
    }

    /**
     * Blocks on a synchronous ACTION_DEVICE_INFO call and reads the nested "device" object of the
     * reply.
     */
    public VivoDevice getDevices(String data){
        Request request = new Request.Builder()
                .action("ACTION_DEVICE_INFO")
                .pkgName("com.vivo.health")
                .data(data)
                .build();
        Response response = RpcClient.getInstance().callSync(request);
        String s1 = response.getData();
        LogUtil.debug("VivoApi",s1);
        // Returns null for an empty reply, a reply without "device", or any JSONException.
        if(!TextUtils.isEmpty(s1)){
            try {
                JSONObject obj=new JSONObject(s1);
                if(obj.has("device")){
                    JSONObject jsonObject = obj.getJSONObject("device");

                    VivoDevice device=new VivoDevice();

                    // Each getter throws JSONException on a missing or mistyped field, so one bad
                    // field gives null. The battery state is read from the key "batterState"
                    // exactly as spelled.
                    device.setDeviceName(jsonObject.getString("deviceName"));
                    device.setBattery(jsonObject.getInt("battery"));
                    device.setConnected(jsonObject.getBoolean("connected"));
                    device.setFreeStorage(jsonObject.getLong("freeStorage"));
                    device.setMac(jsonObject.getString("mac"));
                    device.setProductId(jsonObject.getInt("productId"));
                    device.setTotalStorage(jsonObject.getLong("totalStorage"));
                    device.setBatteryState(jsonObject.getInt("batterState"));

                    return device;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void getDevicesInfo(){
        // Every call registers a fresh receiver with DeviceRpcManager.
        DeviceRpcManager.getInstance().registerDataReceiver(new IDataReceiver() {
            @Override
            public void onReceiveNotification(Notification notification) {
                try {
                    LogUtil.debug("vivoapi","server onReceiveNotification:" + notification);
                    // Only ACTION_DEVICE_DYNAMIC is matched; other actions fall through, and
                    // exceptions are printed.
                    switch (notification.getAction()){
                        case "ACTION_DEVICE_DYNAMIC":
                            notification.getData();
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Incoming requests are ignored.
            @Override
            public void onReceiveRequest(Request request) {

            }
        });
    }

    public void sendMsgSync(String data){
        Request request = new Request.Builder()
                .action("ACTION_DEVICE_BUSINESS_DATA")
                .pkgName("com.vivo.health")
                .data(data)
                .build();
        // Blocks the calling thread until the response arrives; the response data is only logged.
        Response response = RpcClient.getInstance().callSync(request);
        LogUtil.debug("vivoapi","test test_send response:" + response.getData());
    }

    public void sendMsgAsync(String data){
        Request request = new Request.Builder()
                .action("ACTION_DEVICE_BUSINESS_DATA")
                .pkgName("com.vivo.health")
                .data(data)
                .build();
        // Returns at once; the response is logged later in the callback.
        RpcClient.getInstance().callAsync(request, new Callback() {
            @Override
            public void onResponse(Response response) {
                LogUtil.debug("vivoapi","test test_send_async response:" + response.getData());

            }
        });
    }

    public void notification(String data){
        Notification notification = new Notification.Builder()
                .action("ACTION_DEVICE_BUSINESS_DATA")
                .pkgName("com.vivo.health")
                .data(data)
                .build();
        // A notification carries no response, so nothing is returned or logged.
        RpcClient.getInstance().notify(notification);
    }
}
