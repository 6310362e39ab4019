/*
 * Describes one menu entry that can nest further entries through subMenus, with a count, values
 * and display data. Only menuID, subMenus, amount and isSelected survive Java serialization; the
 * other fields are transient. A restored object therefore carries just its id, count, selection
 * and children until parseAdditionalData copies type, name, picture and values from another
 * Contact. The many constructor overloads each fill a different subset of fields and leave the
 * rest at their defaults, and CookContact extends the class with a tool number.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {
    protected int menuID;          // 用于identify对应哪个menu项
    protected List<Contact> subMenus;  // 定义子menu
    protected int amount;
    protected transient int type;     // 用于标识menu项对应哪类item
    protected transient int value;
    protected transient int value2;
    protected transient int valueType;
    protected transient String menuName;
    protected transient int picResourceID;
    /**
     * Being transient, this flag is not restored by Java deserialization, and field initializers
     * do not run then, so a deserialized Contact reads false here until setEnable is called;
     * parseAdditionalData does not copy it either.
     */
    protected transient boolean isEnable = true;
    /**
     * Not transient, so the selection state is kept across serialization.
     */
    protected boolean isSelected = false;


    public Contact() {
    }

    public Contact(int menuID) {
        this.menuID = menuID;
    }

    /**
     * Takes no id or type, so menuID and type stay 0.
     */
    public Contact(String menuName, int valueType, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        this.menuName = menuName;
        this.value = value;
        this.valueType = valueType;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
    }

    public Contact(int menuID, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        // Delegates with type 0 and isSelected false.
        this(menuID, 0, menuName, value,
                amount, picResourceID, isEnable, subMenus, false);
    }

    public Contact(int menuID, int type, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        // Like the overload above but keeps the given type; isSelected is still false.
        this(menuID, type, menuName, value,
                amount, picResourceID, isEnable, subMenus, false);
    }

    /**
     * type, valueType and value2 stay 0 here.
     */
    public Contact(int menuID, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus, boolean isSelected) {
        this.menuID = menuID;
        this.menuName = menuName;
        this.value = value;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
        this.isSelected = isSelected;
    }

    public Contact(int menuID, int type, String menuName, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus, boolean isSelected) {
        this.menuID = menuID;
        this.type = type;
        this.menuName = menuName;
        this.value = value;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
        this.isSelected = isSelected;
    }

    /**
     * value2 stays 0 and isSelected stays false.
     */
    public Contact(int menuID, int type, String menuName, int valueType, int value, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        this.menuID = menuID;
        this.type = type;
        this.menuName = menuName;
        this.value = value;
        this.valueType = valueType;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
    }

    public Contact(int menuID, int type, String menuName, int valueType, int value, int value2, int amount, int picResourceID, boolean isEnable, List<Contact> subMenus) {
        this.menuID = menuID;
        this.type = type;
        this.menuName = menuName;
        this.value = value;
        this.value2 = value2;
        this.valueType = valueType;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
    }

    /**
     * Here isSelected comes before isEnable, whereas the nine-argument overloads take isSelected
     * last; with two adjacent booleans, swapping them still compiles.
     */
    public Contact(int menuID, int type, String menuName, int valueType, int value, int value2, int amount, int picResourceID, boolean isSelected, boolean isEnable, List<Contact> subMenus) {
        this.menuID = menuID;
        this.type = type;
        this.menuName = menuName;
        this.value = value;
        this.value2 = value2;
        this.valueType = valueType;
        this.amount = amount;
        this.picResourceID = picResourceID;
        this.subMenus = subMenus;
        this.isSelected = isSelected;
    }

    public int getAmount() {
        return amount;
    }

    public int getMenuId() {
        return menuID;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getPicResourceID() {
        return picResourceID;
    }

    /**
     * Returns the held list itself, not a copy, and may return null.
     */
    public List<Contact> getSubMenus() {
        return subMenus;
    }

    public int getValue() {
        return value;
    }

    public int getValue2() {
        return value2;
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * Copies the six transient display and value fields from extraData and leaves menuID, amount,
     * subMenus, isSelected and isEnable of this object untouched; a null extraData throws
     * NullPointerException. It can refill an entry restored by deserialization, whose transient
     * fields are back at defaults.
     */
    public void parseAdditionalData(Contact extraData) {
        type = extraData.type;
        menuName = extraData.menuName;
        picResourceID = extraData.picResourceID;
        valueType = extraData.valueType;
        value = extraData.value;
        value2 = extraData.value2;
    }

    /**
     * False both when subMenus is null and when it is an empty list, so callers need no separate
     * null check.
     */
    public boolean isHaveSubMenu() {
        return subMenus != null && !subMenus.isEmpty();
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setMenuId(int menuId) {
        this.menuID = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setPicResourceID(int picResourceID) {
        this.picResourceID = picResourceID;
    }

    public void setSubMenus(List<Contact> subMenus) {
        this.subMenus = subMenus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }


}
