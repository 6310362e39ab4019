/*
 * Click handler for the settings dialog's buttons. Kind 0 builds a ConfirmDialog on the holder's
 * activity, attaches its dismiss cleanup and message click handler, shows it, then closes the
 * settings dialog. Any other kind only closes the settings dialog.
 */
package app.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ClickDispatcher;
import app.pet.ui.SettingsHolder;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.setting.SettingFragment;

/**
 * 选项点击监听器
 * <p>0：弹出确认对话框并关闭当前对话框；其他：关闭对话框</p>
 */
public final class OptionClickListener implements View.OnClickListener {
   /** 所属对话框 */
   public final SettingsDialog dialog;
   /** 操作类型：0-确定，其他-取消 */
   public final int kind;

   /**
    * 构造函数
    * @param dialog 所属对话框
    * @param kind 操作类型
    */
   public OptionClickListener(SettingsDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         SettingsDialog dialog = this.dialog;
         SettingsHolder fragment = dialog.fragment;
         // With no holder there is no activity to host the confirmation, so only the dismiss below
         // runs.
         if (fragment != null) {
            // The holder must be a SettingFragment; any other implementation throws
            // ClassCastException here.
            SettingFragment settingFragment = (SettingFragment)fragment;
            ConfirmDialog confirmDialog = new ConfirmDialog(settingFragment.requireActivity());
            View dialogView = LayoutInflater.from(PetApplication.instance).inflate(2131492941, null);
            confirmDialog.setContentView(dialogView);
            confirmDialog.messageView = (TextView)confirmDialog.findViewById(2131296370);
            // DismissListener kind 1 clears the confirm dialog's fragment reference when it
            // closes.
            confirmDialog.setOnDismissListener(new DismissListener(confirmDialog, 1));
            confirmDialog.messageView.setOnClickListener(new ClickDispatcher(3, confirmDialog));
            confirmDialog.fragment = settingFragment;
            confirmDialog.show();
         }

         // The settings dialog closes whether or not a confirmation was shown.
         dialog.dismiss();
         break;
      default:
         this.dialog.dismiss();
      }

   }
}
