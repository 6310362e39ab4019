/*
 * Holds assorted single values in the private "other_preference" store: the pet name and day,
 * upload and download days and counts, two sleep days, a last-modified string and a hint counter.
 * One lazily created instance is reached through getInstance, and init must supply the Context
 * before any read or write because getPreferences opens the store from it. Each getter returns a
 * fixed default when its key is absent, and each setter overwrites one key. Day values are kept as
 * longs and written directly with apply, while int and string values go through FragmentUtils.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class OtherManager {
    public static final String PETNAME = "petname";
    public static final String PETDAY = "petday";
    public static final String UPLOAD_DAY = "upload_day";
    public static final String UPLOAD_COUNT = "upload_count";
    public static final String DOWNLOAD_DAY = "download_day";
    public static final String DOWNLOAD_COUNT = "download_count";
    public static final String SLEEP_DAY = "sleep_day";
    public static final String DOG_SLEEP_DAY = "dog_sleep_day";
    public static final String LAST_MODIFIED = "LAST_MODIFIED";
    public static final String ICE_STYLE_HINT = "ICE_STYLE_HINT";
    /**
     * Opened on first access in getPreferences and null until then.
     */
    private SharedPreferences preferences;
    private Context mContext;


    public static OtherManager getInstance() {
        return OtherManager.Holder.sPreferencesManager;
    }

    public static final class Holder {
        private static OtherManager sPreferencesManager = new OtherManager();

        private Holder() {
        }
    }


    /**
     * Stores only the Context; the store itself opens later, on the first read or write.
     */
    public void init(Context context) {
        mContext = context;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            //getSharedPreferences() 第二个参数一般用以下几种常量：
            //Context.MODE_PRIVATE: 指定该SharedPreferences数据只能被本应用程序读、写。
            //Context.MODE_WORLD_READABLE: 指定该SharedPreferences数据能被其他应用程序读，但不能写。
            //Context.MODE_WORLD_WRITEABLE: 指定该SharedPreferences数据能被其他应用程序读写
            preferences = mContext.getSharedPreferences("other_preference",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private void clear() {
        getPreferences().edit().clear().apply();
    }

    public String getPetName() {
        // Returns an empty string when no name has been saved.
        return getPreferences().getString(PETNAME, "");
    }

    public void setPetName(String name) {
        FragmentUtils.putStringPref(getPreferences(), PETNAME, name);
    }

    /**
     * Defaults to -1 rather than 0, so a stored day 0 can be told apart from no day at all.
     */
    public int getPetDay() {
        return getPreferences().getInt(PETDAY, -1);
    }

    public void setPetDay(int day) {
        FragmentUtils.putIntPref(getPreferences(), PETDAY, day);
    }

    public long getUploadDay() {
        return getPreferences().getLong(UPLOAD_DAY, 0);
    }

    public void setUploadDay(long day) {
        getPreferences().edit().putLong(UPLOAD_DAY, day).apply();
    }

    public int getUploadCount() {
        return getPreferences().getInt(UPLOAD_COUNT, 0);
    }

    public void setUploadCount(int num) {
        FragmentUtils.putIntPref(getPreferences(), UPLOAD_COUNT, num);
    }

    public long getDownloadDay() {
        return getPreferences().getLong(DOWNLOAD_DAY, 0);
    }

    public void setDownloadDay(long day) {
        getPreferences().edit().putLong(DOWNLOAD_DAY, day).apply();
    }

    public int getDownloadCount() {
        return getPreferences().getInt(DOWNLOAD_COUNT, 0);
    }

    public void setDownloadCount(int num) {
        FragmentUtils.putIntPref(getPreferences(), DOWNLOAD_COUNT, num);
    }

    public long getSleepDay() {
        return getPreferences().getLong(SLEEP_DAY, 0);
    }

    public void setSleepDay(long day) {
        getPreferences().edit().putLong(SLEEP_DAY, day).apply();
    }

    public long getDogSleepDay() {
        return getPreferences().getLong(DOG_SLEEP_DAY, 0);
    }

    public void setDogSleepDay(long day) {
        getPreferences().edit().putLong(DOG_SLEEP_DAY, day).apply();
    }

    public String getLastModified() {
        // An empty string means nothing has been recorded yet.
        return getPreferences().getString(LAST_MODIFIED, "");
    }

    public void setLastModified(String last) {
        FragmentUtils.putStringPref(getPreferences(), LAST_MODIFIED, last);
    }

    /**
     * Starts at 0 until setIceStyleHintCount stores a value.
     */
    public int getIceStyleHintCount() {
        return getPreferences().getInt(ICE_STYLE_HINT, 0);
    }

    public void setIceStyleHintCount(int num) {
        FragmentUtils.putIntPref(getPreferences(), ICE_STYLE_HINT, num);
    }
}
