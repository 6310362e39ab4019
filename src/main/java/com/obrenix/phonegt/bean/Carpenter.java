package com.obrenix.phonegt.bean;

import java.io.Serializable;

/**
 * A carpenter order in progress: the ordered menu item, its kind, and when the work started.
 */
public class Carpenter implements Serializable {

    private int menuId;

    private int type;

    private long starttime;

    /**
     * The only constructor, so all three values are given up front.
     */
    public Carpenter(int menuId, int type, long starttime) {
        this.menuId = menuId;
        this.type = type;
        this.starttime = starttime;
    }

    public int getMenuId() {
        return this.menuId;
    }

    /**
     * Bean introspection pairs getMenuId with setMenuId, so this setter, with capital ID, is not
     * matched to menuId.
     */
    public void setMenuID(int menuId) {
        this.menuId = menuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public long getStarttime() {
        return this.starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
