/*
 * Implements the wear monitor client, which queries and subscribes to device status items such as
 * wearing, sleep, sport and charging through a service proxy. Each item name maps to a single-bit
 * code in QUERY_ITEMS or REGISTER_ITEMS, and subscriptions are sent to the service as one OR-ed
 * bit mask per device. The public Task methods check their arguments and then call the static
 * helpers, which check the connection and the "monitor_base" feature and then call sendDeviceCmd.
 * A DeviceSubscriber per device UUID, kept in subscribers, holds the listeners for each item bit.
 * The first registration for a device must post the response callback through registerCallback
 * before any subscribe command is sent.
 */
package com.hihonor.mcs.fitness.wear.monitor;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorData;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorItem;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorRequest;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorResponse;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.tencent.cos.xml.model.ci.ai.ExceptionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorClientImpl extends BaseClient implements MonitorClient {
    // Item name -> bit code for items that can be queried
    public static final ConcurrentHashMap<String, Integer> QUERY_ITEMS = new ConcurrentHashMap();
    // Item name -> bit code for items that can be registered
    public static final ConcurrentHashMap<String, Integer> REGISTER_ITEMS = new ConcurrentHashMap();
    public static volatile MonitorClientImpl instance;
    private static final String TAG = "MonitorClientImpl";
    /**
     * Per-device listener state, keyed by device UUID; entries are created lazily on first
     * registration and dropped only by clearRegisteredItems.
     */
    public ConcurrentHashMap<String, DeviceSubscriber> subscribers = new ConcurrentHashMap();

    static {
        // Every code is a distinct power of two (1, 2, 4, 8, 16, 64, 128, 256), so several items
        // OR into one mask without overlap. Power status can only be queried, while low power,
        // heart-rate alarm and connection can only be registered.
        ConcurrentHashMap<String, Integer> registerMap = REGISTER_ITEMS;
        MonitorItem lowPower = MonitorItem.MONITOR_ITEM_LOW_POWER;
        registerMap.put(lowPower.getName(), 1);
        ConcurrentHashMap<String, Integer> queryMap = QUERY_ITEMS;
        MonitorItem wear = MonitorItem.MONITOR_ITEM_WEAR;
        String wearName = wear.getName();
        Integer wearCode = 2;
        queryMap.put(wearName, wearCode);
        MonitorItem sport = MonitorItem.MONITOR_ITEM_SPORT;
        String sportName = sport.getName();
        Integer sportCode = 4;
        queryMap.put(sportName, sportCode);
        MonitorItem sleep = MonitorItem.MONITOR_ITEM_SLEEP;
        String sleepName = sleep.getName();
        Integer sleepCode = 8;
        queryMap.put(sleepName, sleepCode);
        MonitorItem heartRateAlarm = MonitorItem.MONITOR_ITEM_HEART_RATE_ALARM;
        String heartRateAlarmName = heartRateAlarm.getName();
        Integer heartRateAlarmCode = 16;
        REGISTER_ITEMS.put(heartRateAlarmName, heartRateAlarmCode);
        MonitorItem chargeStatus = MonitorItem.MONITOR_CHARGE_STATUS;
        String chargeStatusName = chargeStatus.getName();
        Integer chargeStatusCode = 64;
        QUERY_ITEMS.put(chargeStatusName, chargeStatusCode);
        // Wear, sleep, charge status and sport reuse the same code in both maps, so a queryable
        // item and a registrable item of the same kind share one bit.
        REGISTER_ITEMS.put(wear.getName(), wearCode);
        REGISTER_ITEMS.put(sleep.getName(), sleepCode);
        REGISTER_ITEMS.put(chargeStatus.getName(), chargeStatusCode);
        QUERY_ITEMS.put(MonitorItem.MONITOR_POWER_STATUS.getName(), 128);
        REGISTER_ITEMS.put(sport.getName(), sportCode);
        REGISTER_ITEMS.put(MonitorItem.MONITOR_ITEM_CONNECTION.getName(), 256);
    }

    public MonitorClientImpl(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    public static MonitorData queryStatus(MonitorClientImpl monitorClientImpl, Device device, MonitorItem monitorItem) {
        // Dereferences the client so that a null client fails here with a NullPointerException
        // before anything is logged or sent.
        monitorClientImpl.getClass();
        LogUtil.info(TAG, "queryStatus begin:" + monitorItem.getName());
        monitorClientImpl.ensureConnected();
        if (!monitorClientImpl.featureChecker.isSupported("monitor_base")) {
            throw ExceptionUtil.create(TAG, 15, "queryStatus failed as health version is low");
        }
        ConcurrentHashMap<String, Integer> concurrentHashMap = QUERY_ITEMS;
        if (!concurrentHashMap.containsKey(monitorItem.getName())) {
            LogUtil.error(TAG, "query not support item:" + monitorItem.getName());
            throw new WearKitException(401);
        }
        // Sends command 4 with only this item's bit as the mask. Only the response's value is
        // kept, wrapped in a new MonitorData, and a failed call propagates the exception thrown by
        // sendDeviceCmd.
        return new MonitorData(false, monitorClientImpl.sendDeviceCmd(device.getUuid(), concurrentHashMap.get(monitorItem.getName()).intValue(), 4).getValue(), "", null);
    }

    /**
     * Resets listener state locally: each subscriber is cleared and then the map is emptied, and
     * no unsubscribe command is sent to the service here. A later registration builds a fresh
     * DeviceSubscriber and posts its callback again.
     */
    public void clearRegisteredItems() {
        LogUtil.info(TAG, "clearRegisterItem begin");
        Iterator<Map.Entry<String, DeviceSubscriber>> it = this.subscribers.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().clearSubscribers();
        }
        this.subscribers.clear();
        LogUtil.info(TAG, "clearRegisterItem end");
    }

    @Override // com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient
    public Task<MonitorData> query(Device device, MonitorItem monitorItem) {
        return Tasks.call(new Callable() {
            @Override // java.util.concurrent.Callable
            public MonitorData call() throws Exception {
                // The null check sits inside the callable given to Tasks.call, so the
                // WearKitException is raised by the task's work rather than by query itself.
                if (device == null || monitorItem == null) {
                    LogUtil.error(MonitorClientImpl.getTag(), "query Invalid argument");
                    throw new WearKitException(5);
                }
                return MonitorClientImpl.queryStatus(MonitorClientImpl.this, device, monitorItem);
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient
    public Task<Void> register(final Device targetDevice, final MonitorItem targetItem, final MonitorListener targetListener) {
        return Tasks.call(new Callable() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                Device device = targetDevice;
                // All three arguments are required; validation happens inside the callable passed
                // to Tasks.call, as in query.
                if (device == null || targetItem == null || targetListener == null) {
                    LogUtil.error(MonitorClientImpl.getTag(), "register one Invalid argument");
                    throw new WearKitException(5);
                }
                MonitorClientImpl.registerOneItem(MonitorClientImpl.this, device, targetItem, targetListener);
                return null;
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient
    public Task<Void> unregister(final MonitorListener targetListener) {
        return Tasks.call(new Callable() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                MonitorListener monitorListener = targetListener;
                // A null listener is rejected. A listener that was never registered simply matches
                // nothing in unregisterListener.
                if (monitorListener == null) {
                    LogUtil.error(MonitorClientImpl.getTag(), "unregister Invalid argument");
                    throw new WearKitException(5);
                }
                MonitorClientImpl.unregisterListener(MonitorClientImpl.this, monitorListener);
                return null;
            }
        });
    }

    @Override // com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient
    public Task<Void> register(final Device targetDevice, final List<MonitorItem> targetItems, final MonitorListener targetListener) {
        return Tasks.call(new Callable() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                Device device = targetDevice;
                // An empty list is rejected as well as null, since an empty list would produce an
                // empty mask and register nothing.
                if (device == null || targetItems == null || targetItems.size() == 0 || targetListener == null) {
                    LogUtil.error(MonitorClientImpl.getTag(), "register many Invalid argument");
                    throw new WearKitException(5);
                }
                MonitorClientImpl.registerManyItems(MonitorClientImpl.this, targetDevice, targetItems, targetListener);
                return null;
            }
        });
    }

    /**
     * Every item is validated before any listener is added, so an unsupported item throws 402
     * after the callback may already be posted but with no listener attached. Only items that
     * currently have no listener add bits to the new mask.
     */
    public static Void registerManyItems(MonitorClientImpl monitorClientImpl, Device device, List list, MonitorListener monitorListener) {
        monitorClientImpl.getClass();
        LogUtil.info(TAG, "registerManyItem begin");
        monitorClientImpl.ensureConnected();
        if (!monitorClientImpl.featureChecker.isSupported("monitor_base")) {
            throw ExceptionUtil.create(TAG, 15, "registerManyItem failed as health version is low");
        }
        String uuid = device.getUuid();
        if (!monitorClientImpl.subscribers.containsKey(uuid)) {
            monitorClientImpl.subscribers.put(uuid, new DeviceSubscriber(uuid));
        }
        DeviceSubscriber deviceSubscriber = monitorClientImpl.subscribers.get(uuid);
        // An inactive subscriber is new or had its callback post fail earlier, so the callback is
        // posted again before any subscribe command.
        if (!deviceSubscriber.active) {
            monitorClientImpl.registerCallback(deviceSubscriber, uuid);
        }
        ArrayList arrayList = new ArrayList();
        // Bits of items that have no listener yet and must be announced to the service
        int i = 0;
        for (MonitorItem monitorItem : (List<MonitorItem>) list) {
            ConcurrentHashMap<String, Integer> concurrentHashMap = REGISTER_ITEMS;
            if (!concurrentHashMap.containsKey(monitorItem.getName())) {
                LogUtil.error(TAG, "in registerManyItem. not support item:" + monitorItem.getName());
                throw new WearKitException(402);
            }
            int intValue = concurrentHashMap.get(monitorItem.getName()).intValue();
            arrayList.add(Integer.valueOf(intValue));
            if (deviceSubscriber.isItemEmpty(intValue)) {
                i |= intValue;
            }
        }
        // All codes are positive, so the mask is above zero exactly when at least one requested
        // item is new. Example: with wear (2) already subscribed and wear plus sleep requested,
        // the mask is 8 and the command carries 2 | 8 = 10, the full set rather than just the new
        // bit.
        if (i > 0) {
            // If this command throws, the loop below is skipped and none of the listeners are
            // attached.
            monitorClientImpl.sendDeviceCmd(device.getUuid(), deviceSubscriber.getSubscribedItems() | i, 1);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                deviceSubscriber.addListener(((Integer) it.next()).intValue(), monitorListener);
            }
        } else {
            // Every requested item already has a listener and is therefore already subscribed at
            // the service, so only local listeners are added.
            LogUtil.info(TAG, "registerManyItem no need notify service");
            Iterator iter = arrayList.iterator();
            while (iter.hasNext()) {
                deviceSubscriber.addListener(((Integer) iter.next()).intValue(), monitorListener);
            }
        }
        return null;
    }

    public static Void registerOneItem(MonitorClientImpl monitorClientImpl, Device device, MonitorItem monitorItem, MonitorListener monitorListener) {
        monitorClientImpl.getClass();
        LogUtil.info(TAG, "registerOneItem begin: " + monitorItem.getName());
        monitorClientImpl.ensureConnected();
        if (!monitorClientImpl.featureChecker.isSupported("monitor_base")) {
            throw ExceptionUtil.create(TAG, 15, "registerOneItem failed as health version is low");
        }
        ConcurrentHashMap<String, Integer> concurrentHashMap = REGISTER_ITEMS;
        if (!concurrentHashMap.containsKey(monitorItem.getName())) {
            LogUtil.error(TAG, "in registerOneItem. not support item:" + monitorItem.getName());
            throw new WearKitException(402);
        }
        String uuid = device.getUuid();
        if (!monitorClientImpl.subscribers.containsKey(uuid)) {
            monitorClientImpl.subscribers.put(uuid, new DeviceSubscriber(uuid));
        }
        DeviceSubscriber deviceSubscriber = monitorClientImpl.subscribers.get(uuid);
        if (!deviceSubscriber.active) {
            monitorClientImpl.registerCallback(deviceSubscriber, uuid);
        }
        // The service is contacted only when this item has no listener yet, and it gets the
        // existing mask plus this bit. Example: subscribed 2 and registering sleep (8) sends 10.
        // The listener is added after the send, so a failed send leaves it unattached.
        int intValue = concurrentHashMap.get(monitorItem.getName()).intValue();
        if (deviceSubscriber.isItemEmpty(intValue)) {
            monitorClientImpl.sendDeviceCmd(uuid, deviceSubscriber.getSubscribedItems() | intValue, 1);
        }
        deviceSubscriber.addListener(intValue, monitorListener);
        return null;
    }

    /**
     * Posts request code 5 with a DeviceRespCallback bound to this subscriber, which is how device
     * pushes reach its listeners. A return of 0 marks the subscriber active. Any other value
     * throws 404 and leaves it inactive, so the next registration tries again.
     */
    public final void registerCallback(DeviceSubscriber deviceSubscriber, String devId) {
        DeviceSubscriber.DeviceRespCallback callback = new DeviceSubscriber.DeviceRespCallback(deviceSubscriber);
        MonitorRequest monitorRequest = new MonitorRequest();
        monitorRequest.setPkgName(this.context.getPackageName());
        monitorRequest.setDevId(devId);
        int postDeviceCmd = this.proxy.postDeviceCmd(devId, this.proxy.buildReqId(1005, 5), JsonUtil.toJson(monitorRequest), callback);
        if (postDeviceCmd == 0) {
            deviceSubscriber.active = true;
            return;
        }
        LogUtil.info(TAG, "registerCallbackToService error:" + postDeviceCmd);
        throw new WearKitException(404);
    }

    /**
     * Handles each active subscriber in two locked passes: the first decides which mask to send
     * and the second removes the listener. Listeners are matched by reference, not equals.
     * Inactive subscribers are skipped entirely.
     */
    public static Void unregisterListener(MonitorClientImpl monitorClientImpl, MonitorListener monitorListener) {
        for (Map.Entry<String, DeviceSubscriber> entry : monitorClientImpl.subscribers.entrySet()) {
            if (entry.getValue().active) {
                DeviceSubscriber subscriber = entry.getValue();
                int updatedItems;
                synchronized (subscriber.lock) {
                    // Set when some item would be left without any listener
                    int hasEmptiedItem = 0;
                    // Bits of items that still keep other listeners
                    int remainingItems = 0;
                    for (Map.Entry<Integer, List<MonitorListener>> itemEntry : subscriber.listenersByItem.entrySet()) {
                        List<MonitorListener> listeners = itemEntry.getValue();
                        if (listeners.size() > 0) {
                            int matchCount = 0;
                            for (MonitorListener registered : listeners) {
                                if (registered == monitorListener) {
                                    matchCount++;
                                }
                            }
                            // The count can only reach the list size when this listener fills
                            // every slot for the item, so removing it would leave the item with no
                            // listener.
                            if (matchCount >= listeners.size()) {
                                hasEmptiedItem = 1;
                            } else {
                                // Only items that keep some other listener enter the new mask.
                                // Items whose lists are already empty are left out, because the
                                // size check above skips them.
                                remainingItems |= itemEntry.getKey().intValue();
                            }
                        }
                    }
                    // Example: wear (2) has listeners A and B, and sleep (8) has only A. Removing
                    // A empties sleep, so the mask sent is 2. If no item would be emptied, -1
                    // means the subscription stays as it is.
                    updatedItems = hasEmptiedItem != 0 ? remainingItems : -1;
                }
                if (updatedItems == -1) {
                    LogUtil.info(TAG, "no need unsubscribe");
                } else {
                    // Command 2 carries the full remaining mask, not the bits being dropped. If it
                    // throws, the loop stops before the listener is removed from this and later
                    // devices.
                    monitorClientImpl.sendDeviceCmd(entry.getKey(), updatedItems, 2);
                }
                DeviceSubscriber subscriberForCleanup = entry.getValue();
                synchronized (subscriberForCleanup.lock) {
                    for (Map.Entry<Integer, List<MonitorListener>> cleanEntry : subscriberForCleanup.listenersByItem.entrySet()) {
                        List<MonitorListener> itemListeners = cleanEntry.getValue();
                        if (itemListeners != null && itemListeners.size() > 0) {
                            // The loop walks backwards so that removing an entry does not shift
                            // the indexes still to be visited, and every duplicate of the listener
                            // is removed.
                            for (int index = itemListeners.size() - 1; index >= 0; index--) {
                                if (itemListeners.get(index) == monitorListener) {
                                    cleanEntry.getValue().remove(index);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shared path for all service commands: cmd 1 subscribes, 2 unsubscribes and 4 queries, each
     * combined with request code 1005 in the request id. The request carries the package name,
     * device id and item mask.
     */
    public final MonitorResponse sendDeviceCmd(String devId, int item, int cmd) {
        String tag = TAG;
        LogUtil.info(tag, "sendDeviceCmd item:" + item + " cmd" + cmd);
        MonitorRequest monitorRequest = new MonitorRequest();
        monitorRequest.setPkgName(this.context.getPackageName());
        monitorRequest.setSubItem(item);
        monitorRequest.setDevId(devId);
        String sendDeviceCmd = this.proxy.sendDeviceCmd(devId, this.proxy.buildReqId(1005, cmd), JsonUtil.toJson(monitorRequest));
        Response fromJson = JsonUtil.fromJson(sendDeviceCmd, Response.class);
        // The reply is a Response envelope whose data is turned back into JSON with toString and
        // parsed as MonitorResponse. A missing reply, a failure flag or null data throws, and so
        // does data that does not parse, with a different message.
        if (fromJson != null && fromJson.isSuccess() && fromJson.getData() != null) {
            MonitorResponse monitorResponse = JsonUtil.fromJson(fromJson.getData().toString(), MonitorResponse.class);
            if (monitorResponse != null) {
                return monitorResponse;
            }
            throw ExceptionUtil.create(tag, 13, "sendDeviceCmd convert json error");
        }
        throw ExceptionUtil.create(tag, 13, "sendDeviceCmd error");
    }
}
