/*
 * Serializable flat profile combining the pet fields also found in FriendServerData with a
 * marriage partner id and seven further integers such as fm, tv and carpet. Every field is public;
 * userID starts at -1, strings empty, numbers at 0 and isMarry false. Unlike FriendServerData it
 * has no parse or encode methods.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class IOSConnectData implements Serializable {
    public int userID = -1;
    public String marrywithUserID = "";
    public String ID = "";
    public String petName = "";
    public int petWeight = 0;
    public int petStatus = 0;
    public int petFood = 0;
    public int petMood = 0;
    public int petHealth = 0;
    public int petGrowType = 0;
    public int petEducation = 0;
    public int PetStar = 0;
    public int petSex = 0;
    public int petDay = 0;
    public int bagType = 0;
    public int hatType = 0;
    public int lowerType = 0;
    public int tieType = 0;
    public int pendantType = 0;
    public int femaleEyeTyp = 0;
    public int eyeType = 0;
    public int fm = 0;
    public int pic = 0;
    public int tv = 0;
    public int homebg = 0;
    public int carpet = 0;
    public int bookshelf = 0;
    public int light = 0;
    public int kindness = 0;
    public boolean isMarry = false;
}
