/*
 * Writes error messages to the Android log under one fixed tag, each prefixed by the caller's
 * sub-tag.
 */
package com.obrenix.base;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "peggy_cat";
    public static void error(String subTag,String msg){
        Log.e(TAG,subTag+":"+msg);
    }

    public static void debug(String subTag,String msg){
    }
}
