/*
 * Stores app switches and counters in one private SharedPreferences file behind a singleton. init
 * must set the context before any getter or setter, because the file is opened lazily from it on
 * first access and then reused. Setters write with apply, so a new value can be read at once while
 * the disk write finishes in the background. Only the dormancy count is also cached in a field.
 */
package com.obrenix.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {
    private static final String FILE_SP_NAME = "SpConfig";
    /**
     * These strings are the stored keys. The key text, not the constant name, identifies saved
     * data, so changing a value makes existing entries unreachable.
     */
    public static final String VIBRATOR = "openVibrator";
    public static final String MUSIC="openMusic";
    public static final String SOUND="sound";
    public static final String ACCEPT_PRIVACY="ACCEPT_PRIVACY";
    public static final String DORMANCY="isDormancy";
    public static final String DORMANCY_COUNT="DORMANCY_COUNT";

    public static final String WATER_PLAY_COUNT = "water_play_count";
    public static final String GLOD_PLAY_COUNT = "glod_play_count";
    public static final String EGG_PLAY_COUNT = "egg_play_count";

    /**
     * Zero means not yet loaded, so a stored count of zero is read from storage again on each
     * call.
     */
    private int dormancyCount;

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences getPreferences(){
        if(preferences==null){
            preferences = context.getSharedPreferences(FILE_SP_NAME,Context.MODE_PRIVATE);
        }
        return preferences;
    }
    public void init(Context context){
        this.context = context;
    }
    private static final class Holder{
        /**
         * Created when getInstance first loads Holder. Because init is a separate call, the
         * singleton exists without a context until init runs.
         */
        private static SettingManager sPreferencesManager = new SettingManager();
    }

    public static SettingManager getInstance(){
        return Holder.sPreferencesManager;
    }
    /**
     * Removes every key in the file, including privacy acceptance, but leaves the cached dormancy
     * count as it is.
     */
    private void clear(){
        getPreferences().edit().clear().apply();
    }
    public int getDormancyCount(){
        if(dormancyCount!=0){
            return dormancyCount;
        }
        // Defaults to 3 when nothing is stored.
        dormancyCount = getPreferences().getInt(DORMANCY_COUNT,3);
        return dormancyCount;
    }
    public void setDormancyCount(int dormancyCount){
        // The cache is updated before the write, so the getter returns the new value even before
        // apply completes.
        this.dormancyCount=dormancyCount;
        getPreferences().edit().putInt(DORMANCY_COUNT,this.dormancyCount).apply();
    }

    public boolean isOpenVibrator(){
        return getPreferences().getBoolean(VIBRATOR,true);
    }
    public void setOpenVibrator(boolean openVibrator){
        getPreferences().edit().putBoolean(VIBRATOR,openVibrator).apply();
    }

    public boolean isOpenMusic(){
        return getPreferences().getBoolean(MUSIC,true);
    }
    public void setOpenMusic(boolean openMusic){
        getPreferences().edit().putBoolean(MUSIC,openMusic).apply();
    }

    public boolean isSoundOpen(){
        return getPreferences().getBoolean(SOUND,true);
    }
    public void setSoundOpen(boolean openSound){
        getPreferences().edit().putBoolean(SOUND,openSound).apply();
    }

    public boolean isAcceptPrivacy(){
        // Defaults to false, while the vibrator, music and sound switches default to true.
        return getPreferences().getBoolean(ACCEPT_PRIVACY,false);
    }
    public void setAcceptPrivacy(boolean acceptPrivacy){
        getPreferences().edit().putBoolean(ACCEPT_PRIVACY,acceptPrivacy).apply();
    }

    public void setDormancy(boolean isDormancy){
        getPreferences().edit().putBoolean(DORMANCY,isDormancy).apply();
    }
    public boolean isDormancy(){
        return getPreferences().getBoolean(DORMANCY,false);
    }
    public int getWaterPlayCount(){
        return getPreferences().getInt(WATER_PLAY_COUNT,0);
    }
    public void setWaterPlayCount(int count){
        getPreferences().edit().putInt(WATER_PLAY_COUNT,count).apply();
    }
    public int getGoldPlayCount(){
        return getPreferences().getInt(GLOD_PLAY_COUNT,0);
    }
    public void setGoldPlayCount(int count){
        getPreferences().edit().putInt(GLOD_PLAY_COUNT,count).apply();
    }
    public int getEggAdventureCount(){
        return getPreferences().getInt(EGG_PLAY_COUNT,0);
    }
    public void setEggAdventureCount(int count){
        getPreferences().edit().putInt(EGG_PLAY_COUNT,count).apply();
    }
}
