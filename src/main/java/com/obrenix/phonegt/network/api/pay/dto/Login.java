/*
 * Response data of the login call: account, token and menStatus. These are readable through
 * getters only, since there are no setters, and toString prints all three.
 */
package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;

public class Login implements Serializable {

    private String account;
    private String token;
    private int menStatus;

    public int getMenStatus() {
        return menStatus;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "User{" +
                "account='" + account + '\'' +
                ", token=" + token +
                ", memStatus=" + menStatus +
                '}';
    }
}
