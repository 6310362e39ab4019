/*
 * Plain order record with action, idname and content strings, empty by default, and a num of 0,
 * alongside eight public string constants such as COIN and SEND_GIFT; it is not Serializable.
 */
package com.obrenix.phonegt.bean;

public class IOSOrder {
    public String action = "";
    public String idname = "";
    public String content = "";
    public int num = 0;

    public static final String COIN = "coin";
    public static final String TEA = "tea";
    public static final String MAKE_FRIEND = "makeFriend";
    public static final String MESSAGES = "messages";
    public static final String SEND_GIFT = "sendgift";
    public static final String ASK_MARRY = "askmarry";
    public static final String ACCEPT_MARRY = "acceptmarry";
    public static final String FRIEND_PLAY = "friendplay";
}
