/*
 * Handles the server replies for the clothing-voucher purchase flow, with kind choosing which
 * request a reply belongs to: kind 0 is the prepay order created by BuyTicketClickListener, any
 * other kind is a payment-result check. Both branches of onException and onFailed, and the
 * non-zero branch of onSuccess, dismiss the activity's loading dialog and clear its polling flag,
 * so the activity stops waiting. A created order becomes a WeChat PayReq and restarts the
 * activity's pollTask. A confirmed payment adds 10 tickets to the local database, posts event
 * 666677 and shows a dialog whose button closes the activity.
 */
package app.ui.listeners;

import app.callbacks.TaskRunnable;
import app.listeners.ActionRunnable;
import dialogs.AlertBuilder;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.network.api.pay.dto.PrepayCallBack;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class BuyTicketApiCallback implements ApiCallback {

    /**
     * Chooses the branch in every callback: 0 for the order-creation request, any other value for
     * a payment check.
     */
    public final int kind;

    public final BuyTicketActivity activity;

    public BuyTicketApiCallback(BuyTicketActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onException(Throwable error) {
        BuyTicketActivity activityx = activity;
        switch (kind) {
            default: {
                AppUtils.logError("BuyTicketActivity", error.toString());
                activityx.dismissDialog();
                activityx.polling = false;
                break;
            }
            // Only order creation shows a toast, a network-error prompt asking the user to retry;
            // other kinds just log and reset the activity state.
            case 0: {
                AppUtils.logError("BuyTicketActivity", error.toString());
                activityx.dismissDialog();
                activityx.polling = false;
                PetGameUtils.showToast(PetApplication.instance, "网络异常，请重试");
                break;
            }
        }
    }

    @Override
    public final void onFailed(int code) {
        BuyTicketActivity activityx = activity;
        switch (kind) {
            default: {
                activityx.dismissDialog();
                activityx.polling = false;
                break;
            }
            case 0: {
                activityx.dismissDialog();
                activityx.polling = false;
                switch (code) {
                    // Any code other than 418 or 419 gets the generic order-creation-failed toast.
                    default: {
                        String string = "订单创建失败";
                        PetGameUtils.showToast(PetApplication.instance, string);
                        break;
                    }
                    // Code 419 shows no toast; it asks the server for the account's pre-consumed
                    // orders, and an AlertBuilder built with this activity and (1, 2) handles that
                    // reply.
                    case 419: {
                        String phone = PetGameUtils.user.getAccount();
                        UserApi userApi = new UserApi();
                        AlertBuilder alertBuilder = new AlertBuilder(activityx, 1, 2);
                        userApi.listAccountPreConsumeOrder(phone, alertBuilder);
                        break;
                    }
                    // Code 418 tells the user they submitted too often.
                    case 418: {
                        String string = "您提交太频繁了";
                        PetGameUtils.showToast(PetApplication.instance, string);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object pojo) {
        BuyTicketActivity activityx = activity;
        switch (kind) {
            default: {
                // A payment check replies with a Boolean; null or false leaves the tickets
                // untouched, though the dialog is still dismissed and polling stopped.
                Boolean success = (Boolean) pojo;
                activityx.dismissDialog();
                activityx.polling = false;
                if (success != null && success) {
                    // Read-modify-write of the stored ticket count, so 5 tickets become 15.
                    int ticket = GameDBManager.getInstance().getTicket();
                    GameDBManager.getInstance().setTicket(ticket + 10);
                    // Kind 1 lands in DialogClickListener's default branch, which reaches the
                    // activity through this callback and finishes it.
                    DialogClickListener listener = new DialogClickListener(1, this);
                    PetGameUtils.showConfirmDialog(activityx, "到账服装券 ×10", listener);
                    MessageEvent event = new MessageEvent(666677, null);
                    AppUtils.postEvent(event);
                }
                break;
            }
            case 0: {
                // A null dto or a null wxApi skips the payment request, but polling and the
                // timeout are still started below.
                PrepayCallBack dto = (PrepayCallBack) pojo;
                // hand the prepay order to WeChat, then restart the order polling
                if (dto != null) {
                    if (activityx.wxApi != null) {
                        PayReq req = new PayReq();
                        req.appId = dto.getAppid();
                        req.partnerId = dto.getPartnerId();
                        req.prepayId = dto.getPrepayId();
                        req.packageValue = dto.getPackageVal();
                        req.nonceStr = dto.getNonceStr();
                        req.timeStamp = dto.getTimestamp();
                        req.sign = dto.getSign();
                        activityx.wxApi.sendReq(req);
                    }
                }
                // The pending poll is cancelled before it is re-posted so it is not queued twice;
                // the first check runs 3000 ms after the pay request.
                ActionRunnable runnable = activityx.pollTask;
                AppExecutor.cancel(runnable);
                long delayMillis = 3000;
                AppExecutor.postDelayed(runnable, delayMillis);
                // The 30 s payment timeout starts with the poll too, so the wait also ends when
                // WeChat never opens (not installed); onResume re-arms it after a return from WeChat.
                activityx.payButton.removeCallbacks(activityx.timeoutTask);
                activityx.timeoutTask = new TaskRunnable(2, activityx);
                activityx.payButton.postDelayed(activityx.timeoutTask, 30000L);
                break;
            }
        }
    }
}
