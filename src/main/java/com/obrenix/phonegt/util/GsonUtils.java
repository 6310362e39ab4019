package com.obrenix.phonegt.util;

import java.lang.reflect.Type;

/**
 * Static JSON helpers under the name the sync and cache code uses; JsonUtil2 holds the app's one
 * Gson.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return JsonUtil2.toJson(object);
    }

    /**
     * Takes a Class or a TypeToken type; a null or empty string gives null.
     */
    public static <T> T fromJson(String json, Type type) {
        // Goes to the Gson directly, because JsonUtil2.fromJson takes only a Class.
        return JsonUtil2.gson.fromJson(json, type);
    }
}
