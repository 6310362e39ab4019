/*
 * Keeps birthday and festival data in a private preferences file named "V1000032": the cake day, a
 * fish count per index, the wishing day and wishing count, ice sold, per-friend gift flags and
 * yearly birthday feed counters. The cake day and fish counts are saved as strings and parsed back
 * with fallbacks. The gift flags are chosen by a numeric friend id that maps to one of four keys.
 * addNewDay reads the yearly counters, raises the count for the current year and writes the whole
 * list back.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.BirthdayCounter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <pre>
 *     desc   : SharedPreferences 配置类，用于保存恒定的常量配置信息
 *     记录生日蛋糕等数据
 * </pre>
 */
public class V1000032Manager {

    public static final String MIEMIE_CAKE_DAY = "CAKE_DAY";
    /**
     * Used as a key prefix; index 3 gives the key "FISH_NUM3".
     */
    public static final String FISH_NUM_SUFIX = "FISH_NUM";
    public static final String LAST_WISHING_DAY = "LAST_WISHING_DAY";
    public static final String WISHING_TIME = "WISHING_TIME";
    public static final String SALED_ICE = "SALED_ICE";
    public static final String SEND_KEKE = "KEKE";
    public static final String SEND_NANA = "NANA";
    public static final String SEND_XIAOLE = "XIAOLE";
    public static final String SEND_XIAOXIONG = "XIAOXIONG";
    public static final String BIRTHDAY_LIST = "BIRTHDAY_LIST";


    private SharedPreferences preferences;

    private SharedPreferences getPreferences(){
        if (preferences == null){
            preferences = PetApplication.instance.getSharedPreferences(
                    "V1000032", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 静态内部类懒汉式，保证只能被调用一次。
     *
     * 在内部类被加载和初始化时，才创建INSTANCE实例对象
     * 静态内部类不会自动随着外部类的加载和初始化而初始化，
     * 它是要单独去加载和初始化的。
     * 因为是在内部类加载和初始化时，创建的，因此是线程安全的。
     */
    public static final class Holder {
        private static V1000032Manager sPreferencesManager = new V1000032Manager();

        private Holder() {}
    }

    /**
     * 获得单例
     *
     * @return
     */
    public static V1000032Manager getInstance(){
        return Holder.sPreferencesManager;
    }

    /**
     * 清空所有的内容
     */
    private void clear(){
        getPreferences().edit().clear().apply();
    }

    public boolean getFriendHandSend(int friendHandSend) {
        boolean result = false;
        // Only ids 10000 to 10003 map to a stored flag; any other id returns false without
        // reading.
        switch (friendHandSend) {
            case 10000:
                result = getPreferences().getBoolean(SEND_XIAOXIONG, false);
                break;
            case 10001:
                result = getPreferences().getBoolean(SEND_XIAOLE, false);
                break;
            case 10002:
                result = getPreferences().getBoolean(SEND_NANA, false);
                break;
            case 10003:
                result = getPreferences().getBoolean(SEND_KEKE, false);
                break;
        }
        return result;
    }

    public void setFriendHandSend(int friendHandSend, boolean isSended) {
        // Ids outside 10000 to 10003 write nothing.
        switch (friendHandSend) {
            case 10000:
                getPreferences().edit().putBoolean(SEND_XIAOXIONG, isSended).apply();
                break;
            case 10001:
                getPreferences().edit().putBoolean(SEND_XIAOLE, isSended).apply();
                break;
            case 10002:
                getPreferences().edit().putBoolean(SEND_NANA, isSended).apply();
                break;
            case 10003:
                getPreferences().edit().putBoolean(SEND_KEKE, isSended).apply();
                break;
            default:

                break;
        }
    }






    public int getWishingTime() {
        return  getPreferences().getInt(WISHING_TIME, 0);
    }

    public void setWishingTime(int wishingTime) {
        FragmentUtils.putIntPref(getPreferences(), WISHING_TIME, wishingTime);
    }

    public long getCakeDay() {
        // The default "0" makes a missing key read as day 0.
        String value = getPreferences().getString(MIEMIE_CAKE_DAY, "0");
        long result = 0;
        try {
            if (value != null) {
                int len = value.length();
                // The loop only checks that the string has a non-whitespace code point, and parses
                // the whole value as soon as it finds one. Empty or whitespace-only text leaves
                // the result at 0.
                for (int offset = 0; offset < len; ) {
                    int cp = value.codePointAt(offset);
                    if (!Character.isWhitespace(cp)) {
                        // A value with a decimal point is parsed as a double and truncated, so
                        // "3.9" gives 3; other text goes to Long.parseLong.
                        if (value.contains(".")) {
                            result = (long)Double.parseDouble(value);
                            break;
                        } else {
                            result = Long.parseLong(value);
                            break;
                        }
                    }
                    offset += Character.charCount(cp);
                }
            }
        } catch(NumberFormatException nfe) {
            // Text that does not parse as a number reads as 0.
            result = 0;
        }
        return result;
    }

    public void setCakeDay(long day){
        getPreferences().edit().putString(MIEMIE_CAKE_DAY, String.valueOf(day)).apply();
    }

    public int getFish(int index) {
        // A missing key gives "5", so every index starts at five fish until set.
        String value =  getPreferences().getString(FISH_NUM_SUFIX+index, "5");

        int result = 5;
        if (value != null) {
            int len = value.length();
            // Empty or whitespace-only text keeps 5. Otherwise the trimmed text is parsed as a
            // double and truncated, so "7.8" gives 7, and text that does not parse gives 5.
            for (int offset = 0; offset < len; ) {
                int cp = value.codePointAt(offset);
                if (!Character.isWhitespace(cp)) {
                    try {
                        result = (int)Double.parseDouble(value.trim());
                        break;
                    } catch(NumberFormatException nfe) {
                        result = 5;
                        break;
                    }
                }
                offset += Character.charCount(cp);
            }
        }

        return result;
    }

    public void setFish(int index, int num){

        // Stored as a string so that getFish's parser reads it back.
        getPreferences().edit().putString(FISH_NUM_SUFIX+index, String.valueOf(num)).apply();
    }

    public long getLastWishingDay() {
        return getPreferences().getLong(LAST_WISHING_DAY, 0);
    }

    public void setLastWishingDay(long day){
        getPreferences().edit().putLong(LAST_WISHING_DAY, day).apply();
    }

    public int getSaledIce() {
        return getPreferences().getInt(SALED_ICE, 0);
    }

    public void setSaledIce(int pcs) {
        FragmentUtils.putIntPref(getPreferences(), SALED_ICE, pcs);
    }

    public List<BirthdayCounter> getBirthdayList(){
        // A null fallback is used when nothing is stored; a null result from fromJson is replaced
        // by an empty list below.
        String birthdayStr = getPreferences().getString(BIRTHDAY_LIST, null);

        List<BirthdayCounter> list = (List<BirthdayCounter>) FragmentUtils.fromJson(birthdayStr, new TypeToken<List<BirthdayCounter>>(){} .getType());
        return list != null ? list : new ArrayList<BirthdayCounter>();
    }

    public void setBirthdayList(List<BirthdayCounter> birthdayList){
        Gson gson = new Gson();
        String strJson = gson.toJson(birthdayList);
        FragmentUtils.putStringPref(getPreferences(),BIRTHDAY_LIST,strJson);
    }

    public void addNewDay(){
        List<BirthdayCounter> list = V1000032Manager.getInstance().getBirthdayList();
        // Uses the calendar year in the default time zone.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        boolean isYearFound = false;
        // Raises only the first counter whose year matches. For example, counters for years Y-1
        // and Y with Y current leave Y-1 as it is and raise Y by one.
        for (BirthdayCounter counter : list){
            if (counter.getYear() == thisYear){
                counter.setFeedCount(counter.getFeedCount() + 1);
                isYearFound = true;
                break;
            }
        }
        // With no counter for this year, a new one starts at a feed count of 1.
        if (! isYearFound){
            list.add(new BirthdayCounter(thisYear, 1, false));
        }
        // Writes the whole list back; without this the increment would only change the parsed
        // copy.
        V1000032Manager.getInstance().setBirthdayList(list);
    }
}
