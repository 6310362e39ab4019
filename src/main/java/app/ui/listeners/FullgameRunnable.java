/*
 * Delayed task for FullgameActivity, with kind choosing its job. Kind 0 re-checks the account on
 * the server and re-posts the activity's updateCallback after 3000 ms. Any other kind is the push
 * timeout armed by FullgameClickListener; it acts only while activity.resumed is still true and
 * then clears it, so it shows its alert at most once per push.
 */
package app.ui.listeners;

import dialogs.AlertBuilder;
import app.runtime.AppExecutor;

import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;

public final class FullgameRunnable implements Runnable {

    public final int kind;

    public final FullgameActivity activity;

    public FullgameRunnable(FullgameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FullgameActivity activity = this.activity;
        switch (kind) {
            case 0: {
                boolean destroyed = activity.destroyed;
                // The server check and the next post both run only when destroyed is true; when it
                // is false the chain ends here.
                if (destroyed) {
                    // check the account again and schedule the next check
                    long delayMillis = 3000;
                    AppExecutor.postDelayed(activity.updateCallback, delayMillis);
                    String phone = PetGameUtils.user.getAccount();
                    UserApi userApi = new UserApi();
                    // The reply goes to an AlertBuilder built with -1 and 3, where the click path
                    // uses 1 and 3.
                    AlertBuilder alertBuilder = new AlertBuilder(activity, -1, 3);
                    userApi.getAccountUserInfo(phone, alertBuilder);
                }
                break;
            }
            default: {
                boolean resumed = activity.resumed;
                if (resumed) {
                    activity.dismissDialog();
                    String resInfo = activity.getString(2131755436);
                    PairedDeviceInfo connectedDevice = ConnectionHolder.connectionState.currentConnection;
                    // If a device with kind 1 and deviceType 1 is still connected, the user sees a
                    // plain connection-failure message; otherwise the string resource text is
                    // used.
                    String message = connectedDevice != null && connectedDevice.kind == 1 && connectedDevice.deviceType == 1
                            ? "连接失败" : resInfo;
                    androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    alertBuilder.setMessage(message);
                    int nameId = 2131755114;
                    DialogButtonListener l = new DialogButtonListener(0);
                    alertBuilder.setPositiveButton(nameId, l);
                    alertBuilder.create().show();
                    // Clearing the flag means a second timer for the same push shows nothing.
                    activity.resumed = false;
                }
                break;
            }
        }
    }
}
