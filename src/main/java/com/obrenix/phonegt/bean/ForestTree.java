package com.obrenix.phonegt.bean;

import java.io.Serializable;

/**
 * One tree spot in the forest: its id, when it was planted (day, a time in milliseconds) and how
 * many trees stand there.
 */
public class ForestTree implements Serializable {

    private int id;

    private long day;

    private int num;

    /**
     * Only the id is set here; day and num stay 0 until their setters are called.
     */
    public ForestTree(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public long getDay() {
        return this.day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
