package com.obrenix.phonegt.tcp;

public class TcpNearbyConfig {
    /**
     * Set by the server when an ORDER_CONNECT arrives; the client uses it as the target for its
     * replies.
     */
    public static String CLIENT_IP = "";

    // 与服务器连接成功
    public static boolean sConnected = false;

    // 局域网服务端口号
    public static final int TCP_PORT = 5315;

    // TCP 协议版本，短整型，2个字节
    public static final short TCP_VERSION = 1;
    // 消息头长度，头分为3部分
    // 第1部分 消息类型，1个字节，0-255
    // 第2部分 TCP 版本，2个字节
    // 第3部分 消息长度，4个字节。小端，低 -> 高
    public static final int HEADER_LENGTH = 7;
    // 心跳包 返回的指令
    public static final byte MESSAGE_TYPE_HEARTBEAT = 0;
    // 正常字符串的消息类型，1个字节，0-255
    public static final byte MESSAGE_TYPE_STRING = 1;
    // 文件
    public static final byte MESSAGE_TYPE_FILE = 2;
    /**
     * The server discards frames whose declared body length is above this or negative.
     */
    public static final int MAX_DATA_LENGTH = 65536; // 最大数据长度
    public static final int HEADER_TYPE_LENGTH = 1;  // 类型长度
    public static final int HEADER_VERSION_LENGTH = 2; // 版本长度
    public static final int HEADER_DATA_LENGTH = 4;  // 数据长度

    // 首次连接
    public static final int ORDER_CONNECT = 1;
    // 被动连接，服务端 返回 确认连接，接受
    public static final int ORDER_CONNECT_ACCEPT = 2;
    // 被动连接，服务端 返回 确认连接，拒绝
    public static final int ORDER_CONNECT_REJECT = 3;

    // 连接，客户端，确认连接
    public static final int ORDER_CONNECT_ACCEPT_REPLY = 4;

    // 连接断开
    public static final int ORDER_CONNECT_EXIT = 5;

    // 聊聊天
    public static final int ORDER_TALK = 6;

    // 陪喝酒
    public static final int ORDER_DRINK = 7;

    // 陪玩
    public static final int ORDER_PLAY = 8;

    // 礼物-话梅
    public static final int ORDER_GIFT_200 = 9;

    // 礼物-包子
    public static final int ORDER_GIFT_2000 = 10;

    // 礼物-菊花
    public static final int ORDER_GIFT_10000 = 11;

    // 礼物-萝卜
    public static final int ORDER_GIFT_RADISH = 12;

    // 礼物-关东煮
    public static final int ORDER_GIFT_ODEN = 13;

    // 交朋友
    public static final int ORDER_MAKE_FRIENDS = 14;

    // 求交友
    public static final int ORDER_ASK_MARRY = 15;

    // 留言
    public static final int ORDER_MESSAGE = 16;

    // 交友结果
    public static final int ORDER_ACCEPT_MARRY_YES = 17;
    public static final int ORDER_ACCEPT_MARRY_NO = 18;
}
