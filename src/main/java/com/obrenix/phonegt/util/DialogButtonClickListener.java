/*
 * Turns a view click into a DialogActionCallback call, passing the stored dialog to the stored
 * callback on every click, whatever the mode.
 */
package com.obrenix.phonegt.util;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogActionCallback callback;
    /**
     * Only chooses a switch branch, and every value leads to the same callback call.
     */
    public final int mode;

    public DialogButtonClickListener(Dialog dialog, DialogActionCallback callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Dialog currentDialog;
        DialogActionCallback actionCallback;
        // The dialog is not dismissed here, so closing it, if wanted, is left to the callback.
        switch (mode) {
            case 0: currentDialog = this.dialog;
            actionCallback = this.callback;
            actionCallback.handleDialog(currentDialog);
            break;
            default: currentDialog = this.dialog;
            actionCallback = this.callback;
            actionCallback.handleDialog(currentDialog);
            break;
        }
    }
}
