package com.obrenix.phonegt.tcp;

class MessageHeader{
    public int sequence; // 序列号
    public int totalSize; // 总数据大小
    public int currentSize; // 当前包数据大小

    /**
     * Three 4-byte ints (sequence, totalSize and currentSize) make 12 bytes.
     */
    public static final int SIZE = 12; // 头部长度
}
