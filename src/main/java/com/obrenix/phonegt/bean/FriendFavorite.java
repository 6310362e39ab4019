/*
 * Serializable pair of a user id and a favorite value; the no-argument constructor starts at
 * userID -1 and favorite 0, the other sets both.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class FriendFavorite implements Serializable {
    private int userID;
    private int favorite;

    public FriendFavorite(int userID, int favorite) {
        this.userID = userID;
        this.favorite = favorite;
    }

    public FriendFavorite() {
        this.userID = -1;
        this.favorite = 0;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getUserID() {
        return userID;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
