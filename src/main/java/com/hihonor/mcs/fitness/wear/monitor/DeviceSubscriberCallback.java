/*
 * Delivers monitor data pushed by the service to the listeners of one DeviceSubscriber. The
 * message is parsed twice, first as a Response and then its data as a MonitorResponse. The data is
 * dropped unless its device ID matches the subscriber's and its item type maps back to a name in
 * MonitorClientImpl.itemTypes. Listeners are called while holding the subscriber's lock, the same
 * lock DeviceSubscriber uses for every change to its lists.
 */
package com.hihonor.mcs.fitness.wear.monitor;

import com.hihonor.mcs.fitness.wear.api.monitor.MonitorData;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorItem;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorResponse;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.Map;

/**
 * 订阅者回调
 **/
public class DeviceSubscriberCallback implements DeviceCallback {
    public final DeviceSubscriber subscriber;

    /**
     * 构造函数
     *
     * @param subscriber 订阅者
     */
    public DeviceSubscriberCallback(DeviceSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onDeviceCallback(int mWhat, String message) {
        LogUtil.info(DeviceSubscriber.getTag(), "onDeviceCallback recieve response");

        // 解析响应
        Response response = JsonUtil.fromJson(message, Response.class);

        // A response without data is logged and ignored, so no listener is called.
        if (response.getData() == null) {
            LogUtil.error(DeviceSubscriber.getTag(), "response data is null");
            return;
        }

        // 取监测消息体
        MonitorResponse monitorResponse = JsonUtil.fromJson(response.getData().toString(), MonitorResponse.class);

        // 设备不相等的情况下需要直接返回
        if (!monitorResponse.getDevId().equals(subscriber.deviceId)) {
            LogUtil.error(DeviceSubscriber.getTag(), "device not same");
            return;
        }

        int itemType = monitorResponse.getItemType(); // 当前回调对应的监测项类型

        // 取当前回调对应的监测项键值
        MonitorItem searchItem = null;
        // Reverse lookup from item type value to its name; the first entry with that value wins,
        // and an unknown type ends the callback.
        for (Map.Entry<String, Integer> entry : MonitorClientImpl.itemTypes.entrySet()) {
            if (entry.getValue() == itemType) {
                searchItem = new MonitorItem(entry.getKey());
                break;
            }
        }
        if (searchItem == null) {
            LogUtil.error(DeviceSubscriber.getTag(), "not find monitorItem");
            return;
        }

        // 构建monitorData
        MonitorData monitorData = new MonitorData(false, monitorResponse.getValue(), "", null);

        // The single MonitorData built above goes to every listener of this type, and holding the
        // subscriber lock makes addListener and clearSubscribers wait until delivery finishes.
        synchronized (subscriber.lock) {
            // 回调上报数据
            if (subscriber.listenersByItem.get(itemType).size() > 0) {
                for (MonitorListener listener : subscriber.listenersByItem.get(itemType)) {
                    // Each listener's exception is caught and logged so later listeners still
                    // receive the data.
                    try {
                        listener.onChanged(response.getErrorCode(), searchItem, monitorData);
                    } catch (Exception e) {
                        LogUtil.error(DeviceSubscriber.getTag(), "call MonitorListener error");
                    }

                }
            }
        }
    }
}
