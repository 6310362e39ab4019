/*
 * Holds the shared settings of the TCP link: numeric order codes, header field sizes, message type
 * bytes and the listening port. It also keeps mutable static fields (connection data, device name,
 * client IP, connected flag) that any class can read or change.
 */
package com.obrenix.phonegt.tcp;

import com.obrenix.phonegt.bean.ConnectData;

public class TcpConnectConfig {


    /**
     * Order codes run from 0x01 to 0x0F, each a distinct value for one command.
     */
    public static final int ORDER_CONNECT          = 0x01;
    public static final int ORDER_CONNECT_ACCEPT   = 0x02;
    public static final int ORDER_CONNECT_REJECT   = 0x03;
    public static final int ORDER_CONNECT_ACCEPT_REPLY   = 0x04;
    public static final int ORDER_CONNECT_EXIT     = 0x05;
    public static final int ORDER_TALK             = 0x06;
    public static final int ORDER_DRINK             = 0x07;
    public static final int ORDER_PLAY             = 0x08;
    public static final int ORDER_GIFT_200             = 0x09;
    public static final int ORDER_GIFT_2000             = 0x0A;
    public static final int ORDER_GIFT_10000             = 0x0B;
    public static final int ORDER_GIFT_RADISH             = 0x0C;
    public static final int ORDER_GIFT_ODEN             = 0x0D;
    public static final int ORDER_MAKE_FRIENDS             = 0x0E;
    public static final int ORDER_MARRY             = 0x0F;

    /**
     * Starts null until other code assigns it.
     */
    public static ConnectData sConnectData;
    public static String sDeviceName;
    /** 监听端口 */
    public static final int TCP_PORT = 10087;
    public static String CLIENT_IP = "";
    /**
     * Declared as a short, so it fills exactly the 2-byte version field.
     */
    public static final short TCP_VERSION = 1;
    public static final int HEADER_TYPE_LENGTH = 1;
    public static final int HEADER_VERSION_LENGTH = 2;
    public static final int HEADER_DATA_LENGTH = 4;
    /**
     * Total header size: 1 + 2 + 4 = 7 bytes.
     */
    public static final int HEADER_LENGTH = HEADER_TYPE_LENGTH + HEADER_VERSION_LENGTH + HEADER_DATA_LENGTH;

    public static boolean sConnected = false;

    // 消息类型
    public static final byte MESSAGE_TYPE_HEARTBEAT  = 0x00; // 心跳
    /**
     * Each message type is one byte, matching the 1-byte type field.
     */
    public static final byte MESSAGE_TYPE_STRING  = 0x01; // 消息类型-字符串
    public static final byte MESSAGE_TYPE_FILE  = 0x02; // 消息类型-文件
}
