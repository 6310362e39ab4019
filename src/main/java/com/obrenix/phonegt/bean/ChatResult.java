/*
 * Read-only holder for a stage number, a message and an error text; only getters are exposed.
 */
package com.obrenix.phonegt.bean;

public class ChatResult {
    int stage;

    String msg;
    String err;

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getStage() {
        return stage;
    }
}
