package com.obrenix.phonegt.bean;

import java.io.Serializable;

/**
 * One line of a friend chat: direction 1 is a message received (drawn on the left), 0 one sent.
 */
public class Talk implements Serializable {

    private int direction;

    private String msg;

    /**
     * No setters exist, so a line never changes once it is built.
     */
    public Talk(int direction, String msg) {
        this.direction = direction;
        this.msg = msg;
    }

    public int getDirection() {
        return this.direction;
    }

    public String getMsg() {
        return this.msg;
    }
}
