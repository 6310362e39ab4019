/*
 * Click handler that removes a DialogView from the container reached through the owning listener's
 * owner, after first calling AppUtils.allowClick.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.phonegt.custom.DialogView;

/// <p>对话框关闭监听器</p>
public final class DialogCloseListener implements View.OnClickListener {
    public final int mode;
    /// <p>所属界面</p>
    public final ActionClickListener4 owner;
    /// <p>对话框</p>
    public final DialogView dialog;

    public DialogCloseListener(ActionClickListener4 ref, DialogView dialog, int mode) {
        this.mode = mode;
        this.owner = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Runs before the removal in every mode, so clicking is re-allowed even if removing the
        // view throws.
        AppUtils.allowClick();

        // 从容器中移除
        switch (mode) {
            case 0 -> {
                owner.owner.container.removeView(dialog);
            }
            default -> {
                owner.owner.container.removeView(dialog);
            }
        }
    }
}
