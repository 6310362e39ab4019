// Stand-in for the Tencent Cloud SDK's CLS log tracker (com.tencent.qcloud.track), which is not
// served here. The app reaches it only through a merged library branch of
// wearos/TrackRunnable; events are kept in memory and logged instead of sent to CLS.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects tracking events for a CLS topic.
 */
public class ClsTrackService {

    public final String topicId;
    public final List<String> events = new ArrayList<>();

    public ClsTrackService(String topicId) {
        this.topicId = topicId;
    }

    /** Reports one event with its parameters. */
    public static void a(ClsTrackService service, String eventCode, Map params) {
        synchronized (service.events) {
            service.events.add(eventCode + params);
        }
        Log.d("ClsTrack", service.topicId + " " + eventCode + " " + params);
    }
}
