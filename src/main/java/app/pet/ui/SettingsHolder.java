package app.pet.ui;

/**
 * The settings screen as the dialogs it opens hold it (setting/SettingFragment): the confirm,
 * option and Wi-Fi sync dialogs keep it to reach the screen again and clear it on dismiss.
 */
public interface SettingsHolder {
}
