/*
 * Builds JSON strings for system replies. Each static builder pairs a fixed ChatCode value with a
 * msg and an optional data object, wraps them in a MsgProto, and serializes it with JsonUtil2.
 * Every builder funnels into one of the two buildSysProto overloads. The two-argument overloads
 * use the constructor that never assigns data, so data stays null.
 */
package com.obrenix.phonegt.websocket.proto;

import com.obrenix.phonegt.util.JsonUtil2;

public class MsgProto {

    /**
     * Integer, although every builder passes an int that is autoboxed, so code is never null from
     * these paths.
     */
    private Integer code;
    /**
     * msg and data are typed Object, so callers may pass strings or beans. How they render is up
     * to JsonUtil2.
     */
    private Object msg;
    private Object data;

    public MsgProto(Integer code, Object msg) {
        this.code = code;
        this.msg = msg;
    }

    public MsgProto(Integer code, Object msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }


    /**
     * The three-argument builders delegate here. For example, buildMessSysProto("hi", x) produces
     * a MsgProto with code 7, msg "hi" and data x.
     */
    public static String buildSysProto(int code, Object msg, Object data){
        return JsonUtil2.toJson(new MsgProto(code,msg, data));
    }

    public static String buildSuccessSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_SUCCESS,msg, data);
    }

    public static String buildSuccessSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_SUCCESS,msg);
    }

    /**
     * The counterpart of the overload above for builders without a payload: data is left null.
     */
    public static String buildSysProto(int code, Object msg){
        return JsonUtil2.toJson(new MsgProto(code,msg));
    }

    public static String buildCreateRoomSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_CREATE_ROOM,msg);
    }

    public static String buildJoinRoomSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_JOIN_ROOM,msg);
    }

    public static String buildLeaveRoomSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_LEAVE_ROOM,msg);
    }

    public static String buildPingSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_PING,msg);
    }

    public static String buildPongSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_PONG,msg);
    }



    public static String buildFailedSysProto(Object msg){
        return buildSysProto(ChatCode.MSG_ERROR,msg);
    }

    public static String buildFailedSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_ERROR,msg, data);
    }

    public static String buildCreateRoomSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_CREATE_ROOM,msg, data);
    }

    public static String buildJoinRoomSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_JOIN_ROOM,msg, data);
    }

    public static String buildLeaveRoomSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_LEAVE_ROOM,msg, data);
    }

    public static String buildPingSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_PING,msg, data);
    }

    public static String buildPongSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_PONG,msg, data);
    }

    public static String buildMessSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.MSG_MESS,msg, data);
    }


    /**
     * Uses SYS_AUTH_STATE (22), a system message kind, instead of one of the 0–7 result codes the
     * other builders use.
     */
    public static String buildAuthSysProto(Object msg, Object data){
        return buildSysProto(ChatCode.SYS_AUTH_STATE,msg, data);
    }
}
