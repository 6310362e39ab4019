/*
 * A settings screen. onCreateView sets the vibrator, music, sound and dormancy switches from
 * GameDBManager, underlines the privacy text and shows the version, then attaches the listeners.
 * onDestroy posts a 666675 MessageEvent with a null payload to EventBus.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.game.ClickHandler;

import app.listeners2.SettingSwitchListener;
import app.listeners2.SettingCheckListener;
import app.listeners2.SettingClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.db.GameDBManager;

public class SettingFragment extends Fragment {

    public View backView;
    public SwitchCompat vibratorSwitch;
    public SwitchCompat musicSwitch;
    public SwitchCompat soundSwitch;
    public SwitchCompat dormancySwitch;
    public TextView privacyText;
    public TextView versionText;
    /**
     * These start at 1 and 0; this file does not read them, though the click listeners below are
     * given the fragment.
     */
    public int clickCount = 1;
    public long lastClickTime = 0L;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492980, viewGroup, false);
        this.backView = inflate.findViewById(2131296818);
        this.vibratorSwitch = inflate.findViewById(2131297222);
        this.musicSwitch = inflate.findViewById(2131296886);
        this.soundSwitch = inflate.findViewById(2131297023);
        this.dormancySwitch = inflate.findViewById(2131296491);
        this.versionText = inflate.findViewById(2131297214);
        this.privacyText = inflate.findViewById(2131297202);
        // Every switch gets its stored state before any listener is attached, so these setChecked
        // calls fire no listener.
        this.vibratorSwitch.setChecked(GameDBManager.getInstance().isOpenVibrator());

        this.dormancySwitch.setChecked(GameDBManager.getInstance().isDormancy());

        this.musicSwitch.setChecked(GameDBManager.getInstance().isOpenMusic());
        this.soundSwitch.setChecked(GameDBManager.getInstance().isSoundOpen());
        // ORs in bit 8, Paint.UNDERLINE_TEXT_FLAG, while keeping the existing flags, so the
        // privacy text is underlined.
        this.privacyText.setPaintFlags(this.privacyText.getPaintFlags() | 8);
        this.versionText.setText("V" + PetApplication.getVersionName());
        inflate.findViewById(2131296351).setOnClickListener(new ClickHandler(17));

        SettingSwitchListener switchListener = new SettingSwitchListener(0);

        // Vibrator, music and sound use SettingSwitchListener with tags 0, 1 and 2. Dormancy uses
        // SettingCheckListener, the only switch listener given the fragment.
        this.vibratorSwitch.setOnCheckedChangeListener(switchListener);
        this.musicSwitch.setOnCheckedChangeListener(new SettingSwitchListener(1));
        this.soundSwitch.setOnCheckedChangeListener(new SettingSwitchListener(2));
        this.dormancySwitch.setOnCheckedChangeListener(new SettingCheckListener(0, this));

        View.OnClickListener clickListener = new SettingClickListener(this, 0);

        // SettingClickListener tags 0, 1 and 2 go to the privacy text, the back view and the
        // version text.
        this.privacyText.setOnClickListener(clickListener);
        this.backView.setOnClickListener(new SettingClickListener(this, 1));
        this.versionText.setOnClickListener(new SettingClickListener(this, 2));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Posted when the fragment itself is destroyed, not just its view.
        AppUtils.postEvent(new MessageEvent(666675, null));
    }
}
