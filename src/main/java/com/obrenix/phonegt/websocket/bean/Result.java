/*
 * Serializable response holding a code, a string payload and a status, exposed only through
 * getters.
 */
package com.obrenix.phonegt.websocket.bean;

import java.io.Serializable;

public class Result implements Serializable {

    private int code;
    private String data;
    private int status;



    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
