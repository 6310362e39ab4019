/*
 * Plays sounds for messages on the looper it is given: what values 1 to 4 each pick one sound
 * resource, and any other value does nothing. GameViewTask sends what 1 to it from its tick.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.runtime.AppUtils;

public final class ToastHandler extends Handler {
    public ToastHandler(Looper paramLooper) {
        super(paramLooper);
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // Each case returns right after its sound, so only one sound plays per message.
        switch (paramMessage.what) {
            case 1:
                AppUtils.playSound(2131689481);
                return;
            case 2:
                AppUtils.playSound(2131689477);
                return;
            case 3:
                AppUtils.playSound(2131689475);
                return;
            case 4:
                AppUtils.playSound(2131689482);
                return;
        }
    }
}
