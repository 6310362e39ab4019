package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;

/**
 * The WeChat Pay parameters of a new order (getPrePayParam); the purchase screens copy them into a
 * PayReq for the WeChat app.
 */
public class PrepayCallBack implements Serializable {

    /**
     * Every field, timestamp included, is a String, like the fields of the SDK's PayReq, so no
     * value needs converting. The fields are read-only.
     */
    private String orderNo;
    private String appid;
    private String partnerId;
    private String prepayId;
    private String packageVal;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageVal() {
        return packageVal;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
