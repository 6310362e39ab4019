package com.obrenix.phonegt.bean;

import java.io.Serializable;

/**
 * Serializable work progress, the counterpart of Study for jobs: which job, when today's shift
 * started, how long was worked today and whether the pet is working now.
 */
public class Work implements Serializable {

    private long starttime;
    private int todaytime;

    private int workId;

    private boolean isworking;

    /** 今天是哪一天的工作 */
    private int day = -1;

    private String workname;

    public String getWorkname() {
        return this.workname;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    public int getWorkId() {
        return this.workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    /**
     * Stays -1 until setDay is first called, so a fresh Work does not match a day numbered 0.
     */
    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isIsworking() {
        return this.isworking;
    }

    public void setIsworking(boolean isworking) {
        this.isworking = isworking;
    }

    /**
     * Setting a new day does not clear this value; the setters only store what they are given.
     */
    public int getTodaytime() {
        return this.todaytime;
    }

    public void setTodaytime(int todaytime) {
        this.todaytime = todaytime;
    }

    public long getStarttime() {
        return this.starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
