/*
 * The single hook through which received peer-to-peer wear messages are delivered.
 */
package com.obrenix.phonegt.wearos;

import com.huawei.wearengine.p2p.Message;

public interface MessageListener {
    void onMessage(Message message);
}
