/*
 * Holds a message type, taken from the int codes below, and its text content, which starts as an
 * empty string rather than null.
 */
package com.obrenix.phonegt.util;

public class EventMsg {

    //发送文本消息
    public static final int SEND_TEXT = 0;
    //发送文件消息
    public static final int SEND_FILE = 1;
    //接收文本消息
    public static final int RECEIVE_TEXT = 2;
    //接收文件消息
    public static final int RECEIVE_FILE = 3;
    //连接设备
    public static final int CONNECT_DEVICE = 4;
    //断开设备
    public static final int DISCONNECT_DEVICE = 5;

    //消息类型
    public int msgType;

    //消息内容
    public String content = "";
}
