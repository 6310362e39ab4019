/*
 * Handles clicks in the settings fragment, with the behavior chosen by the constructor's action.
 * Actions 0 to 2 open PetInfoActivity, FullgameActivity and AboutActivity. Action 3 builds and
 * shows a SettingsDialog, and 4 asks to confirm logout or opens login. Action 5 starts a wear
 * reconnect with a rotating animation. Any other value opens the resource sync dialog when a wear
 * session exists. requireActivity() throws IllegalStateException if the fragment is detached, and
 * so does Fragment.startActivity.
 */
package app.handlers;

import app.listeners2.DismissListener;
import app.listeners2.DialogButtonListener;
import app.listeners2.OptionClickListener;
import app.listeners2.SettingsDialog;
import app.runtime.AppUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.game.SyncResourceDialogFrament;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.util.PetGameUtils;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment settingFragment, int action) {
        this.action = action;
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Only this navigation is gated by AppUtils.allowClick(); actions 1 and 2 open
                // their screens on every click.
                if (AppUtils.allowClick()) {
                    Fragment fragment = this.fragment;
                    FragmentActivity host = fragment.getActivity();
                    Intent intent = new Intent(host, PetInfoActivity.class);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 1: {
                Fragment fragment = this.fragment;
                FragmentActivity host = fragment.getActivity();
                Intent intent = new Intent(host, FullgameActivity.class);
                fragment.startActivity(intent);
                return;
            }
            case 2: {
                Fragment fragment = this.fragment;
                FragmentActivity host = fragment.getActivity();
                Intent intent = new Intent(host, AboutActivity.class);
                fragment.startActivity(intent);
                return;
            }
            case 3: {
                SettingFragment settingFragment = this.fragment;
                FragmentActivity host = settingFragment.requireActivity();
                SettingsDialog dialog = new SettingsDialog(host);
                LayoutInflater layoutInflater = LayoutInflater.from(PetApplication.instance);
                // The view fields are read from this layout right after setContentView, before any
                // listener is attached to them.
                dialog.setContentView(layoutInflater.inflate(2131492940, null));
                dialog.titleView = (TextView) dialog.findViewById(2131296372);
                dialog.okView = (TextView) dialog.findViewById(2131296370);
                // The dismiss listener uses action 0, and the two option listeners use actions 0
                // and 1, to select their behavior inside those classes.
                DismissListener dismissListener = new DismissListener(dialog, 0);
                dialog.setOnDismissListener(dismissListener);
                OptionClickListener clickListener = new OptionClickListener(dialog, 0);
                dialog.titleView.setOnClickListener(clickListener);
                SettingsDialog settingDialog = dialog;
                OptionClickListener clickListener2 = new OptionClickListener(settingDialog, 1);
                settingDialog.okView.setOnClickListener(clickListener2);
                // The owning fragment is stored on the dialog before show().
                settingDialog.fragment = settingFragment;
                settingDialog.show();
                return;
            }
            case 4: {
                boolean loggedIn = PetGameUtils.isLoggedIn();
                Fragment fragment = this.fragment;
                if (loggedIn) {
                    // When logged in, the confirm callback is DialogButtonListener(6, this) with
                    // no second callback; when logged out, the click goes straight to login.
                    PetGameUtils.showConfirmWithCancelDialog(fragment.requireActivity(), "确定退出登录吗？", new DialogButtonListener(6, this), null);
                } else {
                    FragmentActivity host = fragment.requireActivity();
                    Intent intent = new Intent(host, LoginActivity.class);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 5: {
                SettingFragment fragment3 = this.fragment;
                // The spinning flag stops repeated taps from restarting the animation and issuing
                // another reconnect. It is not cleared here, so further clicks do nothing until
                // other code resets it.
                if (!fragment3.spinning) {
                    fragment3.rotateAnimator.start();
                    fragment3.spinning = true;
                    fragment3.reconnectWear();
                }
                return;
            }
            default: {
                SettingFragment fragment2 = this.fragment;
                // Without a wear session, a message from a string resource is shown instead of the
                // dialog.
                if (fragment2.wearSession == null) {
                    PetGameUtils.showMessageResDialog(fragment2.requireActivity(), 2131755434);
                } else {
                    SyncResourceDialogFrament dialogFragment = new SyncResourceDialogFrament();
                    FragmentActivity host = fragment2.requireActivity();
                    // The tag lets the fragment manager find this dialog fragment by name.
                    dialogFragment.show(host.getSupportFragmentManager(), "SyncResourceDialogFrament");
                }
                break;
            }
        }
    }
}
