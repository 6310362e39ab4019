/*
 * Immutable triple of menu id, count and selection flag; the constructor takes num before select,
 * unlike the field order.
 */
package com.obrenix.phonegt.bean;

public class LocalData {
    int menuID;
    boolean select;
    int num;

    public LocalData(int menuID, int num, boolean select) {
        this.menuID = menuID;
        this.select = select;
        this.num = num;
    }

    public int getMenuID() {
        return menuID;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }
}
