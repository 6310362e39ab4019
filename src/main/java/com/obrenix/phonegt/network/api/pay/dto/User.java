/*
 * Account data returned by getAccountUserInfo: an account name, an enable flag and menStatus, each
 * with a getter and a setter.
 */
package com.obrenix.phonegt.network.api.pay.dto;

import java.io.Serializable;

public class User implements Serializable {

    private String account;
    private boolean enable;
    private int menStatus;

    /**
     * HomeActivity refreshes account info after more than three days only when this returns 1.
     */
    public int getMenStatus() {
        return menStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMenStatus(int menStatus) {
        this.menStatus = menStatus;
    }

    @Override
    public String toString() {
        return "User{" +
                "account='" + account + '\'' +
                ", enable=" + enable +
                ", menStatus=" + menStatus +
                '}';
    }
}
