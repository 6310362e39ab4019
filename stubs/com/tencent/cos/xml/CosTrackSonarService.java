// Stand-in for the Tencent Cloud COS Android SDK's network-probe tracker (com.qcloud.cos), which
// is not served here. The app only reaches it through a merged library branch of
// app/callbacks/TaskRunnable; a probe round is logged instead of sent.
package com.tencent.cos.xml;

import android.util.Log;

/**
 * Runs the SDK's "sonar" network probes for a host; each round is counted and logged.
 */
public class CosTrackSonarService {

    public final String host;
    public int rounds;

    public CosTrackSonarService(String host) {
        this.host = host;
    }

    /** One probe round (the SDK's scheduled task body). */
    public static void a(CosTrackSonarService service) {
        service.rounds++;
        Log.d("CosTrackSonar", "probe round " + service.rounds + " for " + service.host);
    }
}
