// Stand-in for the Tencent Cloud SDK's Beacon event tracker (com.tencent.qcloud.track), which is
// not served here. The app reaches it only through merged library branches (TaskRunnable,
// TrackRunnable); events are kept in memory and logged instead of sent to Beacon.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects tracking events under an app key.
 */
public class BeaconTrackService {

    public final String appKey;
    public boolean started;
    public final List<String> events = new ArrayList<>();

    public BeaconTrackService(String appKey) {
        this.appKey = appKey;
    }

    /** Reports one event with its parameters. */
    public static void a(BeaconTrackService service, String eventCode, Map params) {
        synchronized (service.events) {
            service.events.add(eventCode + params);
        }
        Log.d("BeaconTrack", service.appKey + " " + eventCode + " " + params);
    }

    /** Starts the tracker (the SDK's delayed init task). */
    public static void b(BeaconTrackService service) {
        service.started = true;
        Log.d("BeaconTrack", "started " + service.appKey);
    }
}
