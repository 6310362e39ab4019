/*
 * Per-request callback with JSON results; onProgress defaults to doing nothing.
 */
package com.tallaren.interconnect.inter;

import org.json.JSONObject;

public interface GxInterConnectListener {
    void onSuccess(JSONObject result);
    void onFailure(JSONObject error);
    default void onProgress(JSONObject progress) {}
}
