/*
 * Ticket purchase screen. It creates a WeChat API object and wires the back and pay buttons. When
 * a user is logged in, it asks UserApi for that account's pre-consume orders. While polling is on,
 * each onResume restarts a poll that AppExecutor runs after 3 s and a 30 s task posted on the pay
 * button. onDestroy cancels both, closes the loading dialog and clears polling.
 */
package com.obrenix.phonegt.activity;

import app.callbacks.TaskRunnable;
import app.core.AppCallbacks;
import app.listeners.ActionRunnable;
import app.runtime.AppExecutor;
import app.ui.listeners.BuyTicketClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obrenix.phonegt.BaseActivity;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BuyTicketActivity extends BaseActivity {

    public static final int INITIAL_VALUE;
    public IWXAPI wxApi;
    public Button payButton;

    /**
     * Nothing in this class sets it to true; it is read in onResume and cleared in onDestroy.
     */
    public boolean polling;
    public android.app.Dialog loadingDialog;
    /**
     * One poll task lives for the whole screen, so AppExecutor.cancel is handed the same object
     * that was posted.
     */
    public final ActionRunnable pollTask = new ActionRunnable(1, this);
    // The 30 s task onResume posts on the pay button; kept so onDestroy can remove it.
    public TaskRunnable timeoutTask;


    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        this.wxApi = WXAPIFactory.createWXAPI(this, (String) null);
        this.payButton = this.findViewById(2131296365);
        this.findViewById(R.id.iv_back).setOnClickListener(new BuyTicketClickListener(this, 0));
        this.payButton.setOnClickListener(new BuyTicketClickListener(this, 1));
        // The account name comes from PetGameUtils.user, so the order query runs only when a user
        // is logged in.
        if (PetGameUtils.isLoggedIn() && PetGameUtils.isLoggedIn()) {
            String account = PetGameUtils.user.getAccount();
            new UserApi().listAccountPreConsumeOrder(account,
                    new AppCallbacks(7));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels a pending poll so it cannot run after the screen is gone.
        AppExecutor.cancel(this.pollTask);
        View button = this.payButton;
        if (button != null) {
            // removeCallbacks(null) would remove nothing, so the 30 s task is removed by reference.
            button.removeCallbacks(this.timeoutTask);
        }

        this.dismissDialog();
        this.polling = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cancels before posting, so a resume while a poll is still waiting leaves one poll due 3
        // s later, not two.
        if (this.polling) {
            ActionRunnable task = this.pollTask;
            if (task != null) {
                AppExecutor.cancel(task);
                AppExecutor.postDelayed(task, 3000);
            }
        }

        if (this.polling) {
            // Same pattern for the timeout: the old task is removed before a new one is posted, so
            // only one 30 s timer runs and it restarts on each resume.
            this.payButton.removeCallbacks(this.timeoutTask);
            this.timeoutTask = new TaskRunnable(2, this);
            this.payButton.postDelayed(this.timeoutTask, 30000L);
        }

    }

    /**
     * Closes the dialog only while it is showing, then drops the reference. A dialog that exists
     * but is hidden stays referenced.
     */
    public final void dismissDialog() {
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

}
