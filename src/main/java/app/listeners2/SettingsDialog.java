/*
 * Dialog with title and confirm text views and a settings holder; OptionClickListener reads the
 * holder and DismissListener clears it.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.pet.ui.SettingsHolder;

/**
 * 设置页使用的对话框
 */
public final class SettingsDialog extends Dialog {
   public TextView titleView;
   public TextView okView;
   public SettingsHolder fragment;

   /**
    * 构造函数
    * @param context 上下文
    */
   public SettingsDialog(Context context) {
      super(context);
   }
}
