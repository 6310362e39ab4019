/*
 * Stores one friend's id, sex, favor and in-love points, marriage flag and last gift time, and
 * maps the id to a display name and a favourite-gift number through fixed switch tables.
 * getDefaultData builds a starting record with favor 1, in-love 0 and not married. Favor and
 * in-love points are capped at 100 by their setters and turned into levels by dividing by 20.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class Friend implements Serializable {
    private int friendId;
    private int sexType;
    private int favorNum;
    private int isInLoveNum;
    private boolean isMarry;
    private long receivedGiftTime;

    /**
     * receivedGiftTime is not set here and stays 0.
     */
    public static Friend getDefaultData(int friendId, int sex) {
        Friend startFriend = new Friend();
        startFriend.setFriendId(friendId);
        startFriend.setSex(sex);
        startFriend.setFavorNum(1);
        startFriend.setInloveNum(0);
        startFriend.setMarry(false);
        return startFriend;
    }

    /**
     * Returns the number listed for each known id and 0 for any other id, such as 10009 or 10010;
     * several ids share the same number.
     */
    public int getFavariteGift() {
        int src;
        switch (friendId) {
            case 10000:
                src = 705;
                break;
            case 10001:
                src = 708;
                break;
            case 10002:
                src = 706;
                break;
            case 10003:
                src = 118;
                break;
            case 10004:
                src = 119;
                break;
            case 10005:
                src = 113;
                break;
            case 10006:
                src = 700;
                break;
            case 10007:
                src = 113;
                break;
            case 10008:
                src = 115;
                break;
            case 10011:
                src = 116;
                break;
            case 10012:
                src = 113;
                break;
            case 10013:
                src = 117;
                break;
            case 10014:
                src = 708;
                break;
            case 10015:
                src = 708;
                break;
            case 10016:
                src = 705;
                break;
            case 10017:
                src = 700;
                break;
            default:
                src = 0;
                break;
        }
        return src;
    }

    /**
     * Integer division gives one level per 20 points, starting at 1: favor 1 gives 1, 45 gives 3,
     * and the cap of 100 gives 6.
     */
    public int getFavorLevel() {
        return favorNum / 20 + 1;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public int getFriendId() {
        return friendId;
    }

    /**
     * Covers the same ids as getFavariteGift; any other id yields "/".
     */
    public String getFriendName() {
        String name;
        switch (friendId) {
            case 10000:
                name = "小小熊";
                break;
            case 10001:
                name = "小小乐";
                break;
            case 10002:
                name = "娜娜";
                break;
            case 10003:
                name = "可可";
                break;
            case 10004:
                name = "兔兔";
                break;
            case 10005:
                name = "阿布";
                break;
            case 10006:
                name = "花花";
                break;
            case 10007:
                name = "小豆";
                break;
            case 10008:
                name = "球球";
                break;
            case 10011:
                name = "麻薯";
                break;
            case 10012:
                name = "鱼老板";
                break;
            case 10013:
                name = "米洛";
                break;
            case 10014:
                name = "熊先生";
                break;
            case 10015:
                name = "熊太太";
                break;
            case 10016:
                name = "团子";
                break;
            case 10017:
                name = "\u54a9\u54a9";
                break;
            default:
                name = "/";
                break;
        }
        return name;
    }


    /**
     * Same scale as getFavorLevel: 0 points gives level 1 and 100 gives 6.
     */
    public int getInLoveLevel() {
        return isInLoveNum / 20 + 1;
    }

    public int getInLoveNum() {
        return isInLoveNum;
    }

    public long getReceivedGiftTime() {
        return receivedGiftTime;
    }

    public int getSex() {
        return sexType;
    }

    public boolean isMarry() {
        return isMarry;
    }

    public void setFavorNum(int favorNum) {
        // Values above 100 become 100, e.g. 150 is stored as 100; nothing raises low values.
        this.favorNum = favorNum > 100 ? 100 : favorNum;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    /**
     * Same upper cap of 100 as setFavorNum.
     */
    public void setInloveNum(int inloveNum) {
        this.isInLoveNum = inloveNum > 100 ? 100 : inloveNum;
    }

    public void setMarry(boolean marry) {
        isMarry = marry;
    }

    public void setReceivedGiftTime(long receivedGiftTime) {
        this.receivedGiftTime = receivedGiftTime;
    }

    public void setSex(int sex) {
        sexType = sex;
    }

}
