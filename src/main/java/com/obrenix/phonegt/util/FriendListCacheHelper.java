/*
 * Keeps paged friend and friend-request lists across restarts in a private SharedPreferences file.
 * Each save wraps the items with the page number and hasMore flag in a page-cache object,
 * serialises it to JSON through GsonUtils and stores it under its own key; each load parses it
 * back with the matching Type. Loads return null when nothing is stored, parsing fails or the list
 * is missing, so callers treat null as no cache.
 */
package com.obrenix.phonegt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.RequstFriendData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FriendListCacheHelper {

    private static final String SP_NAME = "friend_list_page_cache";
    private static final String KEY_FRIEND_LIST = "friend_list";
    private static final String KEY_FRIEND_REQUEST_LIST = "friend_request_list";

    /**
     * Types passed to GsonUtils.fromJson by the load methods; each must match the class saved
     * under the corresponding key.
     */
    static final Type FRIEND_CACHE_TYPE = new TypeToken<FriendListPageCache>() {}.getType();
    static final Type REQUEST_CACHE_TYPE = new TypeToken<FriendRequestPageCache>() {}.getType();

    private FriendListCacheHelper() {
    }

    /**
     * Looked up on every call through the application instance, so PetApplication.instance must be
     * set before any save or load.
     */
    private static SharedPreferences getSp() {
        return PetApplication.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Serialised form of one friend-list snapshot; currentPageNum and hasMore are stored alongside
     * the items so a reader can continue paging from the cached position.
     */
    public static class FriendListPageCache {
        public List<FriendServerData> list = new ArrayList<>();
        public int currentPageNum;
        public boolean hasMore;
    }

    public static class FriendRequestPageCache {
        public List<RequstFriendData> list = new ArrayList<>();
        public int currentPageNum;
        public boolean hasMore;
    }

    /**
     * A null list leaves the previous cache untouched, while an empty list is stored; apply()
     * updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate load sees the new value.
     */
    public static void saveFriendList(int currentPageNum, boolean hasMore, List<FriendServerData> list) {
        if (list == null) {
            return;
        }
        FriendListPageCache cache = new FriendListPageCache();
        cache.currentPageNum = currentPageNum;
        cache.hasMore = hasMore;
        cache.list = new ArrayList<>(list);
        getSp().edit().putString(KEY_FRIEND_LIST, GsonUtils.toJson(cache)).apply();
    }

    public static FriendListPageCache loadFriendList() {
        String json = getSp().getString(KEY_FRIEND_LIST, null);
        // A missing key and an empty string both count as no cache.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON is swallowed and reported as null, the same as a missing cache; a parsed
        // object whose list is null is rejected too.
        try {
            FriendListPageCache cache = GsonUtils.fromJson(json, FRIEND_CACHE_TYPE);
            if (cache != null && cache.list != null) {
                return cache;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Same rules as saveFriendList, under a separate key so the two caches never overwrite each
     * other.
     */
    public static void saveFriendRequestList(int currentPageNum, boolean hasMore, List<RequstFriendData> list) {
        if (list == null) {
            return;
        }
        FriendRequestPageCache cache = new FriendRequestPageCache();
        cache.currentPageNum = currentPageNum;
        cache.hasMore = hasMore;
        cache.list = new ArrayList<>(list);
        getSp().edit().putString(KEY_FRIEND_REQUEST_LIST, GsonUtils.toJson(cache)).apply();
    }

    public static FriendRequestPageCache loadFriendRequestList() {
        String json = getSp().getString(KEY_FRIEND_REQUEST_LIST, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            FriendRequestPageCache cache = GsonUtils.fromJson(json, REQUEST_CACHE_TYPE);
            if (cache != null && cache.list != null) {
                return cache;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
