/*
 * Converts strings to and from Base64 text with Android's Base64 DEFAULT flags, using the platform
 * default charset for bytes.
 */
package com.obrenix.base;

import android.util.Base64;

public class Base64Util {
    public static String encodeString(String originStr){
        return Base64.encodeToString(originStr.getBytes(),Base64.DEFAULT);
    }
    public static String decodeString(String base64String){
        return new String(Base64.decode(base64String,Base64.DEFAULT));
    }
}
