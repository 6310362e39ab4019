/*
 * Keeps, for one device, the monitor listeners registered under each item type, with every access
 * guarded by one lock object that DeviceSubscriberCallback also takes while delivering data. The
 * constructor creates an empty list for every value in MonitorClientImpl.itemTypes, so addListener
 * and isItemEmpty expect itemType to be one of those values.
 */
package com.hihonor.mcs.fitness.wear.monitor;

import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监测订阅者
 **/
public class DeviceSubscriber {
    private static final String TAG = "DeviceSubscriber";

    public Object lock = new Object(); // 操作锁

    public String deviceId; // 设备ID

    public HashMap<Integer, List<MonitorListener>> listenersByItem = new HashMap<>(); // 监听器列表，按订阅类型分类

    public boolean active = false;

    /**
     * 构造函数
     *
     * @param deviceId 设备ID
     */
    public DeviceSubscriber(String deviceId) {
        this.deviceId = deviceId;

        // 为每个监测类型初始化监听器列表
        synchronized (lock) {
            for (Map.Entry<String, Integer> entry : MonitorClientImpl.itemTypes.entrySet()) {
                listenersByItem.put(entry.getValue(), new ArrayList<>());
            }
        }
    }

    /**
     * 获取日志标签
     *
     * @return 日志标签
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 清除订阅
     */
    public void clearSubscribers() {
        LogUtil.info(TAG, "clearSubscribe");
        synchronized (lock) {
            for (Map.Entry<Integer, List<MonitorListener>> entry : listenersByItem.entrySet()) {
                entry.getValue().clear();
            }
            // Removing the keys as well as emptying the lists makes getSubscribedItems return 0
            // afterwards.
            listenersByItem.clear();
        }
    }

    /**
     * 获取订阅的监测项类型
     *
     * @return 监测项类型
     */
    public int getSubscribedItems() {
        synchronized (lock) {
            int result = 0;
            for (Map.Entry<Integer, List<MonitorListener>> entry : listenersByItem.entrySet()) {
                if (entry.getValue().size() > 0) {
                    // Keys with listeners are OR-ed together as bit flags: if lists under keys 1
                    // and 4 hold listeners and the rest are empty, the result is 5.
                    result |= entry.getKey();
                }
            }
            return result;
        }
    }

    /**
     * 添加监听者
     *
     * @param itemType 监测类型
     * @param listener 监听者
     */
    public void addListener(int itemType, MonitorListener listener) {
        synchronized (lock) {
            listenersByItem.get(itemType).add(listener);
        }
    }

    /**
     * 检查监听者是否为空
     *
     * @param itemType 监测类型
     * @return boolean
     */
    public boolean isItemEmpty(int itemType) {
        synchronized (lock) {
            return listenersByItem.get(itemType).size() <= 0;
        }
    }
}
