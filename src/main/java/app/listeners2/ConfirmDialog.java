/*
 * Dialog with a message view and a settings holder, both set by its creator; DismissListener
 * clears the holder on close.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.pet.ui.SettingsHolder;

/**
 * 确认对话框
 */
public final class ConfirmDialog extends Dialog {
   public TextView messageView;
   public SettingsHolder fragment;

   /**
    * 构造函数
    * @param context 上下文
    */
   public ConfirmDialog(Context context) {
      super(context);
   }
}
