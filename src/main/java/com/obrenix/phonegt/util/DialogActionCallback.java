/*
 * Single-method callback that receives a dialog to act on.
 */
package com.obrenix.phonegt.util;

import android.app.Dialog;

public interface DialogActionCallback {
    void handleDialog(Dialog dialog);
}
