/*
 * Lazily created singleton that fans out messages from a Tallaren connection to any number of app
 * listeners. The constructor builds one GxInterConnectMessageListener whose onReceiver passes each
 * string to dispatchMessage; registerGlobalListener subscribes that listener on a given connection
 * and unregisterGlobalListener removes it. App code adds and removes MessageListener instances
 * independently of the subscription, so they can be attached before or after a connection is
 * registered.
 */
package com.obrenix.phonegt.util;

import android.util.Log;

import com.tallaren.interconnect.inter.GxConnection;
import com.tallaren.interconnect.inter.GxInterConnectMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tallaren 消息统一管理器
 * 负责管理全局消息监听器，并分发给已注册的监听器
 */
public class TallarenMessageManager {
    private static final String TAG = "TallarenMessageManager";
    private static TallarenMessageManager instance;
    
    // 消息监听器回调接口
    public interface MessageListener {
        void onMessageReceived(String message);
    }
    
    // 全局消息监听器
    private GxInterConnectMessageListener globalMessageListener;
    // 注册的监听器列表
    private List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    
    private TallarenMessageManager() {
        initGlobalMessageListener();
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TallarenMessageManager getInstance() {
        if (instance == null) {
            instance = new TallarenMessageManager();
        }
        return instance;
    }
    /**
     * 初始化全局消息监听器
     */
    private void initGlobalMessageListener() {
        // Subscription success and failure are only logged; a failure is not retried and never
        // reaches the MessageListener instances.
        globalMessageListener = new GxInterConnectMessageListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "全局消息订阅成功");
            }
            
            @Override
            public void onFailure(String msg) {
                Log.e(TAG, "全局消息订阅失败: " + msg);
            }
            
            @Override
            public void onReceiver(String s) {
                // Listeners are called synchronously on whichever thread invokes onReceiver.
                dispatchMessage(s);
            }
        };
    }
    
    /**
     * 注册全局监听器
     */
    public void registerGlobalListener(GxConnection connection) {
        // A null connection is ignored; the same listener object is used for every connection, so
        // unregistering needs that connection only.
        if (connection != null && globalMessageListener != null) {
            connection.subscribeMessage(globalMessageListener);
        }
    }
    
    /**
     * 取消注册全局监听器
     */
    public void unregisterGlobalListener(GxConnection connection) {
        if (connection != null && globalMessageListener != null) {
            connection.unsubscribeMessage(globalMessageListener);
        }
    }
    
    /**
     * 添加消息监听器，已存在则不重复添加
     */
    public void addListener(MessageListener listener) {
        // Duplicates are judged by the listener's equals, so by default only the same object
        // counts as already present.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    /**
     * 移除消息监听器
     */
    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * 分发消息给所有注册的监听器
     */
    private void dispatchMessage(String message) {
        // Iterates a snapshot of the list; a listener may be added or removed from inside
        // onMessageReceived or from another thread during dispatch.
        for (MessageListener listener : listeners) {
            // An exception thrown by a listener propagates out of dispatch, and the remaining
            // listeners miss that message.
            listener.onMessageReceived(message);
        }
    }
}
