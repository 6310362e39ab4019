/*
 * Deferred work of three kinds, run by whatever executor receives it. Kind 0 expires a pending
 * watch request: the request stored under key is removed from a ResourceExistClient's data map
 * and, if it was still there, its callback gets onTimeout. Kind 1 and every other kind pass key
 * and the payload map to the static a method of BeaconTrackService or ClsTrackService
 * respectively, with owner cast to that type.
 */
package com.obrenix.phonegt.wearos;

import com.tencent.qcloud.track.service.BeaconTrackService;
import com.tencent.qcloud.track.service.ClsTrackService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

public final class TrackRunnable implements Runnable {
    public final Object owner;
    public final String key;
    public final Object payload;
    public final int kind; // 0: pending request timeout, 1: Beacon track dispatch, otherwise: Cls track dispatch

    public TrackRunnable(Object owner, String key, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                var mgr = (ResourceExistClient) this.owner;
                String key2 = this.key;
                // Removing before calling means a request no longer in the map gets no timeout,
                // and a second run for the same key does nothing unless the key was stored again.
                PendingRequest ctx = mgr.data.remove(key2);
                if (ctx != null) {
                    // For kind 0, payload must be a String naming the request.
                    String ctx2 = (String) this.payload;
                    new TimeoutException("等待手表响应超时: " + ctx2);
                    ctx.callback.onTimeout();
                }
                return;
            }
            case 1: {
                BeaconTrackService.a((BeaconTrackService) this.owner, this.key, (Map)this.payload);
                return;
            }
            default: {
                ClsTrackService.a((ClsTrackService) this.owner, this.key, (Map)this.payload);
            }
        }
    }
}
