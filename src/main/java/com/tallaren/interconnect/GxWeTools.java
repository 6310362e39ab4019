/*
 * Builds the JSON objects that report errors to listeners.
 */
package com.tallaren.interconnect;

import org.json.JSONException;
import org.json.JSONObject;

public class GxWeTools {
    /**
     * Returns {"code":n,"msg":msg,"values":values}, so UNKNOWN_ERROR with msg "e" and values ""
     * gives code 2000 and "e" as msg.
     */
    public static JSONObject generateResult(GxWeCode code, String msg, String values) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code.getCode());
            result.put("msg", msg);
            result.put("values", values);
            return result;
        } catch (JSONException e) {
            // On JSONException an empty object is returned instead of throwing.
            return new JSONObject();
        }
    }
}
