package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;

/**
 * One paid order of the account that the app has not redeemed yet (listAccountPreConsumeOrder);
 * the app redeems it by its order number.
 */
public class OrderItem implements Serializable {

    /**
     * The value to pass to consumeOrderNo to redeem this order. No field has a setter, so each
     * keeps its default (null or 0) unless it is filled from the answer.
     */
    private String orderNo;
    private String account;
    private int type;
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "OrderItem{" +
                "orderNo='" + orderNo + '\'' +
                ", account='" + account + '\'' +
                ", type=" + type +
                ", createTime=" + createTime +
                '}';
    }
}
