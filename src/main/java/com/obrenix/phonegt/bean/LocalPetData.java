/*
 * Plain mutable holder for seven pet-related values: the constructor fills every field at once,
 * and each field then has a matching getter and setter with no range checks or side effects.
 */
package com.obrenix.phonegt.bean;

public class LocalPetData {
    int menuID;
    int num;
    int mood;
    /**
     * The only long field; the other six are int, so setBirthday and the constructor's fourth
     * argument take a long.
     */
    long birthday;
    int days;
    int iscut;
    int feedNum;
    /**
     * Arguments map one-to-one onto the fields in declaration order, so a caller that swaps two
     * int arguments gets no compile error, only wrong values.
     */
    public LocalPetData(int menuID, int num, int mood, long birthday, int days, int iscut, int feedNum) {
        this.menuID = menuID;
        this.num = num;
        this.mood = mood;
        this.birthday = birthday;
        this.days = days;
        this.iscut = iscut;
        this.feedNum = feedNum;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getDays() {
        return days;
    }

    public int getFeedNum() {
        return feedNum;
    }

    public int getIscut() {
        return iscut;
    }

    public int getMenuID() {
        return menuID;
    }

    public int getMood() {
        return mood;
    }

    public int getNum() {
        return num;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFeedNum(int feedNum) {
        this.feedNum = feedNum;
    }

    public void setIscut(int iscut) {
        this.iscut = iscut;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
