/*
 * Integer codes for the chat-room protocol. Values 11–23 name request and system message kinds,
 * 0–7 are result or event codes placed in system replies, and 100–112 cover friend and
 * chat-invitation operations.
 */
package com.obrenix.phonegt.websocket.proto;

/**
 * 聊天室协议类型
 */
public class ChatCode {
    public static final int USER_INFO = 18;
    public static final int ONLINE_USER_LIST = 19;
    public static final int SYS_USER_COUNT = 21;
    /**
     * MsgProto.buildAuthSysProto sends this value as a reply code, alongside the 0–7 result codes.
     */
    public static final int SYS_AUTH_STATE = 22;
    public static final int SYS_OTHER_INFO = 23;
    /**
     * Values 11 and 12 are separate from MSG_PING and MSG_PONG (5 and 6). Those are the codes
     * MsgProto places in system replies.
     */
    public static final int PING_CODE = 11;
    public static final int PONG_CODE = 12;
    public static final int AUTH_CODE = 13;
    public static final int CREATE_ROOM_CODE = 14;
    public static final int JOIN_ROOM_CODE = 15;
    public static final int LEAVE_ROOM_CODE = 16;
    public static final int MESS_CODE = 17;

    /**
     * The MsgProto success builders use 0 as the reply code, and the failure builders use 1.
     */
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_ERROR = 1;

    //创建房间
    public static final int MSG_CREATE_ROOM = 2;
    //通知加入房间
    public static final int MSG_JOIN_ROOM = 3;
    //通知离开完成
    public static final int MSG_LEAVE_ROOM = 4;
    //心跳
    public static final int MSG_PING = 5;
    public static final int MSG_PONG = 6;

    //消息
    public static final int MSG_MESS = 7;

    /**
     * Friend and invitation codes start at 100, so they never collide with the 0–23 values above.
     */
    public static final int ADD_FRIEND = 100; // 添加好友请求
    public static final int RECEIVE_ADD_FRIEND = 101; // 【接收】添加好友通知
    public static final int DEL_FRIEND = 102; // 删除好友请求
    public static final int RESULT_ADD_FRIEND = 103; // 【接收】添加请求的响应
    public static final int GET_INVITE_FRIEND_MSG_LIST = 104;
    public static final int GET_FRIEND_LIST = 105; // 【获取】获取好友列表
    public static final int GET_FRIEND_STATUS_LIST = 106; // 【接收】好友上线通知

    public static final int INVITE_FRIEND_TO_CHAT = 107; // 邀请好友发起聊天
    public static final int RESULT_INVITE_FRIEND_TO_CHAT = 108; // 【接收】邀请好友聊天的响应
    public static final int GET_INVITE_FRIEND_MSG_UNREAD = 109; // 【获取】接收邀请未读消息
    public static final int MARKET_INVITE_FRIEND_MSG_TO_HAS_READ = 110; // 【请求】将邀请消息列表中的一项标记为已读
    public static final int DELETE_INVITE_FRIEND_MSG_ITEM = 111; // 【请求】将邀请消息列表中的一项删除
    public static final int GET_USE_INFO_ID_CODE = 112; // 【请求】根据用户id获取用户详细信息
}
