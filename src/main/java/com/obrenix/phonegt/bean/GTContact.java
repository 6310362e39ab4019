/*
 * Serializable menu item record: id, title, value text, picture, count, and flags for enabling and
 * for hiding value or count.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTContact implements Serializable {
    public int menuid;
    public String title;
    public String value;
    public String pic;
    public boolean enable;
    public int count;
    public boolean valuehide;
    public boolean counthide;
}
