/*
 * Runnable that greets a name through the toast of the StairPlaceScene held by its
 * ShopSequenceTask owner. The mode picks the wording, and both branches show the message on the
 * scene's container.
 */
package com.obrenix.phonegt.scene;

import android.view.ViewGroup;

public final class MessageSendTask implements Runnable {
    public final int mode;
    public final ShopSequenceTask owner;
    public final String name;

    public MessageSendTask(ShopSequenceTask owner, String name, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void run() {
        // Mode 0 adds ',猜猜今天是什么日子？！' (guess what day it is today) after the name. Any other mode
        // adds ',生日快乐啊！' (happy birthday), so modes 1 and 7 behave alike.
        switch (this.mode) {
            case  0: {
                StairPlaceScene scene = this.owner.scene;
                ViewGroup container = scene.container;
                StringBuilder builder = new StringBuilder();
                String result = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.appendBoth(this.name, ",猜猜今天是什么日子？！", builder);
                scene.showToast(container, 0, result);
                break;
            }

            default: {
                StairPlaceScene scene = this.owner.scene;
                ViewGroup container = scene.container;
                StringBuilder builder = new StringBuilder();
                String result = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.appendBoth(this.name, ",生日快乐啊！", builder);
                scene.showToast(container, 0, result);
                break;
            }
        }
    }
}
