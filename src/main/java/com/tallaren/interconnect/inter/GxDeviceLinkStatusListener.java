/*
 * Receives device link status changes, or a JSON object describing a failure.
 */
package com.tallaren.interconnect.inter;

import org.json.JSONObject;

public interface GxDeviceLinkStatusListener {
    void onStatusChange(boolean status);
    void onFailure(JSONObject err);
}
