/*
 * Read-only pair of an int code and string data; it has no setters.
 */
package com.obrenix.phonegt.bean;

public class Netbean {

    int code;
    String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
