/*
 * Menu entry that adds a tool number to Contact, with TOOL_PAN and TOOL_POT as the two named
 * values. Every constructor passes isSelected false to the parent, and the first one also leaves
 * tool at 0, which matches neither constant.
 */
package com.obrenix.phonegt.bean;

import java.util.List;

public class CookContact extends Contact {
    public static final int TOOL_PAN = 1, TOOL_POT = 2;

    /**
     * Not transient, so unlike most Contact display fields it survives serialization.
     */
    private int tool;

    public CookContact(int menuID, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        super(menuID, 0, menuName, value, amount, picResourceID, isEnable, subMenus, false);
    }


    public CookContact(int menuID, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus, int tool) {
        super(menuID, 0, menuName, value, amount, picResourceID, isEnable, subMenus, false);
        this.tool = tool;
    }

    public CookContact(int menuID, int type, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus, int tool) {
        super(menuID, type, menuName, value, amount, picResourceID, isEnable, subMenus, false);
        this.tool = tool;
    }

    public int getTool() {
        return tool;
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

}
