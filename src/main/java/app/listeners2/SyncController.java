/*
 * Dialog that drives syncing with a paired device and receives progress through StatusListener.
 * The static helpers take the controller explicitly and build confirm, error and message dialogs
 * on its activity. The confirm dialog's OK button passes the chosen mode to ActionClickListener
 * opcode 0, which uses activity and syncRequester. Each StatusListener callback returns early when
 * activity is null; otherwise it posts a runnable to the activity's UI thread, whatever thread
 * called it.
 */
package app.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ActionRunnable;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.StatusListener;


import transfer.TransferHandler;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatDialog;

public final class SyncController extends AppCompatDialog implements StatusListener {

    public TextView messageText;
    public Activity activity;
    /**
     * Static, so the throttle is shared by every controller. Holds epoch milliseconds and starts
     * at 0, so the first check always passes.
     */
    public static long lastSyncTime;

    /**
     * Must be set before the confirm flow is used, together with activity.
     */
    public TransferHandler syncRequester;
    public View footerView;
    public View headerView;
    public View iconView;
    public View leftPanel;
    public View rightPanel;
    public TextView titleText;

    public static void showErrorDialog(SyncController controller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
        builder.setMessage(R.string.sycn_mode_error);
        builder.setPositiveButton(R.string.dialog_ok, new DialogButtonListener(2, controller));
        Dialog dialog = builder.create();
        // Back and outside touches cannot close this dialog; only its button can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isSyncTooFrequent(SyncController controller) {
        // Integer seconds since the last allowed sync. After 4 s it returns true with a toast and
        // keeps the old time. After 12 s, or under 1 s (which rounds to 0), it returns false and
        // records now.
        long elapsedSeconds = (System.currentTimeMillis() - lastSyncTime) / 1000;
        if (elapsedSeconds <= 0 || elapsedSeconds >= 10) {
            lastSyncTime = System.currentTimeMillis();
            return false;
        }
        PetGameUtils.showToast(controller.getContext(), "您同步太频繁了~");
        return true;
    }

    public static void triggerSync(SyncController controller) {
        // Event 1000 with an empty Contact is posted only while GameDBManager.isNeedToSleep is
        // false.
        if (!GameDBManager.isNeedToSleep()) {
            MessageEvent event = new MessageEvent(1000, new Contact());
            AppUtils.postEvent(event);
        }
    }

    /**
     * isWearOnly only swaps the logo. modeValue becomes the ActionClickListener arg that picks the
     * sync call, and cancel only dismisses.
     */
    public static void showSyncConfirm(final SyncController controller, boolean isWearOnly, int messageRes, int modeValue) {
        boolean condition = isWearOnly;
        final Dialog dialog = new Dialog(controller.activity);
        dialog.setContentView(R.layout.confirm_dialog);
        dialog.setTitle("同步");
        ImageView logoImage = (ImageView) dialog.findViewById(R.id.logo);
        if (condition) {
            logoImage.setImageResource(R.drawable.ic_wear_sign);
        }
        ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new ActionClickListener(controller, dialog, modeValue, 0));
        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new DismissClickListener(dialog, 0));
        TextView msgText = (TextView) dialog.findViewById(R.id.msg);
        msgText.setText(messageRes);
        dialog.show();
    }

    public static void showMessage(SyncController controller, String text) {
        // With no activity nothing is shown, because the builder needs it as its context.
        if (controller.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
            builder.setMessage(text);
            builder.setPositiveButton(R.string.dialog_ok, new app.ui.listeners.DialogButtonListener(7));
            builder.create().show();
        }
    }

    public static void showMessageById(SyncController controller, int messageRes) {
        if (controller.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
            builder.setMessage(messageRes);
            builder.setPositiveButton(R.string.dialog_ok, new app.ui.listeners.DialogButtonListener(6));
            builder.create().show();
        }
    }

    @Override // com.obrenix.phonegt.wearos.StatusListener
    public final void onDone() {
        if (this.activity == null) {
            return;
        }
        // Completion is handled by ActionRunnable kind 13 with this controller.
        ActionRunnable runnable = new ActionRunnable(13, this);
        this.activity.runOnUiThread(runnable);
    }

    @Override // com.obrenix.phonegt.wearos.StatusListener
    public final void onError(String errorMsg) {
        if (this.activity == null) {
            return;
        }
        MessageRunnable task = new MessageRunnable(errorMsg, 0);
        this.activity.runOnUiThread(task);
    }

    @Override // com.obrenix.phonegt.wearos.StatusListener
    public final void onInfo(String infoMsg) {
        if (this.activity == null) {
            return;
        }
        // Info and warning share TextUpdateRunnable and are told apart only by kind 0 or 1.
        TextUpdateRunnable task = new TextUpdateRunnable(this, infoMsg, 0);
        this.activity.runOnUiThread(task);
    }

    @Override // com.obrenix.phonegt.wearos.StatusListener
    public final void onWarning(String warnMsg) {
        if (this.activity == null) {
            return;
        }
        TextUpdateRunnable task = new TextUpdateRunnable(this, warnMsg, 1);
        this.activity.runOnUiThread(task);
    }

    @Override // com.obrenix.phonegt.wearos.StatusListener
    public final void onCodeError(int errorCode, String errorJson) {
        if (this.activity == null) {
            return;
        }
        // The code and raw JSON are passed on unparsed.
        TransferProgressRunnable wrapper = new TransferProgressRunnable(errorJson, errorCode, 0);
        this.activity.runOnUiThread(wrapper);
    }

    /**
     * Only the theme is applied here; activity and syncRequester are assigned afterwards by the
     * caller.
     */
    public SyncController(Context context, int themeResId) {
        super(context, themeResId);
    }
}
