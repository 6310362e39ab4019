/*
 * Sends notifications to a wearable device and routes the device's replies back to each
 * notification's action. notify runs on a background task and checks binding, version support, the
 * device and the notification. It then assigns a string id, stores the notification in
 * notificationCallbackMap under that id, and sends the JSON payload with deviceCallback as the
 * reply handler. deviceCallback looks up the stored notification by the reply's id. It hands the
 * reply to handleNotifyFeedback when no errCode key is present, and to handleNotifyError
 * otherwise.
 */
package com.hihonor.mcs.fitness.wear.notify;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.notify.Notification;
import com.hihonor.mcs.fitness.wear.api.notify.NotificationTemplate;
import com.hihonor.mcs.fitness.wear.api.notify.NotifyClient;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;
import com.tencent.cos.xml.model.ci.ai.CellStates;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class NotifyClientImpl extends BaseClient implements NotifyClient {

    private static final String TAG = "NotifyClientImpl";

    public static volatile NotifyClientImpl instance;

    /**
     * Pending notifications keyed by the string id sent with them. Entries stay until a nonzero
     * feedback or an error reply removes them, and a reused id overwrites the older entry.
     */
    public Map<String, Notification> notificationCallbackMap = new ConcurrentHashMap<>();

    /**
     * Next id to hand out. It starts at 1, is read and advanced inside notify, and wraps to 0
     * after 998.
     */
    public int nextNotificationId = 1;

    /**
     * Reply handler for every sent notification. The response code argument is not consulted; only
     * the JSON body's id, errCode, feedback and errMessage fields are.
     */
    public DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onResponse(int code, String json) {
            Map map = (Map) JsonUtil.fromJson(json, Map.class);
            if (!map.containsKey("id")) {
                LogUtil.error(NotifyClientImpl.getTag(), "notify callback error, do not get notification id");
                return;
            }
            Object id = map.get("id");
            if (!(id instanceof String)) {
                LogUtil.error(NotifyClientImpl.getTag(), "notify callback error, notification_id is error");
                return;
            }
            String notificationId = (String) id;
            Map<String, Notification> callbackMap = NotifyClientImpl.this.notificationCallbackMap;
            // Replies carrying an id that was never sent or was already removed are logged and
            // dropped.
            if (callbackMap == null || !callbackMap.containsKey(notificationId)) {
                LogUtil.error(NotifyClientImpl.getTag(), "notify callback error, mNotificationCallbackMap is error");
                return;
            }
            Notification notification = (Notification) NotifyClientImpl.this.notificationCallbackMap.get(notificationId);
            if (notification == null || notification.getAction() == null) {
                LogUtil.error(NotifyClientImpl.getTag(), "notify callback error, notification is error");
            } else if (!map.containsKey("errCode")) {
                NotifyClientImpl.handleNotifyFeedback(NotifyClientImpl.this, notificationId, notification, map);
            } else {
                NotifyClientImpl.handleNotifyError(NotifyClientImpl.this, notificationId, notification, map);
            }
        }
    };

    public NotifyClientImpl(Context context) {
        super(context);
    }

    @Override
    public Task<Void> notify(final Device device, final Notification notification) {
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Checks run in order: binding, the notify_base version feature (code 15), a null
                // device (code 5), then device and notification content, so the first failing
                // check decides the exception.
                NotifyClientImpl.this.checkBinding();
                if (!NotifyClientImpl.this.versionChecker.isSupported("notify_base")) {
                    LogUtil.error(NotifyClientImpl.getTag(), "notify failed as health version is low");
                    throw new WearKitException(15);
                } else if (device == null) {
                    LogUtil.error(NotifyClientImpl.getTag(), "device is null");
                    throw new WearKitException(5);
                } else {
                    NotifyClientImpl.checkDevice(NotifyClientImpl.this, device);
                    NotifyClientImpl.checkNotification(NotifyClientImpl.this, notification);
                    HashMap hashMap = new HashMap();
                    NotifyClientImpl notifyClientImpl = NotifyClientImpl.this;
                    // Notification ids cycle below 999
                    String valueOf = String.valueOf(notifyClientImpl.nextNotificationId);
                    // Example: with nextNotificationId at 998 this call sends id 998 and the next
                    // one becomes 999 % 999 = 0, so later ids run 0 through 998.
                    NotifyClientImpl.this.nextNotificationId = (NotifyClientImpl.this.nextNotificationId + 1) % 999;
                    hashMap.put("id", valueOf);
                    hashMap.put("notification", JsonUtil.toJson(notification));
                    // Stored before sendCommand so that a reply handled by deviceCallback can find
                    // the notification under this id.
                    NotifyClientImpl.this.notificationCallbackMap.put(valueOf, notification);
                    // The payload is a JSON object holding the id and the notification, with the
                    // notification serialized to a JSON string nested inside it.
                    NotifyClientImpl.this.deviceService.sendCommand(device.getUuid(), NotifyClientImpl.this.deviceService.buildCommandId(1006, 1), JsonUtil.toJson(hashMap), NotifyClientImpl.this.deviceCallback);
                    return null;
                }
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Rejects a disconnected device first, then any device whose notify capability is not 0; only
     * capability 0 passes.
     */
    public static void checkDevice(NotifyClientImpl notifyClientImpl, Device device) {
        if (!device.isConnected()) {
            throw CellStates.createException(TAG, 17, "notify failed as device is not connected");
        } else if (device.getNotifyCapability() != 0) {
            throw CellStates.createException(TAG, 14, "notify failed as device does not supporet notifyCapability");
        }
    }

    /**
     * Validates in order and stops at the first failure: notification and action must be non-null,
     * package name and title must be non-empty per StringUtil.isEmpty and at most 28 characters,
     * text at most 400, the template id must resolve, then the template's required buttons are
     * checked.
     */
    public static void checkNotification(NotifyClientImpl notifyClientImpl, Notification notification) {
        if (notification == null) {
            throw CellStates.createException(TAG, 5, "notify failed as notification is null");
        } else if (notification.getAction() == null) {
            throw CellStates.createException(TAG, 5, "notify failed as action is null");
        } else {
            String packageName = notification.getPackageName();
            if (StringUtil.isEmpty(packageName) || packageName.length() > 28) {
                throw CellStates.createException(TAG, 5, "notify failed as pkgName is error");
            }
            String title = notification.getTitle();
            if (StringUtil.isEmpty(title) || title.length() > 28) {
                throw CellStates.createException(TAG, 5, "notify failed as title is error");
            }
            String text = notification.getText();
            if (StringUtil.isEmpty(text) || text.length() > 400) {
                throw CellStates.createException(TAG, 5, "notify failed as text is error");
            }
            NotificationTemplate templateForTemplateId = NotificationTemplate.getTemplateForTemplateId(notification.getTemplateId());
            HashMap<Integer, String> buttonContents = notification.getButtonContents();
            if (templateForTemplateId == null) {
                throw CellStates.createException(TAG, 5, "notify failed as notificationTemplate is error");
            }
            // Each higher template ordinal needs one more button; cases fall through
            switch (templateForTemplateId.ordinal()) {
                // Example: a template with ordinal 2 checks key 52 then key 51 and returns at case
                // 0; ordinal 0 needs no buttons, and any ordinal above 3 is rejected.
                case 3:
                    notifyClientImpl.checkButtonContent(buttonContents, 53);
                case 2:
                    notifyClientImpl.checkButtonContent(buttonContents, 52);
                case 1:
                    notifyClientImpl.checkButtonContent(buttonContents, 51);
                case 0:
                    return;
                default:
                    throw CellStates.createException(TAG, 5, "notify failed as notificationTemplate type is error");
            }
        }
    }

    /**
     * Requires the map to contain key i with a label that StringUtil.isEmpty does not reject and
     * that is at most 12 characters long, so a 13-character label fails.
     */
    public final void checkButtonContent(HashMap<Integer, String> hashMap, int i) {
        if (hashMap == null) {
            throw CellStates.createException(TAG, 5, "notify failed as buttonContents is null");
        } else if (!hashMap.containsKey(Integer.valueOf(i))) {
            throw CellStates.createException(TAG, 5, "notify failed as buttonContents do not contains key");
        } else {
            String buttonContent = hashMap.get(Integer.valueOf(i));
            if (StringUtil.isEmpty(buttonContent) || buttonContent.length() > 12) {
                throw CellStates.createException(TAG, 5, "notify failed as buttonContent is error");
            }
        }
    }

    /**
     * A feedback of 0 is delivered but keeps the notification registered, so later replies for
     * this id still reach its action. Any other integer is delivered and then unregisters it. A
     * missing or non-Integer feedback is only logged.
     */
    public static void handleNotifyFeedback(NotifyClientImpl notifyClientImpl, String notificationId, Notification notification, Map map) {
        if (map.containsKey("feedback")) {
            Object feedback = map.get("feedback");
            if (feedback instanceof Integer) {
                int intValue = ((Integer) feedback).intValue();
                notification.getAction().onResult(notification, intValue);
                if (intValue != 0) {
                    notifyClientImpl.notificationCallbackMap.remove(notificationId);
                    return;
                }
                return;
            }
            LogUtil.error(TAG, "notify callback error, feedback is error");
            return;
        }
        LogUtil.error(TAG, "notify callback error, do not get notification feedback");
    }

    /**
     * An Integer errCode with a String errMessage goes to onError and unregisters the
     * notification. Any other shape is only logged and leaves the entry in the map.
     */
    public static void handleNotifyError(NotifyClientImpl notifyClientImpl, String notificationId, Notification notification, Map map) {
        Object errCode = map.get("errCode");
        if (errCode instanceof Integer) {
            int intValue = ((Integer) errCode).intValue();
            if (!map.containsKey("errMessage")) {
                LogUtil.error(TAG, "handleNotifyError error, errorMeassger is null");
                return;
            }
            Object errMessage = map.get("errMessage");
            if (errMessage instanceof String) {
                notification.getAction().onError(notification, intValue, (String) errMessage);
                notifyClientImpl.notificationCallbackMap.remove(notificationId);
                return;
            }
            LogUtil.error(TAG, "handleNotifyError, errorMeassger is error");
            return;
        }
        LogUtil.error(TAG, "handleNotifyError, errorCode is error");
    }
}
