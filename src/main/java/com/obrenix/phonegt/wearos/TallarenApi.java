/*
 * Sends a text message through the connection stored under the com.heytap.health key of the
 * TaggedWrapper target map, passing a TallarenApiCallback built from 3 and the same message.
 */
package com.obrenix.phonegt.wearos;

import android.util.Log;

import app.backup.TaggedWrapper;
import wear.progress.ResolverCallback;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TallarenApi {

    public static void sendMessage(String message) {
        Log.i("TallarenApi", "执行发送消息: ");
        TaggedWrapper wrapper = TaggedWrapper.getInstance();
        ConcurrentHashMap targets = (ConcurrentHashMap) wrapper.target;

        ResolverCallback connection = (ResolverCallback) targets.get("com.heytap.health");

        // With no connection under that key, an error is logged and the message is dropped without
        // retry.
        if (connection == null) {
            Log.e(
                    "TallarenApi",
                    "sendMsgSync: GxConnection对象为空，请先完成设备连接！");
            return;
        }

        TallarenApiCallback callback = new TallarenApiCallback(3, message);
        connection.onResponse(message, callback);
    }
}
