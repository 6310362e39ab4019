/*
 * Serializable pet record holding GTContact-style display fields plus iscut, a long birthday, a
 * day count and a mood value.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTPetContact implements Serializable {
    public int menuid;
    public String title;

    public int iscut;
    public long birthday;
    public String value;
    public String pic;
    public boolean enable;
    public int count;
    public int days;
    public int mood;
    public boolean valuehide;
    public boolean counthide;
}
