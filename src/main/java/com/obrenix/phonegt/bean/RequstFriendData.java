/*
 * Builds a friend-request record from a delimited string. parserServerData splits on '|' into the
 * extra-info text and four integers, then parserExtroInfo splits that text on '#' and fills the
 * pet fields by position. Fields start at defaults (-1 for userID and result, empty strings,
 * zeros), and those defaults are what a caller gets back for empty input or any parse failure.
 */
package com.obrenix.phonegt.bean;

import app.runtime.AppUtils;

import android.text.TextUtils;

import java.io.Serializable;

public class RequstFriendData implements Serializable {
    public int userID = -1;
    public int type = 0;
    public int result = -1;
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
    public int kindness = 0;//喜欢程度。
    /**
     * 情侣关系，不参与序列化。
     */
    public transient boolean isMarry = false;

    /**
     * 客户端记录是否好友
     */
    public boolean isFriend = false;

    public int msgId = 0;

    /**
     * 解析宠物相关信息
     */
    public static RequstFriendData parserExtroInfo(int fromuserID, int type, int result, int msgId, String extroinfo) {
        RequstFriendData friendData = new RequstFriendData();
        String[] infoSplits = extroinfo.split("#");
        friendData.userID = fromuserID;
        friendData.type = type;
        friendData.result = result;
        friendData.msgId = msgId;
        friendData.ID = infoSplits[0];

        friendData.petName = AppUtils.decodeBase64(infoSplits[1]);
        friendData.petWeight = Integer.parseInt(infoSplits[2]);
        friendData.petStatus = Integer.parseInt(infoSplits[3]);
        friendData.petFood = Integer.parseInt(infoSplits[4]);
        friendData.petMood = Integer.parseInt(infoSplits[5]);
        friendData.petHealth = Integer.parseInt(infoSplits[6]);
        friendData.petGrowType = Integer.parseInt(infoSplits[7]);
        friendData.petEducation = Integer.parseInt(infoSplits[8]);
        friendData.PetStar = Integer.parseInt(infoSplits[9]);
        friendData.petSex = Integer.parseInt(infoSplits[10]);
        friendData.petDay = Integer.parseInt(infoSplits[11]);
        friendData.bagType = Integer.parseInt(infoSplits[12]);
        friendData.hatType = Integer.parseInt(infoSplits[13]);
        friendData.lowerType = Integer.parseInt(infoSplits[14]);
        friendData.tieType = Integer.parseInt(infoSplits[15]);
        friendData.pendantType = Integer.parseInt(infoSplits[16]);
        friendData.femaleEyeTyp = Integer.parseInt(infoSplits[17]);
        friendData.eyeType = Integer.parseInt(infoSplits[18]);
        friendData.kindness = Integer.parseInt(infoSplits[19]); // 喜欢度。
        return friendData;
    }

    public static RequstFriendData parserServerData(String info) {
        RequstFriendData data = new RequstFriendData();
        // Null or empty input returns the default object without attempting to split.
        if (TextUtils.isEmpty(info)) {
            return data;
        }
        try {
            // The '|' is escaped because split takes a regex. Index 0 is the extra-info text;
            // indexes 1 to 4 are passed as user ID, type, result and message ID.
            String[] infos = info.split("\\|");
            data = RequstFriendData.parserExtroInfo(
                    Integer.parseInt(infos[1]),
                    Integer.parseInt(infos[2]),
                    Integer.parseInt(infos[3]),
                    Integer.parseInt(infos[4]),
                    infos[0]);
        } catch (Exception e) {
            // Any exception, including one thrown from parserExtroInfo, is printed, and the
            // default object from the first line is returned, since data is reassigned only on
            // success.
            e.printStackTrace();
        }
        return data;
    }

}
