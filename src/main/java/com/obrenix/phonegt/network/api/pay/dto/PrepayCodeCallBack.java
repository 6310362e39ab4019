package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;

/**
 * A new order paid by scanning a code (getPrePayCode): its number and the code's link.
 */
public class PrepayCodeCallBack implements Serializable {

    /**
     * codeUrl is the link the payer's scanned code encodes; orderNo identifies the order.
     */
    private String orderNo;
    private String codeUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
