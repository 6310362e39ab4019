/*
 * Public code and data pair; the no-argument constructor leaves them at 0 and an empty string.
 */
package com.obrenix.phonegt.bean;

public class Order {

    public int code = 0;
    public String data = "";

    public Order(){

    }
    public Order(int code,String data){
        this.code = code;
        this.data = data;
    }
}
