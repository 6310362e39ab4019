/*
 * Holds a year, a running feed total and a celebrated flag, read and written through plain getters
 * and setters; the no-argument constructor leaves them at 0, 0 and false.
 */
package com.obrenix.phonegt.bean;

public class BirthdayCounter {

    private int year;//记录年份
    private int feedCount;//记录总的投喂次数
    private boolean celebrated;//记录是否完成生日

    public BirthdayCounter() {
    }

    public int getFeedCount() {
        return feedCount;
    }

    public int getYear() {
        return year;
    }

    public boolean isCelebrated() {
        return celebrated;
    }

    public void setCelebrated(boolean celebrated) {
        this.celebrated = celebrated;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Sets all three fields at once, in the order year, feed count, celebrated.
     */
    public BirthdayCounter(int year, int feedCount, boolean celebrated) {
        this.year = year;
        this.feedCount = feedCount;
        this.celebrated = celebrated;
    }


}
