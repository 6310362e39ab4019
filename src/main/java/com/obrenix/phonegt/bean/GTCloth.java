/*
 * Serializable record pairing a menu id with a count and a selected flag.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTCloth implements Serializable {
    public int menuid;
    public int count;
    public boolean select;
}
