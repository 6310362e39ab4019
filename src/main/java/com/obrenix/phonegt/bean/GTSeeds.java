/*
 * Serializable seed menu record: id, title, value, picture, plantMax, enabled flag, count and
 * hiding flags.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTSeeds implements Serializable {
    public int menuid;
    public String title;
    public String value;
    public String pic;

    public int plantMax;//最大值

    public boolean enable;
    public int count;
    public boolean valuehide;
    public boolean counthide;
}
