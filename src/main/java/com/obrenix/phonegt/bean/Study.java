/*
 * Serializable holder for study progress with a getter and setter per field and no logic; day
 * starts at -1 while the other numeric fields default to 0.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class Study implements Serializable{

    private long starttime;
    private int todaytime;

    /** 章 */
    private int classId;

    /** 课 */
    private int level;

    private boolean isstudying;

    /** 今天是哪节课 */
    private int day = -1;

    private String classname;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isIsstudying() {
        return isstudying;
    }

    public void setIsstudying(boolean isstudying) {
        this.isstudying = isstudying;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTodaytime() {
        return todaytime;
    }

    public void setTodaytime(int todaytime) {
        this.todaytime = todaytime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
