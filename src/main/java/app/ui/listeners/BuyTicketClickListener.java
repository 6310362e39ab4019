/*
 * Click handler for the ticket purchase screen. Kind 0 closes the activity. Any other kind buys a
 * ticket by creating an order on the server, and BuyTicketApiCallback kind 0 receives the reply.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.util.PetGameUtils;

public final class BuyTicketClickListener implements View.OnClickListener {

    public final int kind;

    public final BuyTicketActivity activity;

    public BuyTicketClickListener(BuyTicketActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BuyTicketActivity activityx = activity;
        switch (kind) {
            default: {
                // AppUtils.allowClick gates repeated taps; when it returns false the click does
                // nothing.
                if (AppUtils.allowClick()) {
                    boolean isLoggedIn = PetGameUtils.isLoggedIn();
                    if (isLoggedIn) {
                        // The loading dialog and polling flag set here are cleared by
                        // BuyTicketApiCallback on failure or error. The flag is raised before the
                        // request, so it is already set when the reply arrives.
                        activityx.loadingDialog = PetGameUtils.showLoadingDialog(activityx, "创建订单中...");
                        activityx.polling = true;
                        String loginAccount = PetGameUtils.user.getAccount();
                        UserApi userApi = new UserApi();
                        BuyTicketApiCallback callback = new BuyTicketApiCallback(activityx, 0);
                        // Sends product 2 with the logged-in account; a user who is not logged in
                        // is sent to LoginActivity and no order is made.
                        userApi.prePay(loginAccount, 2, callback);
                    } else {
                        Intent intent = new Intent(activityx, LoginActivity.class);
                        activityx.startActivity(intent);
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
