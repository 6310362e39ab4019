/*
 * Shared static connection and platform flags plus an OS key string.
 */
package com.obrenix.phonegt.tcp;

public class TcpRemoteConfig {

    // 是否已接上服务器
    public static boolean sConnected = false;

    // 是否是苹果
    public static boolean sIsIOS;
    public final static String OS = "OS";
}
