/*
 * Holds one SettingFragment, fixed at construction, with no other state or behavior.
 */
package app.handlers;

import com.obrenix.phonegt.setting.SettingFragment;

public final class SettingFragmentHolder {
    public final SettingFragment fragment;

    public SettingFragmentHolder(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }
}
