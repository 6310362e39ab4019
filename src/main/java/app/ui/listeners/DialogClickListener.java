/*
 * Dialog button handler that finishes a BuyTicketActivity whichever button is pressed. Kind 0
 * expects the activity itself as target. Any other kind expects a BuyTicketApiCallback and uses
 * its activity, so a target of the wrong type throws ClassCastException.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.obrenix.phonegt.activity.BuyTicketActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object t = target;
        switch (kind) {
            case 0: {
                BuyTicketActivity activity = (BuyTicketActivity) t;
                activity.finish();
                break;
            }
            default: {
                BuyTicketApiCallback callback = (BuyTicketApiCallback) t;
                BuyTicketActivity activity = callback.activity;
                activity.finish();
                break;
            }
        }
    }
}
