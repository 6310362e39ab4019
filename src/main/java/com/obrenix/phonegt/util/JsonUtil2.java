package com.obrenix.phonegt.util;

import com.google.gson.Gson;

/**
 * The app's one shared Gson. Callers reach it statically (gson, json, toJson, fromJson) or through
 * the instance (instance, INSTANCE); all of them share the same Gson.
 */
public final class JsonUtil2 {

    /**
     * A Gson instance is thread-safe, so one shared instance serves every caller.
     */
    public static final Gson gson = new Gson();

    /** Same Gson as gson, under the name some callers use. */
    public static final Gson json = gson;

    public static final JsonUtil2 instance = new JsonUtil2();

    /** Same object as instance, under the name some callers use. */
    public static final JsonUtil2 INSTANCE = instance;

    /**
     * Private, so instance is the only object.
     */
    private JsonUtil2() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
