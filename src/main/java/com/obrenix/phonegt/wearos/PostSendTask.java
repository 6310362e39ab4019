package com.obrenix.phonegt.wearos;

import android.util.Log;

import app.backup.TaggedWrapper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Posted one second after the Tallaren (com.heytap.health) link has answered the listener
 * registration (TallarenApiCallback type 1). Kind 0 checks that the link is still stored, so that
 * TallarenApi.sendMessage can reach the watch, and logs whether it can.
 */
public final class PostSendTask implements Runnable {
    public final int kind;

    public PostSendTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every other kind does nothing.
        if (this.kind == 0) {
            // target must be a ConcurrentHashMap, or this cast throws. The task only logs; it
            // never retries.
            Object link = ((ConcurrentHashMap) TaggedWrapper.getInstance().target).get("com.heytap.health");
            Log.i("TallarenApi", link != null ? "ready to send" : "link gone before the first send");
        }
    }
}
