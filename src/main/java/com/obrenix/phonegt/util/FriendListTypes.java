package com.obrenix.phonegt.util;

import java.lang.reflect.Type;

/**
 * Holds reflective Type tokens, built once at class load, for generic deserialization.
 */
public abstract class FriendListTypes {
    public static final Type friendListCacheType;
    public static final Type friendListType;
    static {
        friendListType = new FriendListCacheHelper$1().getType();
        friendListCacheType = new FriendListCacheHelper$2().getType();
    }
}
