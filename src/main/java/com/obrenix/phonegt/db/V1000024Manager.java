/*
 * Persists three friend lists in a private preferences file named "V1000024": nearby friends,
 * pending requests and favourites. Each list is stored as Gson JSON text. Each getter parses the
 * stored text and returns a new empty list when the key is missing. Each setter overwrites the
 * whole list, so changes made to a returned list reach storage only when it is passed back to the
 * matching setter.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.FriendFavorite;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.NearByFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : SharedPreferences 配置类，用于保存恒定的常量配置信息
 *     记录朋友系统数据
 * </pre>
 */
public class V1000024Manager {

    public static final String FRIENDS_LIST = "friends_list";
    /**
     * These two key names are upper case while FRIENDS_LIST is lower case; each string is the
     * stored name and must stay as it is to keep reading saved data.
     */
    public static final String REQUEST_LIST = "REQUEST_LIST";
    public static final String FAVORITE_LIST = "FAVORITE_LIST";

    private SharedPreferences preferences;

    /**
     * 静态内部类懒汉式，保证只能被调用一次。
     *
     * 在内部类被加载和初始化时，才创建INSTANCE实例对象
     * 静态内部类不会自动随着外部类的加载和初始化而初始化，
     * 它是要单独去加载和初始化的。
     * 因为是在内部类加载和初始化时，创建的，因此是线程安全的。
     */
    public static final class Holder {
        private static V1000024Manager sPreferencesManager = new V1000024Manager();

        private Holder() {}
    }

    private SharedPreferences getPreferences(){
        if (preferences == null){
            preferences = PetApplication.instance.getSharedPreferences(
                    "V1000024", Context.MODE_PRIVATE);
        }
        return preferences;
    }
    /**
     * 获得单例
     *
     * @return
     */
    public static V1000024Manager getInstance(){
        return Holder.sPreferencesManager;
    }

    /**
     * 清空所有的内容
     */
    private void clear(){
        getPreferences().edit().clear().apply();
    }

    public List<NearByFriend> getFriendsList(){
        // Missing key gives "", which Gson parses to null, so the caller gets an empty ArrayList
        // instead.
        String string = getPreferences().getString(FRIENDS_LIST, "");
        Gson gson = new Gson();
        List<NearByFriend> list = gson.fromJson(string,new TypeToken<List<NearByFriend>>(){}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void setFriendsList(List<NearByFriend> list){
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        FragmentUtils.putStringPref(getPreferences(),FRIENDS_LIST,strJson);
    }

    public List<FriendFavorite> getFavoritetList(){
        // Same missing-key handling as getFriendsList: the empty default parses to null and
        // becomes an empty list.
        String string = getPreferences().getString(FAVORITE_LIST, "");
        Gson gson = new Gson();
        List<FriendFavorite> list = gson.fromJson(string,new TypeToken<List<FriendFavorite>>(){}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void setFavoritetList(List<FriendFavorite> list){
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        FragmentUtils.putStringPref(getPreferences(),FAVORITE_LIST,strJson);
    }

    public List<FriendServerData> getRequestList(){
        // Same missing-key handling: an empty string leads to an empty list.
        String string = getPreferences().getString(REQUEST_LIST, "");
        Gson gson = new Gson();
        List<FriendServerData> list = gson.fromJson(string,new TypeToken<List<FriendServerData>>(){}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void setRequestList(List<FriendServerData> list){
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        // Replaces the whole stored request list with the serialized one.
        FragmentUtils.putStringPref(getPreferences(),REQUEST_LIST,strJson);
    }

}
