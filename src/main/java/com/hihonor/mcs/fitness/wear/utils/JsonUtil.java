/*
 * Converts between Java objects and JSON text through JsonUtil2. Each method returns null instead
 * of propagating a Bubble exception. toJson and fromJson also return null at once for null input,
 * and jsonToList does the same for an empty string.
 */
package com.hihonor.mcs.fitness.wear.utils;

import json.Bubble;
import json.CellBitmaps;
import json.JsonUtil2;

import java.util.List;

public class JsonUtil {
    private static final String TAG = JsonUtil.class.getName();

    public static String toJson(Object javaObj) {
        if (javaObj == null) {
            return null;
        }
        try {
            return JsonUtil2.toJson(javaObj);
        } catch (Bubble e) {
            LogUtil.warn(TAG, "failed to parse java object");
            return null;
        }
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        try {
            // Unlike jsonToList, an empty string is not rejected here; it goes to parseObject, and
            // any Bubble it throws yields null.
            return (T) JsonUtil2.parseObject(jsonStr, clazz);
        } catch (Bubble e) {
            LogUtil.warn(TAG, "failed to parse json string");
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> tClass) {
        if (StringUtil.isEmpty(json)) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        try {
            // A null array and a NullPointerException both end in null, so callers cannot tell
            // empty input from invalid input.
            CellBitmaps jsonArray = JsonUtil2.parseArray(json);
            if (jsonArray != null) {
                return jsonArray.toList(tClass);
            }
        } catch (Bubble | NullPointerException exception) {
            LogUtil.error(TAG, "Error in jsonToList");
        }
        return null;
    }

    public static <T> String listToJson(List<T> list) {
        JsonUtil2 jsonUtil2;
        try {
            // The list is serialized, parsed back as an array and serialized again; a Bubble or
            // NullPointerException at any of these steps returns null.
            String tempString = JsonUtil2.toJson(list);
            jsonUtil2 = JsonUtil2.parseArray(tempString);
            if (jsonUtil2 != null) {
                return jsonUtil2.toJsonString();
            }
        } catch (Bubble | NullPointerException exception) {
            LogUtil.error(TAG, "Error in jsonToList");
        }
        return null;
    }
}
