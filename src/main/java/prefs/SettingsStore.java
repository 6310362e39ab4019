package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrenix.base.SettingManager;

/**
 * The app-wide settings store behind AppUtils.settings (sound, music, vibration, dormancy). It reads
 * the same "SpConfig" file as com.obrenix.base.SettingManager, so both see one set of settings.
 * PetApplication sets the context at start, before the first read.
 */
public final class SettingsStore {
    public Context context;
    public SharedPreferences preferences;

    /**
     * Opened lazily on the first read, from the context PetApplication assigned.
     */
    public SharedPreferences getPreferences() {
        if (this.preferences == null) {
            // The context must be assigned before the first read, or this throws
            // NullPointerException. Later reads return the same preferences object and never
            // consult the context again.
            this.preferences = this.context.getSharedPreferences("SpConfig", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    public void setDormancyCount(int dormancyCount) {
        // SettingManager keeps the cached count, so the write goes through it.
        SettingManager.getInstance().setDormancyCount(dormancyCount);
    }
}
