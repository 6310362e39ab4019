package app.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class MessageDialog extends Dialog {
    public TextView messageView;

    public MessageDialog(Context context) {
        super(context);
    }
}
