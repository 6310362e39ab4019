/*
 * Converts a friend's pet snapshot to and from a text record of twenty '#'-separated fields: ID,
 * the Base64 pet name, then eighteen integers in fixed order. parserServerData accepts a wider
 * record of the form snapshot|userID|onlineTime and hands the first two parts to parserExtroInfo.
 * getServerData writes only the twenty-field snapshot, so userID, marriage, friend and online
 * fields are not included. getOnlineTime turns the stored timestamp into relative text.
 */
package com.obrenix.phonegt.bean;

import app.runtime.AppUtils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

public class FriendServerData implements Serializable {
    public int userID = -1;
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
    public int kindness = 0;
    public boolean isMarry = false;
    public boolean isFriend = false;
    /**
     * Transient, so Java serialization drops it and a restored object reads false.
     */
    public transient boolean isOnline = false;
    public long onlineTime = 0;

    /**
     * Needs at least twenty fields: fewer throws ArrayIndexOutOfBoundsException and a non-numeric
     * number throws NumberFormatException, neither caught here; extra trailing fields are ignored.
     */
    public static FriendServerData parserExtroInfo(int uid, String extroInfo) {
        FriendServerData data = new FriendServerData();
        String[] dataItems = extroInfo.split("#");
        data.userID = uid;
        data.ID = dataItems[0];
        data.petName = AppUtils.decodeBase64(dataItems[1]);
        data.petWeight = Integer.parseInt(dataItems[2]);
        data.petStatus = Integer.parseInt(dataItems[3]);
        data.petFood = Integer.parseInt(dataItems[4]);
        data.petMood = Integer.parseInt(dataItems[5]);
        data.petHealth = Integer.parseInt(dataItems[6]);
        data.petGrowType = Integer.parseInt(dataItems[7]);
        data.petEducation = Integer.parseInt(dataItems[8]);
        data.PetStar = Integer.parseInt(dataItems[9]);
        data.petSex = Integer.parseInt(dataItems[10]);
        data.petDay = Integer.parseInt(dataItems[11]);
        data.bagType = Integer.parseInt(dataItems[12]);
        data.hatType = Integer.parseInt(dataItems[13]);
        data.lowerType = Integer.parseInt(dataItems[14]);
        data.tieType = Integer.parseInt(dataItems[15]);
        data.pendantType = Integer.parseInt(dataItems[16]);
        data.femaleEyeTyp = Integer.parseInt(dataItems[17]);
        data.eyeType = Integer.parseInt(dataItems[18]);
        data.kindness = Integer.parseInt(dataItems[19]);
        return data;
    }

    public static FriendServerData parserServerData(String serverData) {
        FriendServerData data = new FriendServerData();
        // Null or empty input returns a blank object with userID -1.
        if (TextUtils.isEmpty(serverData)) return data;
        try {
            // The bar is escaped because split takes a regular expression.
            String[] items = serverData.split("\\|");
            // If this throws, the outer catch keeps data as the blank object created above rather
            // than a partly filled one.
            data = parserExtroInfo(Integer.parseInt(items[1]), items[0]);
            // A missing or malformed third part only leaves onlineTime at 0 and keeps the parsed
            // fields.
            try {
                data.onlineTime = Long.parseLong(items[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getOnlineTime() {
        // Zero or negative means no known time and gives an empty string.
        if (onlineTime <= 0) {
            return "";
        }
        long delta = System.currentTimeMillis() - onlineTime;
        // A timestamp later than now counts as zero elapsed.
        if (delta < 0) {
            delta = 0;
        }

        long minur = delta / 60000;
        if (minur < 1) {
            return "刚刚前在线";
        }

        // Example: 150 minutes gives 2 hours and 30 minutes and the combined text; 120 gives the
        // hours-only text; 45 gives the minutes-only text.
        long hours = minur / 60;
        minur = minur % 60;
        if (hours == 0) {
            return minur + "分钟前在线";
        }
        if (minur == 0) {
            return hours + "小时前在线";
        }
        return hours + "小时" + minur + "分前在线";
    }

    public String getServerData() {
        // Base64 output never contains '#' or '|', so a name holding those characters cannot shift
        // the field positions.
        String encodePetName = Base64.encodeToString(petName.getBytes(), Base64.DEFAULT);
        // Field order must match the indices read in parserExtroInfo.
        String serverData = ID + "#" + encodePetName + "#" + petWeight + "#" + petStatus + "#" + petFood + "#"
                + petMood + "#" + petHealth + "#" + petGrowType + "#" + petEducation + "#" + PetStar + "#" + petSex + "#"
                + petDay + "#" + bagType + "#" + hatType + "#" + lowerType + "#" + tieType + "#" + pendantType + "#"
                + femaleEyeTyp + "#" + eyeType + "#" + kindness;
        return serverData;
    }

}
