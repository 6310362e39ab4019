/*
 * Serializable class entry: menu id, title, picture, enabled state, progress and a value-hiding
 * flag.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTClass implements Serializable {
    public int menuid;
    public String title;
    public String pic;
    public boolean enable;
    public int progress;
    public boolean valuehide;
}
