package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the account's pay orders (listAccountPayOrder).
 */
public class OrderListCallBack implements Serializable {

    /**
     * total counts all orders, while list holds only this page, so the list can be shorter.
     */
    private int total;
    private List<OrderItem> list;

    public int getTotal() {
        return total;
    }

    public List<OrderItem> getList() {
        return list;
    }
}
