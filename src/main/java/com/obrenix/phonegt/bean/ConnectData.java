/*
 * Serializable bundle of profile numbers, a marriage link and nested Contact and Pet data; every
 * field is public and starts at 0, empty, false or null.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class ConnectData implements Serializable {
    public int education = 0;
    public int reputaion = 0;
    public boolean isMarry = false;
    public int constellation = 0;
    public String id = "";
    public int userID = 0;
    public String marrywithUserID = "";

    public Contact furnitureData = null;
    public Contact clothData = null;
    public Pet petData = null;
}
