package com.obrenix.phonegt.util;

import java.lang.reflect.Type;

/**
 * Holds reflective Type tokens, built once at class load, for generic deserialization.
 */
public abstract class FriendListTypes {
    public static final Type friendListCacheType;
    public static final Type friendListType;
    static {
        // The decompiled FriendListCacheHelper$1/$2 are the helper's two TypeToken constants.
        friendListType = FriendListCacheHelper.FRIEND_CACHE_TYPE;
        friendListCacheType = FriendListCacheHelper.REQUEST_CACHE_TYPE;
    }
}
