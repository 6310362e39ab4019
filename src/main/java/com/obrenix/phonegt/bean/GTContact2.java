/*
 * Same fields as GTContact plus a select flag; also Serializable, with every field public.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTContact2 implements Serializable {
    public int menuid;
    public String title;
    public String value;
    public String pic;
    public boolean enable;
    public int count;
    public boolean select;
    public boolean valuehide;
    public boolean counthide;
}
