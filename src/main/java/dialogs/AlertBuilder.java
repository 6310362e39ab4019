package dialogs;

import android.text.TextUtils;
import android.util.Log;

import app.backup.TaggedWrapper;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.ui.listeners.BuyTicketApiCallback;

import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherManager;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.network.api.pay.dto.OrderItem;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.List;

/**
 * The merged answer callback of the two purchase screens and of the cloud save upload; the kind
 * fixed at construction picks the role.
 * <ul>
 * <li>2: the pending-order list (listAccountPreConsumeOrder) of BuyTicketActivity, flag 0 from
 * the 3 s poll, flag 1 after prePay answered 419 (an order already exists). Each pending order
 * is redeemed with consumeOrderNo; its BuyTicketApiCallback(activity, 1) credits the tickets,
 * only on the server's yes.</li>
 * <li>3: the account profile (getAccountUserInfo) of FullgameActivity, flag -1 from the poll
 * after the WeChat request, flag 1 from the purchase button. The refreshed user is stored; only
 * a server-side member (menStatus 1) gets the full game. Otherwise flag 1 goes on to the WeChat
 * order (prePay, answered by TaggedWrapper kind 9) and the poll keeps waiting.</li>
 * <li>4: the COS upload of the save (CosXmlResultListener): on success the uploaded pet's day
 * count, name and upload date are recorded in OtherManager, on failure it logs.</li>
 * </ul>
 */
public final class AlertBuilder implements ApiCallback, CosXmlResultListener {
    /** prePay's order type of the full game (×10 clothes tickets are type 2). */
    public static final int PAY_TYPE_FULLGAME = 1;

    /**
     * Only kinds 2, 3 and 4 act; any other kind ignores every callback.
     */
    public final int kind;

    /**
     * Must be a BuyTicketActivity for kind 2 and a FullgameActivity for kind 3, or the casts below
     * throw.
     */
    public final Object target;

    /**
     * Only flag 1, a request the user started, dismisses the dialog and shows toasts; the polls
     * stay silent.
     */
    public final int flag;

    public final int petDays;

    public final String petName;

    /**
     * Used for kinds 2 and 3.
     */
    public AlertBuilder(Object target, int flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.petDays = 0;
        this.petName = null;
    }

    /**
     * Used for kind 4: the day count and name are recorded only once the upload succeeds.
     */
    public AlertBuilder(int petDays, String petName, int kind) {
        this.kind = kind;
        this.target = null;
        this.flag = 0;
        this.petDays = petDays;
        this.petName = petName;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 2: {
                BuyTicketActivity activity = (BuyTicketActivity) this.target;
                List<OrderItem> list = (List<OrderItem>) obj;
                // The login check comes first, because PetGameUtils.user is read just below.
                if (list == null || list.isEmpty() || !PetGameUtils.isLoggedIn()) {
                    // the poll simply asks again; the 419 path found nothing to redeem
                    if (this.flag == 1) {
                        activity.dismissDialog();
                        PetGameUtils.showToast(activity, "订单创建失败");
                    }
                    return;
                }
                // The account is read once and used for every order in the list.
                String account = PetGameUtils.user.getAccount();
                for (OrderItem orderItem : list) {
                    // orders without a number cannot be redeemed
                    if (orderItem != null && orderItem.getOrderNo() != null) {
                        // Each order gets its own consume request and its own crediting callback.
                        new UserApi().consumeOrderNo(account, orderItem.getOrderNo(), new BuyTicketApiCallback(activity, 1));
                    }
                }
                return;
            }
            case 3: {
                FullgameActivity activity = (FullgameActivity) this.target;
                User user = (User) obj;
                if (user == null) {
                    if (this.flag == 1) {
                        activity.dismissDialog();
                        PetGameUtils.showToast(activity, "系统错误~");
                    }
                    return;
                }
                // the profile may come back without its account, which the session still needs
                if (TextUtils.isEmpty(user.getAccount()) && PetGameUtils.user != null) {
                    user.setAccount(PetGameUtils.user.getAccount());
                }
                // The profile is saved before the membership check, so every answer refreshes it,
                // member or not.
                PetGameUtils.saveUser(user);
                if (user.getMenStatus() == 1) {
                    // only the server's member status grants the full game
                    GameDBManager.getInstance().setFullGame(true);
                    activity.destroyed = false;
                    // Once membership is confirmed, the poll stops.
                    AppExecutor.cancel(activity.updateCallback);
                    activity.dismissDialog();
                    AppUtils.postEvent(new MessageEvent(666681, null));
                    // The screen may be closing when the answer arrives. Only the UI work waits on
                    // it; the full-game flag and the event above are set regardless.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.refreshVipState();
                        // From the button, flag 1 means the account was already a member. From the
                        // poll, it means the purchase just went through.
                        PetGameUtils.showMessageDialog(activity, this.flag == 1 ? "您已经开通永久会员" : "开通成功");
                        FullgameActivity.pushStatus(activity);
                    }
                } else if (this.flag == 1) {
                    // not a member yet: create the WeChat order; the loading dialog stays up
                    new UserApi().prePay(user.getAccount(), PAY_TYPE_FULLGAME, new TaggedWrapper(9, activity));
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFailed(int code) {
        switch (this.kind) {
            case 2: {
                BuyTicketActivity activity = (BuyTicketActivity) this.target;
                // Logged for both flags; only flag 1 touches the screen.
                AppUtils.logError("BuyTicketActivity", "listAccountPreConsumeOrder failed: " + code);
                if (this.flag == 1) {
                    activity.dismissDialog();
                    PetGameUtils.showToast(activity, "订单创建失败");
                }
                return;
            }
            case 3: {
                FullgameActivity activity = (FullgameActivity) this.target;
                AppUtils.logError("FullgameActivity", "getAccountUserInfo failed: " + code);
                // the poll keeps asking; the purchase button stops here
                if (this.flag == 1) {
                    activity.dismissDialog();
                    PetGameUtils.showToast(activity, "错误码：" + code);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onException(Throwable error) {
        switch (this.kind) {
            case 2: {
                BuyTicketActivity activity = (BuyTicketActivity) this.target;
                // error must not be null here.
                AppUtils.logError("BuyTicketActivity", error.toString());
                if (this.flag == 1) {
                    activity.dismissDialog();
                    PetGameUtils.showToast(activity, "网络异常，请重试");
                }
                return;
            }
            case 3: {
                FullgameActivity activity = (FullgameActivity) this.target;
                // error must not be null here.
                AppUtils.logError("FullgameActivity", error.toString());
                if (this.flag == 1) {
                    activity.dismissDialog();
                    PetGameUtils.showToast(activity, "网络异常，请重试");
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // Only a finished upload updates the records below; onFail leaves the last upload's values
        // in place.
        Log.d("QCloudHttp", "upload Success");
        // what the cloud copy's metadata now says, read back when choosing to upload or restore
        OtherManager.getInstance().setPetDay(this.petDays);
        OtherManager.getInstance().setPetName(this.petName);
        // The server's Date header, not the device clock, becomes the upload date. Without the
        // header, the earlier date stays.
        List<String> dates = result != null && result.headers != null ? result.headers.get("date") : null;
        if (dates != null && !dates.isEmpty()) {
            OtherManager.getInstance().setLastModified(dates.get(0));
        }
    }

    @Override
    public final void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        Log.d("QCloudHttp", "upload Fail");
        // Logs the client-side error when there is one, otherwise the service's answer.
        AppUtils.logError("QCloudHttp", "upload Fail >> " + (clientException != null ? clientException : serviceException));
    }
}
