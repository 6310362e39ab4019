/*
 * Tracks eight per-tree flags, all false initially, and two long last-cut values that the only
 * constructor requires. Unlike the GT records in this package, it is not Serializable.
 */
package com.obrenix.phonegt.bean;

public class GtTree {

    public boolean wood1 = false;//是否已砍
    public boolean wood2 = false;
    public boolean wood3 = false;
    public boolean wood4 = false;
    public boolean wood5 = false;
    public boolean wood6 = false;
    public boolean wood7 = false;
    public boolean wood8 = false;

    public long lastCut1;
    public long lastCut2;


    public GtTree(long lastCut1, long lastCut2) {
        this.lastCut1 = lastCut1;
        this.lastCut2 = lastCut2;
    }
}
