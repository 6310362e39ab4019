/*
 * Dismisses a dialog when one of its buttons is clicked, then forwards the click to an optional
 * delegate listener.
 */
package com.obrenix.phonegt.util;

import android.content.DialogInterface;

public final class DismissingClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DialogInterface.OnClickListener delegate;

    public DismissingClickListener(int mode, DialogInterface.OnClickListener delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal runs before the delegate and even when the delegate is null, so a null
        // delegate gives a plain close button.
        dialog.dismiss();
        DialogInterface.OnClickListener listener;
        // Both branches behave alike, and the delegate receives the same dialog and button index.
        switch (mode) {
            case 0: listener = this.delegate;
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            break;

            default: listener = this.delegate;
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }
}
