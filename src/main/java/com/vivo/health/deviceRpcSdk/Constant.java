/*
 * Holds shared constants: the notification broadcast action and the permission its senders need,
 * the default timeout, action names and the packet type codes that decide how received packets are
 * routed.
 */
package com.vivo.health.deviceRpcSdk;

import androidx.annotation.Keep;

/**
 * 常量
 */
@Keep
public class Constant {

    public static final int MODEL_VERSION = 1;

    /**
     * startReceiver registers CoreReceiver for this broadcast action.
     */
    public static final String ACTION_NOTIFICATION_RECEIVER = "action_rpc_to_notify";

    //默认超时时间（毫秒）
    public static final long DEFAULT_TIMEOUT = 5 * 1000L;

    /**
     * Only broadcasts whose sender holds this permission reach CoreReceiver.
     */
    public static final String PERMISSION_NOTIFICATION = "com.vivo.devicerpc.notify";

    @Keep
    public static class Action {
        public static final String ACTION_PULL_UP_WATCH = "action_pull_up_watch";
        public static final String ACTION_THIRD_REGIST = "ACTION_THIRD_REGIST";
        public static final String ACTION_DEVICE_INFO = "ACTION_DEVICE_INFO";


        public static final String ACTION_DEVICE_BUSINESS_DATA = "ACTION_DEVICE_BUSINESS_DATA";
        public static final String ACTION_DEVICE_BUSINESS_VERSION = "ACTION_DEVICE_BUSINESS_VERSION";
        public static final String ACTION_DEVICE_DYNAMIC = "ACTION_DEVICE_DYNAMIC";
        public static final String ACTION_FEED_BACK_START = "action_feedback_start";


    }

    //用来分别request 、response数据
    @Keep
    public static class ProcessDataType {
        /**
         * These values must match the type codes switched on in DispatchRunnable and
         * ChannelCore.dispatchCachedData.
         */
        public final static int Request = 0;
        /**
         * Response packets go to the RpcDispatcher, not to the DataReceiver that gets requests and
         * notifications.
         */
        public final static int Response = 1;
        public final static int Notification = 2;
    }


    @Keep
    public static class KEY {
        public static final String APP_ID = "appId";

    }


}
