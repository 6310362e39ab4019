package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The constructor sets no fields; messageView and confirmText stay null until assigned.
 */
public final class MessageDialog extends Dialog {
    public TextView messageView;
    /** The confirm text; a click on it dismisses the dialog. */
    public TextView confirmText;

    public MessageDialog(Context context) {
        super(context);
    }
}
