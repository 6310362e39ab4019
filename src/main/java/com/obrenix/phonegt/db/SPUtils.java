/*
 * Keeps small app settings in one private SharedPreferences file, opened from
 * PetApplication.instance when the object is built, so that instance must already exist on first
 * use. The getters come in pairs: each one-argument form passes a fixed fallback to the
 * two-argument form, which reads the preferences directly. String lists and the Pet object are
 * stored as Gson JSON text under a string key. They are read back by parsing that text, and a
 * missing key gives an empty list or a new Pet.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Pet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     desc   : SharedPreferences 配置类，用于保存恒定的常量配置信息
 * </pre>
 */
public final class SPUtils {

    /**
     * Name of the preferences file; changing it makes every read start from an empty store.
     */
    private static final String FILE_SP_NAME = "SpConfig";

    private static SPUtils mSPUtils;

    private SharedPreferences sp;

    /**
    * @return 单例
    */
    public static SPUtils getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if(mSPUtils == null) {
            synchronized(SPUtils.class) {
                if(mSPUtils == null)
                    mSPUtils = new SPUtils();
            }
        }
        return mSPUtils;
    }

    public SPUtils(){
        sp = PetApplication.instance.getSharedPreferences(
                FILE_SP_NAME, Context.MODE_PRIVATE);

    }

    /**
     * 清空所有的内容
     */
    public void clear(){
        // apply() updates the in-memory values at once and writes them to disk in the background.
        sp.edit().clear().apply();
    }

    /**
     * 清空指定内容
     */
    public void remove(String key){
        sp.edit().remove(key).apply();
    }

    public boolean contains(String key){
        return sp.contains(key);
    }

    /*-------------------获取操作-------------------*/
    public String getString(String key){
        return getString(key,"");
    }
    /**
     * The int, long and float fallbacks are -1, so a stored -1 reads the same as a missing key;
     * use contains() to tell them apart.
     */
    public int getInt(String key){
        return  getInt(key,-1);
    }
    public long getLong(String key){
        return getLong(key,-1L);
    }
    public float getFloat(String key){
        return getFloat(key,-1);
    }
    public boolean getBoolean(String key){
        return getBoolean(key,false);
    }
    public Set<String> getStringSet(String key){
        // Collections.emptySet() is immutable, so a caller that gets the fallback back cannot add
        // to it.
        return getStringSet(key,Collections.emptySet());
    }
    /**
     * A missing key yields an empty string, which is treated as no stored list, so the empty list
     * is returned.
     */
    public List<String> getStringList(String key){
        List<String> arrayList = new ArrayList<>();

        String string = getString(key);
        // The one-argument getString defaults to an empty string, so an empty string also means
        // nothing was stored.
        if (string == null || string.isEmpty()){
            return arrayList;
        }
        // The anonymous TypeToken subclass keeps the List<String> element type, so Gson builds a
        // list of strings.
        Gson gson = new Gson();
        return  gson.fromJson(string,new TypeToken<List<String>>(){}.getType());
    }

    /**
     * With no "pet" key the empty default string is treated as no stored pet, so callers get a new
     * Pet here.
     */
    public Pet getPet(){
        String string = getString("pet");
        if (string == null || string.isEmpty()){
            return new Pet();
        }
        Gson gson = new Gson();
        return  gson.fromJson(string,new TypeToken<Pet>(){}.getType());
    }

    public void setPet(Pet pet) {
        Gson gson = new Gson();
        String string = gson.toJson(pet);
        // Writes under the same "pet" key that getPet reads.
        FragmentUtils.putStringPref(sp,"pet",string);
    }

    public String getString(String key, String defaultValue){
        return sp.getString(key,defaultValue);
    }
    public int getInt(String key, int defaultValue){
        return  sp.getInt(key,defaultValue);
    }
    public long getLong(String key, long defaultValue){
        return sp.getLong(key,defaultValue);
    }
    public float getFloat(String key, float defaultValue){
        return sp.getFloat(key,defaultValue);
    }
    public boolean getBoolean(String key, boolean defaultValue){
        return sp.getBoolean(key,defaultValue);
    }
    public Set<String> getStringSet(String key, Set<String> defaultValue){
        return sp.getStringSet(key,defaultValue);
    }

     /*-------------------存入操作-------------------*/
    public void put(String key, String value){
        FragmentUtils.putStringPref(sp,key,value);
    }
    public void put(String key, int value){
        FragmentUtils.putIntPref(sp,key,value);
    }
    public void put(String key, long value){
        sp.edit().putLong(key,value).apply();
    }
    public void put(String key, float value){
        sp.edit().putFloat(key,value).apply();
    }
    public void put(String key, boolean value){
        sp.edit().putBoolean(key,value).apply();
    }
    public void put(String key, Set<String> value){
        sp.edit().putStringSet(key,value).apply();
    }
    /**
     * Produces the JSON text that getStringList parses back, under the caller's key.
     */
    public void put(String key, List<String> value){
        Gson gson = new Gson();
        String strJson = gson.toJson(value);
        FragmentUtils.putStringPref(sp,key,strJson);
    }

}
