/*
 * Click handler for the full-game membership screen, with kind choosing the button: 0 closes the
 * activity, 1 handles purchase, and any other kind pushes the membership to the paired watch. The
 * purchase path checks the local full-game flag first, then requires WeChat and a login before
 * requesting account info, whose reply goes to an AlertBuilder of type 3. The push path depends on
 * the ConnectionHolder connection: no device shows an alert, a device with kind 1 and deviceType 1
 * starts a push with a 3-second timeout, and any other device opens SyncToGTDialogFrament.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.backup.TaggedWrapper;
import dialogs.AlertBuilder;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.setting.SyncToGTDialogFrament;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.PairedDeviceInfo;

public final class FullgameClickListener implements View.OnClickListener {

    public final int kind;

    public final FullgameActivity activity;

    public FullgameClickListener(FullgameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FullgameActivity activityx = activity;
        switch (kind) {
            default: {
                boolean allowClick = AppUtils.allowClick();
                if (allowClick) {
                    // A null currentConnection means no paired device; the alert takes its text
                    // from string resources and its button uses DialogButtonListener kind 1.
                    PairedDeviceInfo connectedDevice = ConnectionHolder.connectionState.currentConnection;
                    if (connectedDevice == null) {
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activityx);
                        alertBuilder.setMessage(2131755434);
                        int dialogContent = 2131755163;
                        DialogButtonListener l = new DialogButtonListener(1);
                        alertBuilder.setPositiveButton(dialogContent, l);
                        alertBuilder.create().show();
                    } else if (connectedDevice.kind == 1 && connectedDevice.deviceType == 1) {
                        // Only a member pushes; for a non-member this device branch does nothing.
                        boolean isFullGame = GameDBManager.getInstance().isFullGame();
                        if (isFullGame) {
                            Dialog loadingDialog = activityx.loadingDialog;
                            // A dialog that is already showing is reused, so a repeated tap does
                            // not stack a second one.
                            if (loadingDialog == null || !loadingDialog.isShowing()) {
                                activityx.loadingDialog = PetGameUtils.showLoadingDialog(activityx, "加载中...");
                            }
                            // resumed marks a push in progress. FullgameRunnable kind 1 runs 3000
                            // ms later on the main looper and, if the flag is still set, dismisses
                            // the dialog and shows a failure alert; the alert is skipped only if
                            // resumed has been cleared before then.
                            activityx.resumed = true;
                            Looper mainLooper = Looper.getMainLooper();
                            Handler handler = new Handler(mainLooper);
                            FullgameRunnable runnable = new FullgameRunnable(activityx, 1);
                            long delayMillis = 3000;
                            handler.postDelayed(runnable, delayMillis);
                            FullgameActivity.pushStatus(activityx);
                        }
                    } else {
                        SyncToGTDialogFrament dialog = new SyncToGTDialogFrament();
                        // TaggedWrapper kind 8 wraps this listener and becomes the dialog's
                        // listener.
                        dialog.listener = new TaggedWrapper(8, this);
                        String tag = "SyncToGTDialogFrament";
                        dialog.show(activityx.getSupportFragmentManager(), tag);
                    }
                }
                break;
            }
            case 1: {
                boolean allowClick = AppUtils.allowClick();
                if (allowClick) {
                    boolean fullGame = GameDBManager.getInstance().isFullGame();
                    if (fullGame) {
                        // For an existing member the flag is written true again, the view
                        // refreshed, event 666681 posted and the status pushed, with no server
                        // call.
                        PetGameUtils.showMessageDialog(activityx, "您已经开通永久会员");
                        GameDBManager.getInstance().setFullGame(true);
                        activityx.refreshVipState();
                        int messageId = 666681;
                        MessageEvent event = new MessageEvent(messageId, null);
                        AppUtils.postEvent(event);
                        FullgameActivity.pushStatus(activityx);
                    } else {
                        boolean wechatInstalled = false;
                        Context context = PetApplication.instance;
                        if (context != null) {
                            PackageManager packageManager = context.getPackageManager();
                            try {
                                // Flag 0 asks for no extra package info. A missing package throws
                                // and leaves wechatInstalled false, as does a null application
                                // context.
                                wechatInstalled = packageManager.getPackageInfo("com.tencent.mm", 0) != null;
                            } catch (PackageManager.NameNotFoundException packageInfo) {
                                wechatInstalled = false;
                            }
                        }
                        if (wechatInstalled) {
                            boolean login = PetGameUtils.isLoggedIn();
                            if (login) {
                                activityx.loadingDialog = PetGameUtils.showLoadingDialog(activityx, "加载中...");
                                String phone = PetGameUtils.user.getAccount();
                                UserApi userApi = new UserApi();
                                // AlertBuilder with (1, 3) receives the account-info reply.
                                AlertBuilder alertBuilder = new AlertBuilder(activityx, 1, 3);
                                userApi.getAccountUserInfo(phone, alertBuilder);
                            } else {
                                Intent intent = new Intent(activityx, LoginActivity.class);
                                activityx.startActivity(intent);
                            }
                        } else {
                            PetGameUtils.showMessageDialog(activityx, "请先安装微信~");
                        }
                    }
                }
                break;
            }
            case 0: {
                activityx.finish();
                break;
            }
        }
    }
}
