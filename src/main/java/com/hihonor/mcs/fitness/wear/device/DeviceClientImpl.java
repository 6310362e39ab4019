/*
 * Answers device queries by sending numbered commands through the proxy inherited from BaseClient
 * and parsing the JSON reply. Each public method wraps its work in a Callable passed to
 * Tasks.submit. Inside it, the method calls ensureConnected, then checks that the health service
 * version supports device_base, and only then sends the command. Replies that fail to parse or
 * report failure become WearKitException codes raised from that Callable. The two list queries
 * share queryDevices, while the other two calls parse their own replies.
 */
package com.hihonor.mcs.fitness.wear.device;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;
import com.hihonor.mcs.fitness.wear.api.device.DeviceImpl;
import com.hihonor.mcs.fitness.wear.service.HealthServiceProxy;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理客户端
 **/
public class DeviceClientImpl extends BaseClient implements DeviceClient {
    private static final String TAG = "DeviceClientImpl";

    public static volatile DeviceClientImpl instance;

    /**
     * 构造函数
     *
     * @param context 调用方的上下文
     */
    public DeviceClientImpl(Context context) {
        super(context);
    }

    /**
     * Sends main command mainCmd with sub-command subCmd for no particular device and turns the
     * reply into devices with decoded capability flags. A null or unsuccessful response throws
     * code 501, while a reply with no data or an empty device list yields an empty list rather
     * than null.
     */
    public static List queryDevices(DeviceClientImpl deviceClientImpl, int mainCmd, int subCmd) {
        List<Device> devices;

        // HealthServiceProxy实例
        HealthServiceProxy healthServiceProxy = deviceClientImpl.healthServiceProxy;

        // 发送设备命令
        String result = healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(mainCmd, subCmd), null);

        Response response = JsonUtil.fromJson(result, Response.class);

        if (response == null) {
            LogUtil.warn(TAG, "response is null");
            throw new WearKitException(501);
        }

        if (!response.isSuccess()) {
            LogUtil.warn(TAG, "response is failed");
            throw new WearKitException(501);
        }

        if (response.getData() == null) {
            LogUtil.warn(TAG, "response data is null");
            devices = Collections.emptyList();
        } else {
            // The data payload is turned back into text with toString and parsed again as a list
            // of DeviceImpl.
            List<DeviceImpl> deviceImpls = JsonUtil.jsonToList(response.getData().toString(), DeviceImpl.class);

            if (deviceImpls == null || deviceImpls.isEmpty()) {
                LogUtil.warn(TAG, "response devices is null or empty");
                devices = Collections.emptyList();
            } else {
                List<Device> temp = new ArrayList<>();

                for (DeviceImpl device : deviceImpls) {
                    // Null entries are dropped, so the returned list can be shorter than the
                    // parsed one.
                    if (device == null) {
                        continue;
                    }

                    // Each of the three low bits maps to one flag with inverted sense: a set bit
                    // stores 0, a clear bit stores 1. Example: capability 5 (binary 101) gives p2p
                    // 0, monitor 1, notify 0.
                    int capability = device.getCapability();

                    if ((capability & 0x01) == 0x1) {
                        device.setP2pCapability(0);
                    } else {
                        device.setP2pCapability(1);
                    }

                    if ((capability & 0x02) == 0x2) {
                        device.setMonitorCapability(0);
                    } else {
                        device.setMonitorCapability(1);
                    }

                    if ((capability & 0x04) == 0x4) {
                        device.setNotifyCapability(0);
                    } else {
                        device.setNotifyCapability(1);
                    }

                    temp.add(device);
                }

                devices = temp;
            }
        }

        return devices;
    }

    @Override
    public final Task<List<Device>> getBondedDevices() {
        return Tasks.submit(new Callable<List<Device>>() {
            @Override
            public List<Device> call() throws Exception {
                ensureConnected();

                // A service version below the device_base requirement throws code 15 before any
                // command is sent.
                if (!apiLevelManager.isSupported("device_base")) {
                    LogUtil.error(TAG, "getBondedDevices failed as health version is low");
                    throw new WearKitException(15);
                }

                // Bonded devices use sub-command 1 of main command 1002.
                return queryDevices(DeviceClientImpl.this, 1002, 1);
            }
        });
    }

    @Override
    public Task<List<Device>> getCommonDevice() {
        return Tasks.submit(new Callable<List<Device>>() {
            @Override
            public List<Device> call() throws Exception {
                ensureConnected();

                if (!apiLevelManager.isSupported("device_base")) {
                    LogUtil.error(TAG, "getCommonDevice failed as health version is low");
                    throw new WearKitException(15);
                }

                // Same flow as getBondedDevices, differing only in sub-command 2.
                return queryDevices(DeviceClientImpl.this, 1002, 2);
            }
        });
    }

    @Override
    public final Task<Boolean> hasAvailableDevices() {
        return Tasks.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ensureConnected();

                if (!apiLevelManager.isSupported("device_base")) {
                    LogUtil.error(TAG, "hasAvailableDevices failed as health version is low");
                    throw new WearKitException(15);
                }

                // HealthServiceProxy实例
                HealthServiceProxy healthServiceProxy = DeviceClientImpl.this.healthServiceProxy;

                // 发送设备命令
                String result = healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(1002, 3), null);

                Response response = JsonUtil.fromJson(result, Response.class);

                if (response == null) {
                    LogUtil.warn(TAG, "response is null");
                    throw new WearKitException(501);
                }

                if (!response.isSuccess()) {
                    LogUtil.warn(TAG, "response is failed");
                    throw new WearKitException(501);
                }

                // The parsed data must already be a Boolean; any other type, including null, gives
                // code 403 rather than a default of false.
                if (!(response.getData() instanceof Boolean)) {
                    throw new WearKitException(403);
                }

                return (Boolean)response.getData();
            }
        });
    }

    @Override
    public Task<Integer> getAvailableKbytes(Device device) {
        return Tasks.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ensureConnected();

                if (!apiLevelManager.isSupported("device_base")) {
                    LogUtil.error(TAG, "getAvailableKbytes failed as health version is low");
                    throw new WearKitException(15);
                }

                // Stays 0 when device is null or its UUID is null or empty, so no command is sent
                // and 0 is returned without error.
                int availableKbytes = 0;
                if (device != null && device.getUuid() != null && !device.getUuid().isEmpty()) {
                    // HealthServiceProxy实例
                    HealthServiceProxy healthServiceProxy = DeviceClientImpl.this.healthServiceProxy;

                    // 发送设备命令
                    String result = healthServiceProxy.sendDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1002, 8), null);
                    try {
                        // 解析结果
                        JSONObject jsonObject = new JSONObject(result);
                        int errorCode = jsonObject.getInt("errorCode");
                        // Only 100000 counts as success; the WearKitException thrown here is not
                        // caught by the handler below, so the service's own code reaches the
                        // caller unchanged.
                        if (errorCode != 100000) {
                            LogUtil.warn(TAG, "errorCode:" + errorCode);
                            throw new WearKitException(errorCode);
                        }

                        // getJSONObject throws JSONException when data is absent or not an object,
                        // which the catch turns into code 403.
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            // The value is read as a double and truncated toward zero, so 2047.9
                            // becomes 2047.
                            availableKbytes = (int)jsonObject.getDouble("value");
                        }
                    } catch (JSONException | NullPointerException e) {
                        LogUtil.error(TAG, "getAvailableKbytes Exception");
                        throw new WearKitException(403);
                    }

                }

                return availableKbytes;
            }
        });
    }
}
